// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.entity;

import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

/**
 * What no run calls throws UnsupportedOperationException.
 */
public interface ArmorStand extends LivingEntity {
    enum LockType { ADDING_OR_CHANGING, REMOVING_OR_CHANGING, ADDING }

    /**
     * Each default method in this stub throws UnsupportedOperationException, unlike Bukkit, where
     * an armor stand in a running world really gets and sets its equipment, body-part poses, base
     * plate, visibility, arms, size, marker flag and equipment locks.
     */
    default ItemStack getItemInHand() { throw new UnsupportedOperationException(); }
    default void setItemInHand(ItemStack item) { throw new UnsupportedOperationException(); }
    default ItemStack getBoots() { throw new UnsupportedOperationException(); }
    default void setBoots(ItemStack boots) { throw new UnsupportedOperationException(); }
    default ItemStack getLeggings() { throw new UnsupportedOperationException(); }
    default void setLeggings(ItemStack leggings) { throw new UnsupportedOperationException(); }
    default ItemStack getChestplate() { throw new UnsupportedOperationException(); }
    default void setChestplate(ItemStack chestplate) { throw new UnsupportedOperationException(); }
    default ItemStack getHelmet() { throw new UnsupportedOperationException(); }
    default void setHelmet(ItemStack helmet) { throw new UnsupportedOperationException(); }
    default EulerAngle getBodyPose() { throw new UnsupportedOperationException(); }
    default void setBodyPose(EulerAngle pose) { throw new UnsupportedOperationException(); }
    default EulerAngle getLeftArmPose() { throw new UnsupportedOperationException(); }
    default void setLeftArmPose(EulerAngle pose) { throw new UnsupportedOperationException(); }
    default EulerAngle getRightArmPose() { throw new UnsupportedOperationException(); }
    default void setRightArmPose(EulerAngle pose) { throw new UnsupportedOperationException(); }
    default EulerAngle getLeftLegPose() { throw new UnsupportedOperationException(); }
    default void setLeftLegPose(EulerAngle pose) { throw new UnsupportedOperationException(); }
    default EulerAngle getRightLegPose() { throw new UnsupportedOperationException(); }
    default void setRightLegPose(EulerAngle pose) { throw new UnsupportedOperationException(); }
    default EulerAngle getHeadPose() { throw new UnsupportedOperationException(); }
    default void setHeadPose(EulerAngle pose) { throw new UnsupportedOperationException(); }
    default boolean hasBasePlate() { throw new UnsupportedOperationException(); }
    default void setBasePlate(boolean basePlate) { throw new UnsupportedOperationException(); }
    default boolean isVisible() { throw new UnsupportedOperationException(); }
    default void setVisible(boolean visible) { throw new UnsupportedOperationException(); }
    default boolean hasArms() { throw new UnsupportedOperationException(); }
    default void setArms(boolean arms) { throw new UnsupportedOperationException(); }
    default boolean isSmall() { throw new UnsupportedOperationException(); }
    default void setSmall(boolean small) { throw new UnsupportedOperationException(); }
    default boolean isMarker() { throw new UnsupportedOperationException(); }
    default void setMarker(boolean marker) { throw new UnsupportedOperationException(); }
    default void addEquipmentLock(EquipmentSlot slot, LockType lockType) { throw new UnsupportedOperationException(); }
    default void removeEquipmentLock(EquipmentSlot slot, LockType lockType) { throw new UnsupportedOperationException(); }
    default boolean hasEquipmentLock(EquipmentSlot slot, LockType lockType) { throw new UnsupportedOperationException(); }
}
