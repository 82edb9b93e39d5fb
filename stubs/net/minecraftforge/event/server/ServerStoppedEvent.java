// Stands in for Forge's net.minecraftforge.event.server.ServerStoppedEvent.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStoppedEvent extends Event {
}
