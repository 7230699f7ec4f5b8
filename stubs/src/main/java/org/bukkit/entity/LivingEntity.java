// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.entity;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.FluidCollisionMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.block.Block;
import org.bukkit.entity.memory.MemoryKey;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

/**
 * What no run calls throws UnsupportedOperationException.
 */
public interface LivingEntity extends Entity {
    /**
     * Every default method in this stub throws UnsupportedOperationException, unlike Bukkit, where
     * a living entity in a running world really reports and changes its eye position, line of
     * sight, air, damage ticks, potion effects, leash, AI, collisions, memories, attributes and
     * health, and launches projectiles.
     */
    default double getEyeHeight() { throw new UnsupportedOperationException(); }
    default double getEyeHeight(boolean ignoreSneaking) { throw new UnsupportedOperationException(); }
    default Location getEyeLocation() { throw new UnsupportedOperationException(); }
    default List<Block> getLineOfSight(Set<Material> transparent, int maxDistance) { throw new UnsupportedOperationException(); }
    default Block getTargetBlock(Set<Material> transparent, int maxDistance) { throw new UnsupportedOperationException(); }
    default List<Block> getLastTwoTargetBlocks(Set<Material> transparent, int maxDistance) { throw new UnsupportedOperationException(); }
    default Block getTargetBlockExact(int maxDistance) { throw new UnsupportedOperationException(); }
    default Block getTargetBlockExact(int maxDistance, FluidCollisionMode fluidCollisionMode) { throw new UnsupportedOperationException(); }
    default RayTraceResult rayTraceBlocks(double maxDistance) { throw new UnsupportedOperationException(); }
    default RayTraceResult rayTraceBlocks(double maxDistance, FluidCollisionMode fluidCollisionMode) { throw new UnsupportedOperationException(); }
    default int getRemainingAir() { throw new UnsupportedOperationException(); }
    default void setRemainingAir(int ticks) { throw new UnsupportedOperationException(); }
    default int getMaximumAir() { throw new UnsupportedOperationException(); }
    default void setMaximumAir(int ticks) { throw new UnsupportedOperationException(); }
    default int getArrowCooldown() { throw new UnsupportedOperationException(); }
    default void setArrowCooldown(int ticks) { throw new UnsupportedOperationException(); }
    default int getArrowsInBody() { throw new UnsupportedOperationException(); }
    default void setArrowsInBody(int count) { throw new UnsupportedOperationException(); }
    default int getMaximumNoDamageTicks() { throw new UnsupportedOperationException(); }
    default void setMaximumNoDamageTicks(int ticks) { throw new UnsupportedOperationException(); }
    default double getLastDamage() { throw new UnsupportedOperationException(); }
    default void setLastDamage(double damage) { throw new UnsupportedOperationException(); }
    default int getNoDamageTicks() { throw new UnsupportedOperationException(); }
    default void setNoDamageTicks(int ticks) { throw new UnsupportedOperationException(); }
    default Player getKiller() { throw new UnsupportedOperationException(); }
    default boolean addPotionEffect(PotionEffect effect) { throw new UnsupportedOperationException(); }
    default boolean addPotionEffect(PotionEffect effect, boolean force) { throw new UnsupportedOperationException(); }
    default boolean addPotionEffects(Collection<PotionEffect> effects) { throw new UnsupportedOperationException(); }
    default boolean hasPotionEffect(PotionEffectType type) { throw new UnsupportedOperationException(); }
    default PotionEffect getPotionEffect(PotionEffectType type) { throw new UnsupportedOperationException(); }
    default void removePotionEffect(PotionEffectType type) { throw new UnsupportedOperationException(); }
    default Collection<PotionEffect> getActivePotionEffects() { throw new UnsupportedOperationException(); }
    default boolean hasLineOfSight(Entity other) { throw new UnsupportedOperationException(); }
    default boolean getRemoveWhenFarAway() { throw new UnsupportedOperationException(); }
    default void setRemoveWhenFarAway(boolean remove) { throw new UnsupportedOperationException(); }
    default EntityEquipment getEquipment() { throw new UnsupportedOperationException(); }
    default void setCanPickupItems(boolean pickup) { throw new UnsupportedOperationException(); }
    default boolean getCanPickupItems() { throw new UnsupportedOperationException(); }
    default boolean isLeashed() { throw new UnsupportedOperationException(); }
    /**
     * This stub always throws UnsupportedOperationException, while Bukkit returns the entity
     * holding the leash and throws IllegalStateException only when the entity is not leashed.
     */
    default Entity getLeashHolder() throws IllegalStateException { throw new UnsupportedOperationException(); }
    default boolean setLeashHolder(Entity holder) { throw new UnsupportedOperationException(); }
    default boolean isGliding() { throw new UnsupportedOperationException(); }
    default void setGliding(boolean gliding) { throw new UnsupportedOperationException(); }
    default boolean isSwimming() { throw new UnsupportedOperationException(); }
    default void setSwimming(boolean swimming) { throw new UnsupportedOperationException(); }
    default boolean isRiptiding() { throw new UnsupportedOperationException(); }
    default boolean isSleeping() { throw new UnsupportedOperationException(); }
    default boolean isClimbing() { throw new UnsupportedOperationException(); }
    default void setAI(boolean ai) { throw new UnsupportedOperationException(); }
    default boolean hasAI() { throw new UnsupportedOperationException(); }
    default void attack(Entity target) { throw new UnsupportedOperationException(); }
    default void swingMainHand() { throw new UnsupportedOperationException(); }
    default void swingOffHand() { throw new UnsupportedOperationException(); }
    default void setCollidable(boolean collidable) { throw new UnsupportedOperationException(); }
    default boolean isCollidable() { throw new UnsupportedOperationException(); }
    default Set<UUID> getCollidableExemptions() { throw new UnsupportedOperationException(); }
    default <T> T getMemory(MemoryKey<T> memoryKey) { throw new UnsupportedOperationException(); }
    default <T> void setMemory(MemoryKey<T> memoryKey, T memoryValue) { throw new UnsupportedOperationException(); }
    default EntityCategory getCategory() { throw new UnsupportedOperationException(); }
    default void setInvisible(boolean invisible) { throw new UnsupportedOperationException(); }
    default boolean isInvisible() { throw new UnsupportedOperationException(); }
    default AttributeInstance getAttribute(Attribute attribute) { throw new UnsupportedOperationException(); }
    default void damage(double amount) { throw new UnsupportedOperationException(); }
    default void damage(double amount, Entity source) { throw new UnsupportedOperationException(); }
    default double getHealth() { throw new UnsupportedOperationException(); }
    default void setHealth(double health) { throw new UnsupportedOperationException(); }
    default double getAbsorptionAmount() { throw new UnsupportedOperationException(); }
    default void setAbsorptionAmount(double amount) { throw new UnsupportedOperationException(); }
    default double getMaxHealth() { throw new UnsupportedOperationException(); }
    default void setMaxHealth(double health) { throw new UnsupportedOperationException(); }
    default void resetMaxHealth() { throw new UnsupportedOperationException(); }
    default <T extends Projectile> T launchProjectile(Class<? extends T> projectile) { throw new UnsupportedOperationException(); }
    default <T extends Projectile> T launchProjectile(Class<? extends T> projectile, Vector velocity) { throw new UnsupportedOperationException(); }
}
