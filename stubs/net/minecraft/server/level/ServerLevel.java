// Stands in for Minecraft's net.minecraft.server.level.ServerLevel: a level the server runs.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {

    public ServerLevel(String dimension) {
        super(new ResourceKey<>(new ResourceLocation(dimension)), false);
    }
}
