package com.talmerio.server;

import com.talmerio.SeatData;
import com.talmerio.network.ModNetwork;
import com.talmerio.network.PacketStartCountdown;
import com.talmerio.network.PacketTeleportDone;

import java.lang.reflect.Method;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.RelativeMovement;

/**
 * Manages countdowns and teleports to the player's last seat.
 *
 * Teleport flow:
 * 1. startTeleport() starts a countdown and sends PacketStartCountdown to the client
 * 2. ServerEventHandler.onServerTick() calls tick() each tick
 * 3. When countdown reaches 0, executeTeleport() is called
 * 4. If the seat entity is not loaded yet, the player waits in pendingBoards until it appears
 */
public class TeleportManager {

    /**
     * Matched by name along the superclass chain, like the seat checks in ServerEventHandler.
     */
    private static final String CREATE_CONTRAPTION_CLASS =
            "com.simibubi.create.content.contraptions.AbstractContraptionEntity";

    public static final TeleportManager INSTANCE = new TeleportManager();

    /** Number of ticks to wait before teleporting (60 = 3 seconds at 20 TPS). */
    public static final int TELEPORT_TICKS = 60;

    /** Maps player UUID → remaining countdown ticks. */
    private final Map<UUID, Integer> countdowns = new HashMap<>();

    /**
     * Players waiting for their seat entity to load so they can be boarded.
     * Maps player UUID → ticks left before giving up waiting.
     * Checked each server tick; once the seat entity loads, player is boarded.
     */
    private final Map<UUID, Integer> pendingBoards = new HashMap<>();

    private TeleportManager() {}

    // ─── Public API ───────────────────────────────────────────────────────────

    public void startTeleport(ServerPlayer player) {
        UUID playerUUID = player.m_20148_();

        // Second press cancels an active countdown
        if (countdowns.containsKey(playerUUID)) {
            // Also drops a pending board; the done packet ends the client fade.
            countdowns.remove(playerUUID);
            pendingBoards.remove(playerUUID);
            ModNetwork.sendToPlayer(new PacketTeleportDone(), player);
            player.m_213846_(Component.m_237113_("§eTalmeRio: §6Boarding cancelled."));
            return;
        }

        // Must have seat data to teleport
        SeatData data = PlayerSeatTracker.INSTANCE.getSeatData(playerUUID);
        if (data == null) {
            player.m_213846_(Component.m_237113_("§eTalmeRio: §cNo seat to return to! Ride a Create train seat or VS ship helm first."));
            return;
        }

        // Decremented once per server tick, with the teleport on the tick it reaches 0: 60 ticks,
        // 3 seconds at 20 TPS.
        countdowns.put(playerUUID, TELEPORT_TICKS);
        ModNetwork.sendToPlayer(new PacketStartCountdown(TELEPORT_TICKS), player);
    }

    public void cancelTeleport(UUID playerUUID) {
        countdowns.remove(playerUUID);
        pendingBoards.remove(playerUUID);
    }

    /**
     * Countdowns run before pending boards, so a player queued for boarding this tick is first
     * checked in the same tick.
     */
    public void tick(MinecraftServer server) {
        // ── Main teleport countdowns ──────────────────────────────────────────
        Iterator<Map.Entry<UUID, Integer>> iter = countdowns.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<UUID, Integer> entry = iter.next();
            int remaining = entry.getValue() - 1;

            if (remaining <= 0) {
                // Removed before teleporting; executeTeleport only writes pendingBoards, so this
                // iterator stays valid.
                iter.remove();
                ServerPlayer player = server.m_6846_().m_11259_(entry.getKey());
                // A player who has left is dropped without a teleport.
                if (player != null) {
                    executeTeleport(player, server);
                    // Sent whatever the teleport outcome, so the client fade always ends.
                    ModNetwork.sendToPlayer(new PacketTeleportDone(), player);
                }
            } else {
                entry.setValue(remaining);
            }
        }

