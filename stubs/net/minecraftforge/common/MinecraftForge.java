// Stands in for Forge's net.minecraftforge.common.MinecraftForge: the Forge bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public class MinecraftForge {

    public static final EventBus EVENT_BUS = new EventBus();
}
