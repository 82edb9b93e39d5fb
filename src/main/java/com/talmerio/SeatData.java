/*
 * Holds one player's remembered seat: the seat entity's UUID, its kind, its dimension and a
 * fallback position, all final and set once in the constructor. toNBT and fromNBT convert it to
 * and from a compound tag through the six key constants, so both methods must keep using the same
 * keys for saved data to read back.
 */
package com.talmerio;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/**
 * Immutable data class for storing seat information.
 */
public class SeatData {

    /**
     * Saved by ordinal, so reordering or inserting constants changes how existing tags are read
     * back; appending a constant keeps old ordinals valid.
     */
    public static enum SeatType {
        /** Seat is a Create SeatEntity or AbstractContraptionEntity */
        CREATE_SEAT,
        /** Seat is a Valkyrien Skies ShipMountingEntity */
        VS_SHIP_MOUNT
    }

    private static final String NBT_UUID = "SeatUUID";
    private static final String NBT_TYPE = "SeatType";
    private static final String NBT_DIM = "Dimension";
    private static final String NBT_X = "FallbackX";
    private static final String NBT_Y = "FallbackY";
    private static final String NBT_Z = "FallbackZ";

    public final UUID seatEntityUUID;
    public final SeatType seatType;
    public final ResourceLocation dimension;
    /**
     * Seat entity position captured when recorded, used as the destination when the entity cannot
     * be found.
     */
    public final double fallbackX;
    public final double fallbackY;
    public final double fallbackZ;

    public SeatData(UUID seatEntityUUID, SeatType seatType,
                    ResourceLocation dimension,
                    double fallbackX, double fallbackY, double fallbackZ) {
        this.seatEntityUUID = seatEntityUUID;
        this.seatType = seatType;
        this.dimension = dimension;
        this.fallbackX = fallbackX;
        this.fallbackY = fallbackY;
        this.fallbackZ = fallbackZ;
    }

    // ─── NBT Serialization ────────────────────────────────────────────────────

    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_(NBT_UUID, seatEntityUUID);
        tag.m_128405_(NBT_TYPE, seatType.ordinal());
        tag.m_128359_(NBT_DIM, dimension.toString());
        tag.m_128347_(NBT_X, fallbackX);
        tag.m_128347_(NBT_Y, fallbackY);
        tag.m_128347_(NBT_Z, fallbackZ);
        return tag;
    }

    public static SeatData fromNBT(CompoundTag tag) {
        // A null tag returns null at once rather than going through the try block.
        if (tag == null || tag.m_128456_()) return null;
        try {
            UUID uuid  = tag.m_128342_(NBT_UUID);
            // An ordinal past the last constant throws here, and through the catch the whole read
            // returns null.
            SeatType type = SeatType.values()[tag.m_128451_(NBT_TYPE)];
            ResourceLocation dim = new ResourceLocation(tag.m_128461_(NBT_DIM));
            double x = tag.m_128459_(NBT_X);
            double y = tag.m_128459_(NBT_Y);
            double z = tag.m_128459_(NBT_Z);
            return new SeatData(uuid, type, dim, x, y, z);
        } catch (Exception e) {
            // Any failure, such as a malformed dimension string that ResourceLocation rejects,
            // discards the record rather than returning a partly filled one.
            return null;
        }
    }

    @Override
    public String toString() {
        return "SeatData{uuid=" + seatEntityUUID + ", type=" + seatType + ", dim=" + dimension + "}";
    }
}
