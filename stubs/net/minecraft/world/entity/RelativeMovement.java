// Stands in for Minecraft's net.minecraft.world.entity.RelativeMovement: which teleport values are relative.
package net.minecraft.world.entity;

public enum RelativeMovement {
    X, Y, Z, Y_ROT, X_ROT
}
