// Stands in for Minecraft's net.minecraft.server.MinecraftServer: levels, players and the server tick.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {

    private final Map<String, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();

    /** Host's part: starts a server with a level for each dimension, such as "minecraft:overworld". */
    public MinecraftServer(String... dimensions) {
        for (String dimension : dimensions) levels.put(dimension, new ServerLevel(dimension));
        ServerLifecycleHooks.handleServerAboutToStart(this);
    }

    public PlayerList m_6846_() { return playerList; }

    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    /** Host's part. */
    public ServerLevel level(String dimension) { return levels.get(dimension); }

    /** Host's part: one server tick, each player ticked within it. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (ServerPlayer player : playerList.m_11314_()) {
            for (TickEvent.Phase phase : TickEvent.Phase.values()) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, player));
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** Host's part. */
    public void stop() { ServerLifecycleHooks.handleServerStopped(this); }
}
