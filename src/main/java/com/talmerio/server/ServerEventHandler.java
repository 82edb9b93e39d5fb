/*
 * Listens on the Forge game bus to keep PlayerSeatTracker current and to drive TeleportManager. At
 * the start of each server-side player tick, a player riding a Create seat or contraption, or a
 * Valkyrien Skies mount, has that vehicle recorded as their seat in memory. The record is copied
 * into the player's persistent data only when the seat UUID differs from the one already held.
 * Login and clone reload that persistent copy into the tracker, logout cancels any teleport in
 * progress, and server stop empties the tracker.
 */
package com.talmerio.server;

import com.talmerio.SeatData;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "talmerio", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ServerEventHandler {

    /**
     * Matched by class name rather than a class reference, so neither Create nor Valkyrien Skies
     * has to be installed.
     */
    private static final String CREATE_SEAT_CLASS =
            "com.simibubi.create.content.contraptions.actors.seat.SeatEntity";
    private static final String CREATE_CONTRAPTION_CLASS =
            "com.simibubi.create.content.contraptions.AbstractContraptionEntity";
    private static final String VS_MOUNT_CLASS =
            "org.valkyrienskies.mod.common.entity.ShipMountingEntity";

    // ─── Tick ─────────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in both phases; keeping START alone avoids recording the seat twice
        // per tick.
        if (event.phase != TickEvent.Phase.START) return;
        if (event.player.m_9236_().m_5776_()) return;   // client-side skip

        // Relies on the return above; a player that is not a ServerPlayer would throw
        // ClassCastException here.
        ServerPlayer player = (ServerPlayer) event.player;
        UUID playerUUID     = player.m_20148_();
        // Dismounting does not clear anything, so the last seat stays remembered after the player
        // walks away.
        Entity currentVehicle = player.m_20202_();

        // Only track while riding something
        if (currentVehicle == null) return;

        if (isCreateSeat(currentVehicle)) {
            // Built every tick from the vehicle's current position, so the in-memory fallback
            // follows a moving seat.
            SeatData data = new SeatData(
                    currentVehicle.m_20148_(),
                    SeatData.SeatType.CREATE_SEAT,
                    player.m_9236_().m_46472_().m_135782_(),
                    currentVehicle.m_20185_(),
                    currentVehicle.m_20186_(),
                    currentVehicle.m_20189_()
            );
            SeatData existing = PlayerSeatTracker.INSTANCE.getSeatData(playerUUID);
            // Persistent data is rewritten only for a new seat UUID, so the saved fallback
            // position is the one from the first tick on that seat, while the in-memory copy keeps
            // the latest position.
            boolean changed = existing == null
                    || !existing.seatEntityUUID.equals(data.seatEntityUUID);
            PlayerSeatTracker.INSTANCE.setSeatData(playerUUID, data);
            if (changed) player.getPersistentData().m_128365_("talmerio_seat", data.toNBT());
        } else if (isVSMount(currentVehicle)) {
            SeatData data = new SeatData(
                    currentVehicle.m_20148_(),
                    SeatData.SeatType.VS_SHIP_MOUNT,
                    player.m_9236_().m_46472_().m_135782_(),
                    currentVehicle.m_20185_(),
                    currentVehicle.m_20186_(),
                    currentVehicle.m_20189_()
            );
            SeatData existingVS = PlayerSeatTracker.INSTANCE.getSeatData(playerUUID);
            // The same new-seat test as the Create branch; riding the same mount again leaves
            // persistent data untouched.
            boolean vsSeatChanged = existingVS == null
                    || !existingVS.seatEntityUUID.equals(data.seatEntityUUID);
            PlayerSeatTracker.INSTANCE.setSeatData(playerUUID, data);
            if (vsSeatChanged) {
                player.getPersistentData().m_128365_("talmerio_seat", data.toNBT());
            }
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Countdowns advance once per server tick, in the END phase, after that tick's world
        // updates.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no running server there is no player list to resolve countdown players against, so
        // the tick is skipped.
        if (server == null) return;
        TeleportManager.INSTANCE.tick(server);
    }

    // ─── Lifecycle events ─────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Restores the saved seat so a reconnecting player can return to it; a missing or
        // unreadable tag leaves the tracker as it was.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        CompoundTag persist = player.getPersistentData();
        if (persist.m_128441_("talmerio_seat")) {
            SeatData data = SeatData.fromNBT(persist.m_128469_("talmerio_seat"));
            if (data != null) {
                PlayerSeatTracker.INSTANCE.setSeatData(player.m_20148_(), data);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID playerUUID = event.getEntity().m_20148_();
        // Only the countdown and pending boarding are dropped; the seat record stays both in
        // memory and in persistent data.
        TeleportManager.INSTANCE.cancelTeleport(playerUUID);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        UUID playerUUID = event.getEntity().m_20148_();
        // If the clone is a ServerPlayer, load from NBT; otherwise keep in memory
        if (event.getEntity() instanceof ServerPlayer newPlayer) {
            CompoundTag persist = newPlayer.getPersistentData();
            if (persist.m_128441_("talmerio_seat")) {
                // If the stored tag cannot be read, control falls through and the existing
                // in-memory record is kept.
                SeatData data = SeatData.fromNBT(persist.m_128469_("talmerio_seat"));
                if (data != null) {
                    PlayerSeatTracker.INSTANCE.setSeatData(playerUUID, data);
                    return;
                }
            }
        }
        // Fall back: keep in-memory data unchanged (already set by onPlayerTick)
        SeatData oldData = PlayerSeatTracker.INSTANCE.getSeatData(playerUUID);
        if (oldData != null) {
            PlayerSeatTracker.INSTANCE.setSeatData(playerUUID, oldData);
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Seats of one world must not follow the player into the next one opened in the same game.
        PlayerSeatTracker.INSTANCE.clearAll();
    }

    // ─── Helpers ──────────────────────────────────────────────────────────────

    private static boolean isCreateSeat(Entity entity) {
        // Walks up from the runtime class, so subclasses of either Create type also match; the
        // loop ends when getSuperclass returns null above Object.
        Class<?> c = entity.getClass();
        while (c != null) {
            String name = c.getName();
            if (CREATE_SEAT_CLASS.equals(name) || CREATE_CONTRAPTION_CLASS.equals(name)) return true;
            c = c.getSuperclass();
        }
        return false;
    }

    /**
     * Same superclass walk, matching only the Valkyrien Skies mount class.
     */
    private static boolean isVSMount(Entity entity) {
        Class<?> c = entity.getClass();
        while (c != null) {
            if (VS_MOUNT_CLASS.equals(c.getName())) return true;
            c = c.getSuperclass();
        }
        return false;
    }
}
