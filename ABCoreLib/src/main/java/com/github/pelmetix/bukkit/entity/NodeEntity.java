/*
 * Wraps a Bukkit entity and drives it with a behaviour on a repeating main-thread task owned by
 * the plug-in named ABCoreLib. The behaviour receives this wrapper, so its calls reach the entity
 * through the delegating methods here. remove stops the task and the entity together.
 */
package com.github.pelmetix.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

/**
 * An entity that runs a behaviour every period ticks; the Entity calls here go to the wrapped entity, a subclass
 * (PlayerHeadEntity) gives the rest.
 */
public abstract class NodeEntity<T extends Entity> implements Entity {

    private final T entity;
    private final int taskId;

    @SuppressWarnings("unchecked")
    public NodeEntity(T entity, CustomEntityBehaviour behaviour) {
        this.entity = entity;
        // Delay and period are both the behaviour's period: with period 2 the first run is at tick
        // 2, then every 2 ticks after that.
        this.taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(Bukkit.getPluginManager().getPlugin("ABCoreLib"),
                () -> behaviour.onNextTick(this), behaviour.getPeriod(), behaviour.getPeriod());
    }

    public T getEntity() {
        return this.entity;
    }

    @Override
    public void remove() {
        // The task is cancelled before the entity goes, so no later tick runs the behaviour on a
        // removed entity.
        Bukkit.getScheduler().cancelTask(this.taskId);
        this.entity.remove();
    }

    @Override
    public UUID getUniqueId() {
        return this.entity.getUniqueId();
    }

    @Override
    public Location getLocation() {
        return this.entity.getLocation();
    }

    @Override
    public World getWorld() {
        return this.entity.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        return this.entity.teleport(location);
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.entity.setVelocity(velocity);
    }

    @Override
    public void setRotation(float yaw, float pitch) {
        this.entity.setRotation(yaw, pitch);
    }

    @Override
    public void setPersistent(boolean persistent) {
        this.entity.setPersistent(persistent);
    }

    @Override
    public void setGravity(boolean gravity) {
        this.entity.setGravity(gravity);
    }

    @Override
    public void setSilent(boolean silent) {
        this.entity.setSilent(silent);
    }
}
