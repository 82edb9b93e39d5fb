// Stands in for Minecraft's net.minecraft.server.players.PlayerList: the players online.
package net.minecraft.server.players;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {

    private final Map<UUID, ServerPlayer> players = new LinkedHashMap<>();

    /** Null for a player not online. */
    public ServerPlayer m_11259_(UUID uuid) { return players.get(uuid); }

    public List<ServerPlayer> m_11314_() { return List.copyOf(players.values()); }

    /** Host's part: the player joins in the level it was made in. */
    public void login(ServerPlayer player) {
        players.put(player.m_20148_(), player);
        player.m_9236_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Host's part. */
    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_146870_();
        players.remove(player.m_20148_());
    }
}
