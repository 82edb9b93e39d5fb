// Stands in for Minecraft's net.minecraft.world.level.entity.LevelEntityGetter: the loaded entities of a level.
package net.minecraft.world.level.entity;

import java.util.UUID;

public interface LevelEntityGetter<T> {

    /** Null when no entity of that UUID is loaded. */
    T m_142694_(UUID uuid);
}
