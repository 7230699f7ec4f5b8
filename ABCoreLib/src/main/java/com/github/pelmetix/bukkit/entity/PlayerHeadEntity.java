/*
 * Wraps a newly spawned armor stand so it can act as a custom entity that shows only a skull. The
 * constructor spawns the stand at the given location and hands it to NodeEntity together with a
 * behaviour. It then puts the skull in the helmet slot and hides the stand's body. Each method
 * declared here forwards unchanged to the cached stand, so callers can use the object as an
 * ordinary ArmorStand. Entity methods not declared here, such as setSilent, come from NodeEntity
 * or its ancestors.
 */
package com.github.pelmetix.bukkit.entity;

import com.github.pelmetix.bukkit.skull.NonPlayerSkull;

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
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityCategory;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.memory.MemoryKey;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.EulerAngle;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

/**
 * The class is both a NodeEntity node over an ArmorStand and an ArmorStand itself. The interface
 * is met by delegation, so every state change made through this wrapper lands on the stand that
 * was spawned in the world.
 */
public class PlayerHeadEntity extends NodeEntity<ArmorStand> implements ArmorStand {

    /**
     * Caches the stand returned by getEntity. Java runs this initializer after the superclass
     * constructor returns and before the constructor body, so the calls in the body already see
     * the field. Every forwarding method below reads this field rather than calling getEntity
     * again.
     */
    private ArmorStand armorStand = getEntity();

    /**
     * The location must carry a world, because the stand is spawned through location.getWorld().
     * skullData is passed to setHelmet, so a NonPlayerSkull is usable as an ItemStack.
     */
    public PlayerHeadEntity(Location location, NonPlayerSkull skullData, CustomEntityBehaviour behaviour) {
        // spawnEntity returns a plain Entity, and the cast holds because EntityType.ARMOR_STAND
        // was requested. The stand already exists in the world before NodeEntity receives it.
        super((ArmorStand) location.getWorld().spawnEntity(location, EntityType.ARMOR_STAND), behaviour);
        // The helmet slot draws the item where the stand's head sits, which puts the skull on
        // show. getEquipment here is the forwarding method below, so it writes to the stand's own
        // equipment.
        getEquipment().setHelmet(skullData);
        // Making the stand invisible hides its model but not its equipment, so only the skull in
        // the helmet slot stays visible and the entity looks like a lone head.
        setVisible(false);
        // setSilent is not declared in this class, so this call resolves through NodeEntity.
        setSilent(true);
    }

    /**
     * The deprecated single-slot accessors read and write the same equipment that getEquipment
     * returns. For example, getHelmet returns the slot the constructor filled with the skull.
     */
    @Override
    @Deprecated
    public ItemStack getItemInHand() {
        return armorStand.getItemInHand();
    }

    @Override
    @Deprecated
    public void setItemInHand(ItemStack item) {
        armorStand.setItemInHand(item);
    }

    @Override
    @Deprecated
    public ItemStack getBoots() {
        return armorStand.getBoots();
    }

    @Override
    @Deprecated
    public void setBoots(ItemStack boots) {
        armorStand.setBoots(boots);
    }

    @Override
    @Deprecated
    public ItemStack getLeggings() {
        return armorStand.getLeggings();
    }

    @Override
    @Deprecated
    public void setLeggings(ItemStack leggings) {
        armorStand.setLeggings(leggings);
    }

    @Override
    @Deprecated
    public ItemStack getChestplate() {
        return armorStand.getChestplate();
    }

    @Override
    @Deprecated
    public void setChestplate(ItemStack chestplate) {
        armorStand.setChestplate(chestplate);
    }

    @Override
    @Deprecated
    public ItemStack getHelmet() {
        return armorStand.getHelmet();
    }

    /**
     * Passing a different item here replaces the skull that gives this entity its look, and
     * passing null leaves a fully invisible stand.
     */
    @Override
    @Deprecated
    public void setHelmet(ItemStack helmet) {
        armorStand.setHelmet(helmet);
    }

    /**
     * The pose accessors pass EulerAngle values through without conversion or clamping, so the
     * angles go to the stand exactly as given.
     */
    @Override
    public EulerAngle getBodyPose() {
        return armorStand.getBodyPose();
    }

    @Override
    public void setBodyPose(EulerAngle pose) {
        armorStand.setBodyPose(pose);
    }

