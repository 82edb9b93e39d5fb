package com.talmerio.server;

import com.talmerio.SeatData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Server-side singleton that tracks each player's last-known seat.
 *
 * Data is kept in a plain HashMap for fast access during tick events,
 * and also stored in the player's persistent NBT data via ServerEventHandler
 * so it can be restored on login.
 */
public class PlayerSeatTracker {

    public static final PlayerSeatTracker INSTANCE = new PlayerSeatTracker();

    /**
     * Plain HashMap with no locking, so all access must stay on one thread. Entries outlive
     * logout; only clearSeatData and clearAll remove them.
     */
    private final Map<UUID, SeatData> seatDataMap = new HashMap<>();

    private PlayerSeatTracker() {}

    public void setSeatData(UUID playerUUID, SeatData data) {
        seatDataMap.put(playerUUID, data);
    }

    public SeatData getSeatData(UUID playerUUID) {
        return seatDataMap.get(playerUUID);
    }

    public void clearSeatData(UUID playerUUID) {
        seatDataMap.remove(playerUUID);
    }

    public void clearAll() {
        seatDataMap.clear();
    }
}
