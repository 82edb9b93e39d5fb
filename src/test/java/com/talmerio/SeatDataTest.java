/*
 * Checks that SeatData survives a toNBT and fromNBT round trip, field by field. It also checks
 * that fromNBT gives null for a null tag, an empty tag, a type index past the enum and a dimension
 * string that is not a valid resource location.
 */
package com.talmerio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class SeatDataTest {

    /**
     * Uses fractional fallbacks such as 1.5 and -7.25, so a lossy double conversion would fail the
     * exact assertEquals below.
     */
    private final SeatData seat = new SeatData(UUID.randomUUID(), SeatData.SeatType.VS_SHIP_MOUNT,
            new ResourceLocation("minecraft:the_nether"), 1.5, 64.0, -7.25);

    @Test
    void roundTripsThroughNbt() {
        SeatData back = SeatData.fromNBT(seat.toNBT());
        assertEquals(seat.seatEntityUUID, back.seatEntityUUID);
        assertEquals(seat.seatType, back.seatType);
        assertEquals(seat.dimension, back.dimension);
        assertEquals(seat.fallbackX, back.fallbackX);
        assertEquals(seat.fallbackY, back.fallbackY);
        assertEquals(seat.fallbackZ, back.fallbackZ);
    }

    @Test
    void missingOrBadTagsGiveNull() {
        assertNull(SeatData.fromNBT(null));
        assertNull(SeatData.fromNBT(new CompoundTag()));
        CompoundTag badType = seat.toNBT();
        // values().length is one past the last ordinal, so this index names no SeatType.
        badType.m_128405_("SeatType", SeatData.SeatType.values().length);
        assertNull(SeatData.fromNBT(badType));
        CompoundTag badDimension = seat.toNBT();
        // The space and capital letters cannot form a ResourceLocation, so this tag must not load.
        badDimension.m_128359_("Dimension", "The Nether");
        assertNull(SeatData.fromNBT(badDimension));
    }
}