    @Override
    public EulerAngle getLeftArmPose() {
        return armorStand.getLeftArmPose();
    }

    @Override
    public void setLeftArmPose(EulerAngle pose) {
        armorStand.setLeftArmPose(pose);
    }

    @Override
    public EulerAngle getRightArmPose() {
        return armorStand.getRightArmPose();
    }

    @Override
    public void setRightArmPose(EulerAngle pose) {
        armorStand.setRightArmPose(pose);
    }

    @Override
    public EulerAngle getLeftLegPose() {
        return armorStand.getLeftLegPose();
    }

    @Override
    public void setLeftLegPose(EulerAngle pose) {
        armorStand.setLeftLegPose(pose);
    }

    @Override
    public EulerAngle getRightLegPose() {
        return armorStand.getRightLegPose();
    }

    @Override
    public void setRightLegPose(EulerAngle pose) {
        armorStand.setRightLegPose(pose);
    }

    @Override
    public EulerAngle getHeadPose() {
        return armorStand.getHeadPose();
    }

    /**
     * Rotating the head pose turns the helmet slot, and with it the visible skull, because the
     * stand's own body is hidden.
     */
    @Override
    public void setHeadPose(EulerAngle pose) {
        armorStand.setHeadPose(pose);
    }

    @Override
    public boolean hasBasePlate() {
        return armorStand.hasBasePlate();
    }

    @Override
    public void setBasePlate(boolean basePlate) {
        armorStand.setBasePlate(basePlate);
    }

    @Override
    public boolean isVisible() {
        return armorStand.isVisible();
    }

    /**
     * This is the same call the constructor makes with false. Passing true shows the stand's body
     * beneath the skull.
     */
    @Override
    public void setVisible(boolean visible) {
        armorStand.setVisible(visible);
    }

    @Override
    public boolean hasArms() {
        return armorStand.hasArms();
    }

    @Override
    public void setArms(boolean arms) {
        armorStand.setArms(arms);
    }

    @Override
    public boolean isSmall() {
        return armorStand.isSmall();
    }

    @Override
    public void setSmall(boolean small) {
        armorStand.setSmall(small);
    }

    @Override
    public boolean isMarker() {
        return armorStand.isMarker();
    }

    @Override
    public void setMarker(boolean marker) {
        armorStand.setMarker(marker);
    }

    /**
     * Locks are forwarded, so locking the HEAD slot through this wrapper applies to the stand that
     * holds the skull.
     */
    @Override
    public void addEquipmentLock(EquipmentSlot slot, ArmorStand.LockType lockType) {
        armorStand.addEquipmentLock(slot, lockType);
    }

    @Override
    public void removeEquipmentLock(EquipmentSlot slot, ArmorStand.LockType lockType) {
        armorStand.removeEquipmentLock(slot, lockType);
    }

    @Override
    public boolean hasEquipmentLock(EquipmentSlot slot, ArmorStand.LockType lockType) {
        return armorStand.hasEquipmentLock(slot, lockType);
    }

    /**
     * Eye height, eye location and the sight and ray-trace queries below are all measured by the
     * wrapped stand from its own position and facing.
     */
    @Override
    public double getEyeHeight() {
        return armorStand.getEyeHeight();
    }

    @Override
    public double getEyeHeight(boolean ignoreSneaking) {
        return armorStand.getEyeHeight(ignoreSneaking);
    }

    @Override
    public Location getEyeLocation() {
        return armorStand.getEyeLocation();
    }

    /**
     * transparent and maxDistance go to the stand unchanged, so this wrapper neither checks nor
     * clamps the distance.
     */
    @Override
    public List<Block> getLineOfSight(Set<Material> transparent, int maxDistance) {
        return armorStand.getLineOfSight(transparent, maxDistance);
    }

