// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
    UUID getUniqueId();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    void setVelocity(Vector velocity);

    void setRotation(float yaw, float pitch);

    void remove();

    void setPersistent(boolean persistent);

    void setGravity(boolean gravity);

    void setSilent(boolean silent);
}
