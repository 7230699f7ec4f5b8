/*
 * Uses armor stands as tree nodes: visibility maps onto the stand's own visibility, and after each
 * reposition its head pose becomes the parent's head pose plus this entity's angle to the parent.
 */
package com.github.pelmetix.bukkit.old_armourstandentity;

import org.bukkit.entity.ArmorStand;
import org.bukkit.plugin.Plugin;

public class ArmorStandCustomEntity extends AbstractCustomEntity {
    public ArmorStandCustomEntity(Plugin plugin, ArmorStand armorStand) {
        super(plugin, armorStand);
    }

    @Override
    protected void onSetVisible(boolean b) {
        ((ArmorStand) getEntity()).setVisible(b);
    }

    @Override
    protected void onSetLocation() {
        // This hook is only reached when a parent is set; a null angle, or a parent that is not an
        // armor stand, leaves the head pose unchanged.
        if (getAngleToParent() != null && getParent().getEntity() instanceof ArmorStand) {
            ArmorStand armorStandEntity = (ArmorStand) getEntity();
            ArmorStand parentArmorStandEntity = (ArmorStand) getParent().getEntity();

            armorStandEntity.setHeadPose(
                    parentArmorStandEntity.getHeadPose().add(getAngleToParent().getX(), getAngleToParent().getY(), getAngleToParent().getZ())
            );
        }
    }


}