    @Override
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        return armorStand.getTargetBlock(transparent, maxDistance);
    }

    @Override
    public List<Block> getLastTwoTargetBlocks(Set<Material> transparent, int maxDistance) {
        return armorStand.getLastTwoTargetBlocks(transparent, maxDistance);
    }

    @Override
    public Block getTargetBlockExact(int maxDistance) {
        return armorStand.getTargetBlockExact(maxDistance);
    }

    @Override
    public Block getTargetBlockExact(int maxDistance, FluidCollisionMode fluidCollisionMode) {
        return armorStand.getTargetBlockExact(maxDistance, fluidCollisionMode);
    }

    @Override
    public RayTraceResult rayTraceBlocks(double maxDistance) {
        return armorStand.rayTraceBlocks(maxDistance);
    }

    @Override
    public RayTraceResult rayTraceBlocks(double maxDistance, FluidCollisionMode fluidCollisionMode) {
        return armorStand.rayTraceBlocks(maxDistance, fluidCollisionMode);
    }

    /**
     * The air, arrow and damage-immunity counters below are stored on the stand. Values pass
     * through with no range check here, so the stand alone decides how negative or oversized tick
     * counts behave.
     */
    @Override
    public int getRemainingAir() {
        return armorStand.getRemainingAir();
    }

    @Override
    public void setRemainingAir(int ticks) {
        armorStand.setRemainingAir(ticks);
    }

    @Override
    public int getMaximumAir() {
        return armorStand.getMaximumAir();
    }

    @Override
    public void setMaximumAir(int ticks) {
        armorStand.setMaximumAir(ticks);
    }

    @Override
    public int getArrowCooldown() {
        return armorStand.getArrowCooldown();
    }

    @Override
    public void setArrowCooldown(int ticks) {
        armorStand.setArrowCooldown(ticks);
    }

    @Override
    public int getArrowsInBody() {
        return armorStand.getArrowsInBody();
    }

    @Override
    public void setArrowsInBody(int count) {
        armorStand.setArrowsInBody(count);
    }

    @Override
    public int getMaximumNoDamageTicks() {
        return armorStand.getMaximumNoDamageTicks();
    }

    @Override
    public void setMaximumNoDamageTicks(int ticks) {
        armorStand.setMaximumNoDamageTicks(ticks);
    }

    @Override
    public double getLastDamage() {
        return armorStand.getLastDamage();
    }

    @Override
    public void setLastDamage(double damage) {
        armorStand.setLastDamage(damage);
    }

    @Override
    public int getNoDamageTicks() {
        return armorStand.getNoDamageTicks();
    }

    @Override
    public void setNoDamageTicks(int ticks) {
        armorStand.setNoDamageTicks(ticks);
    }

    /**
     * Returns whatever the stand reports, and Bukkit gives null when no player killed it.
     */
    @Override
    public Player getKiller() {
        return armorStand.getKiller();
    }

    /**
     * The potion-effect calls below return the stand's own result, so a false comes from the stand
     * and not from this wrapper.
     */
    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        return armorStand.addPotionEffect(effect);
    }

    /**
     * This is the deprecated force variant, forwarded together with its flag.
     */
    @Override
    @Deprecated
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        return armorStand.addPotionEffect(effect, force);
    }

    @Override
    public boolean addPotionEffects(Collection<PotionEffect> effects) {
        return armorStand.addPotionEffects(effects);
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return armorStand.hasPotionEffect(type);
    }

    @Override
    public PotionEffect getPotionEffect(PotionEffectType type) {
        return armorStand.getPotionEffect(type);
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        armorStand.removePotionEffect(type);
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return armorStand.getActivePotionEffects();
    }

    @Override
    public boolean hasLineOfSight(Entity other) {
        return armorStand.hasLineOfSight(other);
    }

    @Override
    public boolean getRemoveWhenFarAway() {
        return armorStand.getRemoveWhenFarAway();
    }

    @Override
    public void setRemoveWhenFarAway(boolean remove) {
        armorStand.setRemoveWhenFarAway(remove);
    }

    /**
     * Returns the stand's equipment. The constructor uses this method to place the skull, so
     * changing it would also change where the helmet ends up.
     */
    @Override
    public EntityEquipment getEquipment() {
        return armorStand.getEquipment();
    }

    @Override
    public void setCanPickupItems(boolean pickup) {
        armorStand.setCanPickupItems(pickup);
    }

    @Override
    public boolean getCanPickupItems() {
        return armorStand.getCanPickupItems();
    }

    @Override
    public boolean isLeashed() {
        return armorStand.isLeashed();
    }

    /**
     * When the stand is not leashed, the IllegalStateException it raises propagates to the caller
     * unchanged.
     */
    @Override
    public Entity getLeashHolder() throws IllegalStateException {
        return armorStand.getLeashHolder();
    }

    /**
     * Returns the stand's own success flag, so a refused leash shows up here as false.
     */
    @Override
    public boolean setLeashHolder(Entity holder) {
        return armorStand.setLeashHolder(holder);
    }

    @Override
    public boolean isGliding() {
        return armorStand.isGliding();
    }

    @Override
    public void setGliding(boolean gliding) {
        armorStand.setGliding(gliding);
    }

    @Override
    public boolean isSwimming() {
        return armorStand.isSwimming();
    }

    @Override
    public void setSwimming(boolean swimming) {
        armorStand.setSwimming(swimming);
    }

    @Override
    public boolean isRiptiding() {
        return armorStand.isRiptiding();
    }

    @Override
    public boolean isSleeping() {
        return armorStand.isSleeping();
    }

    @Override
    public boolean isClimbing() {
        return armorStand.isClimbing();
    }

    /**
     * Toggling AI changes only the stand's vanilla behaviour. Anything driven by the
     * CustomEntityBehaviour given to NodeEntity is not touched by this call.
     */
    @Override
    public void setAI(boolean ai) {
        armorStand.setAI(ai);
    }

    @Override
    public boolean hasAI() {
        return armorStand.hasAI();
    }

    /**
     * The stand performs the attack and the swings below, so any damage or animation originates at
     * the head's location.
     */
    @Override
    public void attack(Entity target) {
        armorStand.attack(target);
    }

    @Override
    public void swingMainHand() {
        armorStand.swingMainHand();
    }

    @Override
    public void swingOffHand() {
        armorStand.swingOffHand();
    }

    @Override
    public void setCollidable(boolean collidable) {
        armorStand.setCollidable(collidable);
    }

    @Override
    public boolean isCollidable() {
        return armorStand.isCollidable();
    }

    /**
     * Returns the stand's exemption set as it is, so changes made to the returned set act on the
     * stand's own exemptions.
     */
    @Override
    public Set<UUID> getCollidableExemptions() {
        return armorStand.getCollidableExemptions();
    }

    /**
     * The memory type parameter ties the key's type to the value, so getMemory returns T with no
     * cast in this class.
     */
    @Override
    public <T> T getMemory(MemoryKey<T> memoryKey) {
        return armorStand.getMemory(memoryKey);
    }

    @Override
    public <T> void setMemory(MemoryKey<T> memoryKey, T memoryValue) {
        armorStand.setMemory(memoryKey, memoryValue);
    }

    @Override
    public EntityCategory getCategory() {
        return armorStand.getCategory();
    }

    @Override
    public void setInvisible(boolean invisible) {
        armorStand.setInvisible(invisible);
    }

    @Override
    public boolean isInvisible() {
        return armorStand.isInvisible();
    }

    /**
     * Attribute lookups go straight to the stand. A null result, if the stand lacks that
     * attribute, is passed through.
     */
    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        return armorStand.getAttribute(attribute);
    }

    /**
     * Damage and health calls act on the stand directly. If these kill it, the cached field still
     * refers to the dead stand, because nothing here reassigns it.
     */
    @Override
    public void damage(double amount) {
        armorStand.damage(amount);
    }

    @Override
    public void damage(double amount, Entity source) {
        armorStand.damage(amount, source);
    }

    @Override
    public double getHealth() {
        return armorStand.getHealth();
    }

    @Override
    public void setHealth(double health) {
        armorStand.setHealth(health);
    }

    @Override
    public double getAbsorptionAmount() {
        return armorStand.getAbsorptionAmount();
    }

    @Override
    public void setAbsorptionAmount(double amount) {
        armorStand.setAbsorptionAmount(amount);
    }

    /**
     * The deprecated max-health methods forward as they are, so any change reaches the stand's own
     * value.
     */
    @Override
    @Deprecated
    public double getMaxHealth() {
        return armorStand.getMaxHealth();
    }

    @Override
    @Deprecated
    public void setMaxHealth(double health) {
        armorStand.setMaxHealth(health);
    }

    @Override
    @Deprecated
    public void resetMaxHealth() {
        armorStand.resetMaxHealth();
    }

    /**
     * Projectiles are launched from the stand, so they appear to leave the head. The return value
     * is typed as the requested projectile class.
     */
    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
        return armorStand.launchProjectile(projectile);
    }

    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile, Vector velocity) {
        return armorStand.launchProjectile(projectile, velocity);
    }
    
}
