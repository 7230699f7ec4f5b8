/*
 * Binds a Bukkit entity into a tree of custom entities in which each child follows its parent at
 * an offset rotated to the parent's facing direction. The constructor registers the entity with
 * CustomEntityManager and starts a repeating sync task that repositions the whole subtree below
 * it. addChildEntity cancels the child's own task and removeChildEntity restarts it, so
 * repositioning is normally driven from the top of each tree. Visibility and persistence cascade
 * down to all descendants. Serialization writes UUIDs instead of object links, and reading defers
 * the lookup of parent and children to a post-load operation that the manager runs once every
 * entity has been deserialized.
 */
package com.github.pelmetix.bukkit.old_armourstandentity;

import com.github.pelmetix.bukkit.util.SerializationUtil;
import com.github.pelmetix.bukkit.util.VectorMaths;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.EulerAngle;
import org.bukkit.util.Vector;

public abstract class AbstractCustomEntity implements CustomEntity, Serializable {

    private Plugin plugin;

    private Entity entity;
    private CustomEntity parentCustomEntity;

    private boolean visible = true;
    private boolean persistent = false;

    private Vector offset;
    private EulerAngle angle;

    /**
     * Not written by writeObject, so it stays zero after deserialization until the manager
     * schedules a new task for entities without a parent.
     */
    private int repeatingChildPositionTaskId;


    /**
     * Keyed by each child's entity UUID, so adding a child whose UUID is already present replaces
     * the old entry.
     */
    private Map<UUID, CustomEntity> children = new HashMap<>();



    /**
     * The entity must be non-null, because registering with the manager calls getID, which reads
     * the entity's UUID.
     */
    public AbstractCustomEntity(Plugin plugin, Entity entity) {
        this.plugin = plugin;
        this.entity = entity;
        CustomEntityManager.add(this);
        setupRepeatingChildPositionTask();
    }



    public Entity getEntity() {
        return entity;
    }

    public UUID getID() {
        return entity.getUniqueId();
    }

    public CustomEntity getParent() {
        return parentCustomEntity;
    }

