// Stands in for the seat entity of the train mod the code names by string: a seat for one passenger.
package com.simibubi.create.content.contraptions.actors.seat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class SeatEntity extends Entity {

    public SeatEntity(Level level, double x, double y, double z) { super(level, x, y, z); }

    @Override
    protected boolean m_7310_(Entity passenger) { return m_20197_().isEmpty(); }
}
