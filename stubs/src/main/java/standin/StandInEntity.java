// Stand-in (stubs/): part of the plain server that the plug-ins run in, not Minecraft.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;

/**
 * An entity of the world: id, place, rotation and flags.
 */
public class StandInEntity implements Entity {
    private final StandInWorld world;
    private final int id;
    private final UUID uuid;
    private final EntityType type;
    private Location location;
    private float yaw;
    private boolean persistent = true;
    private boolean gravity = true;
    private boolean silent;

    StandInEntity(StandInWorld world, Location location, EntityType type, UUID uuid) {
        this.world = world;
        this.id = world.nextEntityId();
        this.location = location.clone();
        this.type = type;
        this.uuid = uuid;
    }

    @Override
    public UUID getUniqueId() { return uuid; }

    public int getEntityId() { return id; }

    public EntityType getType() { return type; }

    @Override
    public Location getLocation() { return location.clone(); }

    @Override
    public World getWorld() { return world; }

    @Override
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    /**
     * The stand-in runs no physics: only teleport moves an entity.
     */
    @Override
    public void setVelocity(Vector velocity) {}

    /**
     * Only the yaw is kept here and the pitch argument is ignored, unlike Bukkit, where
     * setRotation sets both.
     */
    @Override
    public void setRotation(float yaw, float pitch) { this.yaw = yaw; }

    @Override
    public void remove() { world.remove(this); }

    @Override
    public void setPersistent(boolean persistent) { this.persistent = persistent; }

    @Override
    public void setGravity(boolean gravity) { this.gravity = gravity; }

    @Override
    public void setSilent(boolean silent) { this.silent = silent; }

    @Override
    public String toString() { return id + " " + type + " at " + location + (gravity ? "" : ", no gravity"); }
}