    public void setParentEntity(CustomEntity customEntity) {
        this.parentCustomEntity = customEntity;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean b) {
        // Recursion runs through the whole subtree before this entity's own hook is called.
        this.visible = b;
        getChildren().forEach(child -> child.setVisible(b));
        onSetVisible(b);
    }
    abstract void onSetVisible(boolean visible);

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean b) {
        this.persistent = b;
        // The manager saves only persistent entities, so a child left non-persistent is missing
        // after a reload and is dropped from its parent's children.
        getChildren().forEach(child -> child.setPersistent(b));

    }

    public void setOffsetToParent(Vector offset) {
        this.offset = offset;
    }

    public Vector getOffsetToParent() {
        return offset;
    }

    public void setAngleToParent(EulerAngle angle) {
        this.angle = angle;
    }

    public EulerAngle getAngleToParent() {
        return this.angle;
    }

    /**
     * The child's own task is cancelled because this entity's task now moves it along with the
     * rest of the tree.
     */
    public void addChildEntity(CustomEntity child, Vector offset, EulerAngle angle) {
        child.setOffsetToParent(offset);
        child.setAngleToParent(angle);
        child.setParentEntity(this);
        if (child instanceof AbstractCustomEntity) {
            ((AbstractCustomEntity) child).removeRepeatingChildPositionTask();
        }
        children.put(child.getID(), child);
    }

    public Collection<CustomEntity> getChildren() {
        return children.values();
    }

    public CustomEntity removeChildEntity(UUID id) {
        CustomEntity removedChild = children.remove(id);
        // Only AbstractCustomEntity children get their parent cleared and their own task
        // restarted; other implementations are only taken out of the map, and an unknown id
        // returns null.
        if (removedChild instanceof AbstractCustomEntity) {
            removedChild.setParentEntity(null);
            ((AbstractCustomEntity) removedChild).setupRepeatingChildPositionTask();
        }
        return removedChild;
    }

    /**
     * Used by destroy, so that a child which is being destroyed is not given a new repositioning
     * task.
     */
    public CustomEntity removeChildEntitySilent(UUID id) {
        return children.remove(id);
    }

    public void destroy() {
        // Copied first because each child's destroy calls back into this entity's
        // removeChildEntitySilent and changes the map while it is being iterated.
        Collection<CustomEntity> childrenToDestroy = new HashSet<>(children.values());
        childrenToDestroy.forEach(child -> child.destroy());
        if (parentCustomEntity != null) {
            if (parentCustomEntity instanceof AbstractCustomEntity) {
                ((AbstractCustomEntity) parentCustomEntity).removeChildEntitySilent(getID());
            }
            else {
                parentCustomEntity.removeChildEntity(getID());
            }
        }
        removeRepeatingChildPositionTask();
        CustomEntityManager.remove(getID());
        this.entity.remove();
    }

    void setupRepeatingChildPositionTask() {
        // Runs after a 20-tick delay and then every tick; the id is kept so the task can be
        // cancelled later.
        repeatingChildPositionTaskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> setChildLocations(),20L,1L);
    }

    private void removeRepeatingChildPositionTask() {
        if (repeatingChildPositionTaskId > 0)
            Bukkit.getScheduler().cancelTask(repeatingChildPositionTaskId);
    }

    /**
     * The offset is rotated in 2D by the angle between the base vector and the parent's facing
     * direction, then added to the parent's location. The parent's velocity is copied before the
     * teleport. Recursion continues into children whether or not this entity has a parent.
     */
    protected void setChildLocations() {
        if (parentCustomEntity != null) {
            Vector parentDirectionVector = parentCustomEntity.getEntity().getLocation().getDirection();
            double theta2D = VectorMaths.angleBetween(VectorMaths.baseVector, parentDirectionVector);
            Vector newVector = VectorMaths.rotate2d(offset, theta2D);

            Location newLocation = parentCustomEntity.getEntity().getLocation().add(newVector);
            entity.setVelocity(parentCustomEntity.getEntity().getVelocity());
            entity.teleport(newLocation);
            onSetLocation();
        }
        for (CustomEntity child : children.values()) {
            if (child instanceof AbstractCustomEntity) {
                ((AbstractCustomEntity) child).setChildLocations();
            }
        }
    }
    abstract protected void onSetLocation();

    /**
     * Same walk as setChildLocations, but the offset is added unrotated and the onSetLocation hook
     * is not called.
     */
    private void setChildLocationsFast() {
        if (parentCustomEntity != null) {
            entity.setVelocity(parentCustomEntity.getEntity().getVelocity());
            entity.teleport(parentCustomEntity.getEntity().getLocation().add(offset));
        }
        for (CustomEntity child : children.values()) {
            if (child instanceof AbstractCustomEntity) {
                ((AbstractCustomEntity) child).setChildLocationsFast();
            }
        }
    }

    /**
     * Stream layout: plugin name, entity UUID, a Boolean parent flag, the parent UUID if the flag
     * is true, offset, angle, then the set of child UUIDs; readObject must read the fields in this
     * exact order.
     */
    private void writeObject(ObjectOutputStream o) throws IOException
    {

        o.writeObject(plugin.getName());
        o.writeObject(getID());
        if (getParent() != null) {
            o.writeObject(true);
            o.writeObject(getParent().getID());
        }
        else {
            o.writeObject(false);
        }
        SerializationUtil.writeVector(o, offset);
        SerializationUtil.writeEuler(o, angle);
        o.writeObject(new HashSet<>(children.keySet()));
    }

    /* create appropriate fields - deserialize */
    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream o) throws ClassNotFoundException, IOException
    {
        String pluginName = (String) o.readObject();
        // The plugin is resolved by name, so it has to be registered with the plugin manager when
        // loading runs.
        this.plugin = Bukkit.getPluginManager().getPlugin(pluginName);

        final UUID entityUUID = (UUID) o.readObject();
        boolean hasParent = (Boolean) o.readObject();
        UUID parentEntityUUID = null;
        if (hasParent) {
            parentEntityUUID = (UUID) o.readObject();
        }
        offset = SerializationUtil.readVector(o);
        angle = SerializationUtil.readEuler(o);
        final Set<UUID> childrenKeySet = (HashSet) o.readObject();

        this.entity = Bukkit.getEntity(entityUUID);
        // Set to true because the manager writes only persistent entities.
        persistent = true;

        final UUID finalParentEntityUUID = parentEntityUUID;

        // Deferred because the parent and children may be later entries in the same map and not
        // yet deserialized; the manager runs these operations after the whole map has been read.
        CustomEntityManager.addPostLoadOperation(() -> {
            if (finalParentEntityUUID != null) {
                parentCustomEntity = CustomEntityManager.get(finalParentEntityUUID);
            }
            // A fresh map is needed because field initializers do not run during deserialization,
            // which would leave children null.
            children = new HashMap<>();
            childrenKeySet.forEach(uuid -> {
                // a child that was not persistent was not saved: it is no longer a child
                CustomEntity entity = CustomEntityManager.get(uuid);
                if (entity != null) {
                    children.put(uuid, entity);
                }
            });

        });
    }
}
