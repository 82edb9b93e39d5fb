// Stands in for the ship mount entity of the ship mod the code names by string.
package org.valkyrienskies.mod.common.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ShipMountingEntity extends Entity {

    public ShipMountingEntity(Level level, double x, double y, double z) { super(level, x, y, z); }
}
