// Stands in for the train mod's class of this name, which the code matches by name: a seat for one passenger.
package com.simibubi.create.content.contraptions.actors.seat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class SeatEntity extends Entity {

    public SeatEntity(Level level, double x, double y, double z) { super(level, x, y, z); }

    @Override
    protected boolean m_7310_(Entity passenger) { return m_20197_().isEmpty(); }
}
