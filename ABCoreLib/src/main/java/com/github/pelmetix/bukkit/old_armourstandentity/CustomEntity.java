/*
 * Contract for a node in a custom entity tree: each node wraps a Bukkit entity identified by its
 * UUID, has an optional parent with an offset and angle to it, holds children by their IDs, and
 * passes visibility, persistence and destruction down the tree.
 */
package com.github.pelmetix.bukkit.old_armourstandentity;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.util.EulerAngle;
import org.bukkit.util.Vector;

public interface CustomEntity {

    Entity getEntity();

    UUID getID();

    CustomEntity getParent();

    void setParentEntity(CustomEntity customEntity);

    boolean isVisible();

    void setVisible(boolean b);

    boolean isPersistent();

    void setPersistent(boolean b);

    void setOffsetToParent(Vector offset);

    Vector getOffsetToParent();

    void setAngleToParent(EulerAngle angle);

    EulerAngle getAngleToParent();

    void addChildEntity(CustomEntity child, Vector offset, EulerAngle angle);

    Collection<CustomEntity> getChildren();

    CustomEntity removeChildEntity(UUID id);

    void destroy();
}
