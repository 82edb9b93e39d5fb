// Stands in for Minecraft's net.minecraft.nbt.Tag: any value a CompoundTag holds.
package net.minecraft.nbt;

public interface Tag {
}
