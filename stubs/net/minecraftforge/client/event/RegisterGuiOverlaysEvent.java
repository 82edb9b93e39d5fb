// Stands in for Forge's net.minecraftforge.client.event.RegisterGuiOverlaysEvent.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {

    /** Drawn after every overlay registered before it. */
    public void registerAboveAll(String id, IGuiOverlay overlay) { Minecraft.m_91087_().overlays.put(id, overlay); }
}