        // ── Check pending boards ─────────────────────────────────────────────
        processPendingBoards(server);
    }

    /**
     * Scans pending-board players: if their seat entity has loaded into a level,
     * boards them immediately. Gives up after 20 ticks if it never appears.
     */
    private void processPendingBoards(MinecraftServer server) {
        Iterator<Map.Entry<UUID, Integer>> iter = pendingBoards.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<UUID, Integer> entry = iter.next();
            UUID playerUUID = entry.getKey();
            // Example: a board queued with 20 is checked at values 20 down to 1, 20 ticks, before
            // it times out.
            int remaining = entry.getValue() - 1;

            ServerPlayer player = server.m_6846_().m_11259_(playerUUID);
            if (player == null) {
                iter.remove();
                continue;
            }

            SeatData data = PlayerSeatTracker.INSTANCE.getSeatData(playerUUID);
            if (data == null) {
                iter.remove();
                continue;
            }

            // Try to find the seat entity — it may have loaded by now
            Entity seatEntity = findEntityByUUID(server, data.seatEntityUUID);
            if (seatEntity != null) {
                boardPlayer(player, seatEntity);
                iter.remove();
                continue;
            }

            // Timeout: clear seat data so the player isn't stuck in limbo
            if (remaining <= 0) {
                // Cleared in memory and in persistent data, so the next key press reports no seat
                // instead of waiting again.
                PlayerSeatTracker.INSTANCE.clearSeatData(playerUUID);
                player.getPersistentData().m_128473_("talmerio_seat");
                player.m_213846_(Component.m_237113_("§eTalmeRio: §eTrain not found — seat memory cleared."));
                iter.remove();
            } else {
                entry.setValue(remaining);
            }
        }
    }

    // ─── Internal ─────────────────────────────────────────────────────────────

    private void executeTeleport(ServerPlayer player, MinecraftServer server) {
        UUID playerUUID = player.m_20148_();
        // Seat data may have been cleared during the countdown.
        SeatData data = PlayerSeatTracker.INSTANCE.getSeatData(playerUUID);
        if (data == null) {
            player.m_213846_(Component.m_237113_("§eTalmeRio: §cSeat data was lost before teleport!"));
            return;
        }

        // 1. Try to find the seat entity right now
        Entity seatEntity = findEntityByUUID(server, data.seatEntityUUID);

        // 2. Resolve target level — either from loaded entity or from saved dimension
        ServerLevel targetLevel = seatEntity != null
                ? findLevelForEntity(server, data.seatEntityUUID)
                : resolveFallbackLevel(server, data);

        // Null when the seat is not loaded and its saved dimension matches no loaded level.
        if (targetLevel == null) {
            player.m_213846_(Component.m_237113_("§eTalmeRio: §cCould not find the dimension of the seat!"));
            return;
        }

        // 3. Determine destination coordinates
        double x = seatEntity != null ? seatEntity.m_20185_() : data.fallbackX;
        double y = seatEntity != null ? seatEntity.m_20186_() : data.fallbackY;
        double z = seatEntity != null ? seatEntity.m_20189_() : data.fallbackZ;
        // The player keeps their own facing; only position changes.
        float yRot = player.m_146908_();
        float xRot = player.m_146909_();

        // 4. Teleport — handle cross-dimension
        if (targetLevel != player.m_284548_()) {
            // An empty set makes all coordinates and angles absolute.
            player.m_264318_(targetLevel, x, y, z, EnumSet.noneOf(RelativeMovement.class), yRot, xRot);
        } else {
            player.m_6021_(x, y, z);
        }

        // 5. If seat entity exists now, board immediately.
        //    If not (e.g. still unloaded), queue for deferred boarding
        //    so we catch the moment it loads.
        if (seatEntity == null) {
            // The player waits at the fallback coordinates for up to 20 ticks.
            pendingBoards.put(player.m_20148_(), 20);
            return;
        }

        boardPlayer(player, seatEntity);
    }

    /**
     * Attempts to seat the player into the given seat entity.
     * Handles Create carriage contraptions specially.
     */
    private void boardPlayer(ServerPlayer player, Entity seatEntity) {
        boolean seated;
        // For contraptions the reflective seat call goes first, and the generic riding call is the
        // fallback.
        if (isCreateContraption(seatEntity)) {
            seated = seatPlayerInCreateContraption(player, seatEntity);
            if (!seated) {
                seated = player.m_7998_(seatEntity, true);
            }
        } else {
            seated = player.m_7998_(seatEntity, true);
        }

        // Any failure to seat ends here, not only an occupied seat.
        if (!seated) {
            player.m_213846_(Component.m_237113_("§eTalmeRio: §6Seat was occupied — teleported to it unseated."));
        }
    }

    private static boolean isCreateContraption(Entity entity) {
        Class<?> c = entity.getClass();
        while (c != null) {
            if (CREATE_CONTRAPTION_CLASS.equals(c.getName())) return true;
            c = c.getSuperclass();
        }
        return false;
    }

    /**
     * Seats the player on a Create contraption by invoking
     * AbstractContraptionEntity.addSittingPassenger via reflection,
     * trying successive seat indices starting at the current passenger count.
     */
    private static boolean seatPlayerInCreateContraption(
            ServerPlayer player, Entity contraption) {

        // Find the method in the class hierarchy
        Method addSittingPassenger = null;
        Class<?> c = contraption.getClass();
        while (c != null && addSittingPassenger == null) {
            try {
                addSittingPassenger = c.getDeclaredMethod(
                        "addSittingPassenger", Entity.class, int.class);
                // The method may be inherited and not public, hence the superclass walk and
                // setAccessible.
                addSittingPassenger.setAccessible(true);
            } catch (NoSuchMethodException ignored) {
                c = c.getSuperclass();
            }
        }
        if (addSittingPassenger == null) return false;

        // Try seat slots starting at the current passenger count, up to a limit
        int occupiedSlots = contraption.m_20197_().size();
        // The index increments after each try that leaves the player unseated.
        int seatIndex = occupiedSlots;
        // Example: with 3 passengers, maxAttempts is 8 and indices 3 to 11 are tried, 9 calls in
        // all.
        int maxAttempts = Math.max(8, occupiedSlots + 1);
        for (int attempt = 0; attempt <= maxAttempts; attempt++) {
            try {
                addSittingPassenger.invoke(contraption, player, seatIndex);
                // Verify by checking if the player is now a passenger
                if (contraption.m_20197_().contains(player)) return true;
            } catch (Exception ignored) {
            }
            seatIndex++;
        }
        return false;
    }

    // ─── Level / entity lookup helpers ───────────────────────────────────────

    private Entity findEntityByUUID(MinecraftServer server, UUID uuid) {
        // Returns the first match across loaded levels; an entity that is not loaded is not found.
        for (ServerLevel level : server.m_129785_()) {
            Entity entity = level.m_142646_().m_142694_(uuid);
            if (entity != null) return entity;
        }
        return null;
    }

    /**
     * Repeats the scan in findEntityByUUID to get the level instead of the entity.
     */
    private ServerLevel findLevelForEntity(MinecraftServer server, UUID uuid) {
        for (ServerLevel level : server.m_129785_()) {
            Entity entity = level.m_142646_().m_142694_(uuid);
            if (entity != null) return level;
        }
        return null;
    }

    private ServerLevel resolveFallbackLevel(MinecraftServer server, SeatData data) {
        // Try to find the level by the saved dimension ResourceLocation
        for (ServerLevel level : server.m_129785_()) {
            // Compared with the dimension saved in SeatData.
            if (level.m_46472_().m_135782_().equals(data.dimension)) {
                return level;
            }
        }
        return null;
    }
}
