// Stands in for the ship mod's class of this name, which the code matches by name.
package org.valkyrienskies.mod.common.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ShipMountingEntity extends Entity {

    public ShipMountingEntity(Level level, double x, double y, double z) { super(level, x, y, z); }
}
