// Stands in for Minecraft's net.minecraft.world.level.Level: a dimension and the entities loaded in it.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.entity.LevelEntityGetter;

public class Level {

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    /** Host's part: the entities loaded here now. */
    public final Map<UUID, Entity> entities = new HashMap<>();

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public boolean m_5776_() { return clientSide; }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public LevelEntityGetter<Entity> m_142646_() { return entities::get; }

    /** addFreshEntity: loads the entity here. */
    public boolean m_7967_(Entity entity) {
        entities.put(entity.m_20148_(), entity);
        return true;
    }
}
