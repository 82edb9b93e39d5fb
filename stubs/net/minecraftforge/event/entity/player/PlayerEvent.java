// Stands in for Forge's net.minecraftforge.event.entity.player.PlayerEvent and the player events the mod takes.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class PlayerEvent extends Event {

    private final Player player;

    public PlayerEvent(Player player) { this.player = player; }

    public Player getEntity() { return player; }

    public static class PlayerLoggedInEvent extends PlayerEvent {

        public PlayerLoggedInEvent(Player player) { super(player); }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {

        public PlayerLoggedOutEvent(Player player) { super(player); }
    }

    /** The new player object made on respawn, with the old one's UUID. */
    public static class Clone extends PlayerEvent {

        public Clone(Player player) { super(player); }
    }
}
