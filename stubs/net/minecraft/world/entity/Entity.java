// Stands in for Minecraft's net.minecraft.world.entity.Entity: a thing in a level that can ride or be ridden.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class Entity {

    private final UUID uuid = UUID.randomUUID();
    private final List<Entity> passengers = new ArrayList<>();
    private final CompoundTag persistentData = new CompoundTag();
    protected Level level;
    private Entity vehicle;
    private double x, y, z;
    protected float yRot, xRot;

    public Entity(Level level, double x, double y, double z) {
        this.level = level;
        m_6021_(x, y, z);
    }

    public UUID m_20148_() { return uuid; }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public Level m_9236_() { return level; }

    public Entity m_20202_() { return vehicle; }

    public List<Entity> m_20197_() { return List.copyOf(passengers); }

    /** canAddPassenger: any number, unless a kind of vehicle says otherwise. */
    protected boolean m_7310_(Entity passenger) { return true; }

    /** startRiding: false when the vehicle takes no more passengers. */
    public boolean m_7998_(Entity vehicle, boolean force) {
        if (vehicle == this.vehicle || !vehicle.m_7310_(this)) return false;
        m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    /** stopRiding. */
    public void m_8127_() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    public void m_6021_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** discard: unloads the entity, leaving its vehicle and passengers. */
    public void m_146870_() {
        m_8127_();
        m_20197_().forEach(Entity::m_8127_);
        level.entities.remove(uuid);
    }

    public CompoundTag getPersistentData() { return persistentData; }
}
