// Stands in for the train mod's class of this name, which the code matches by name: numbered seats.
package com.simibubi.create.content.contraptions;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class AbstractContraptionEntity extends Entity {

    /** Host's part: who sits in each seat; a seat is free again once its sitter gets off. */
    public final Entity[] seats;

    public AbstractContraptionEntity(Level level, double x, double y, double z, int seatCount) {
        super(level, x, y, z);
        seats = new Entity[seatCount];
    }

    void addSittingPassenger(Entity passenger, int seatIndex) {
        if (seatIndex < 0 || seatIndex >= seats.length) throw new IndexOutOfBoundsException("No seat " + seatIndex);
        if (seats[seatIndex] != null && m_20197_().contains(seats[seatIndex])) {
            throw new IllegalStateException("Seat " + seatIndex + " is taken");
        }
        seats[seatIndex] = passenger;
        passenger.m_7998_(this, true);
    }
}
