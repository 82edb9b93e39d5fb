// Stands in for Minecraft's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Not abstract here, unlike Minecraft's Player.
 */
public class Player extends Entity {

    public Player(Level level, double x, double y, double z) { super(level, x, y, z); }
}
