/*
 * Represents a floating sky lantern as a player-head entity that wears the current lantern item as
 * its helmet and is moved each tick by its own SkyLanternBehaviour. Each constructed lantern is
 * recorded in a static map keyed by entity UUID. remove() unregisters it and clears the LIGHT
 * block at lightLocation, which the behaviour keeps updated as the lantern drifts. The death
 * listener and destroyAll both route through remove(), so the map and light blocks stay in step.
 */
package com.github.pelmetix.bukkit.skylantern;

import com.github.pelmetix.bukkit.entity.PlayerHeadEntity;
import com.github.pelmetix.bukkit.util.VectorMaths;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.Plugin;

public class SkyLanternEntity
	extends PlayerHeadEntity
{

  private static final Random RANDOM = new Random();
  
  private static Map<UUID, SkyLanternEntity> lanterns = new HashMap<>();

  public static void destroyAll() {
    // The values are copied into a HashSet first because remove() deletes from the map; iterating
    // the live HashMap view while it shrinks would throw ConcurrentModificationException.
    new HashSet<>(lanterns.values()).forEach(SkyLanternEntity::remove);
  }
  
  private transient Plugin plugin;
  // Block where the lantern's light source currently is
  transient Location lightLocation;

  /**
   * Yaw in degrees, accumulated by the behaviour's Perlin noise; it starts at a random value in
   * [0, 1).
   */
  float rotation;

  public SkyLanternEntity(Plugin plugin, Location location) {
    super(location, SkyLantern.item(), new SkyLanternBehaviour(plugin));
    this.plugin = plugin;
    lanterns.put(getUniqueId(), this);
    this.setPersistent(false);
    this.setRemoveWhenFarAway(true);
    
    // No gravity; the behaviour moves the lantern itself.
    this.setGravity(false);
    this.setVelocity(VectorMaths.zeroVector);
    
    this.getEquipment().setHelmet(SkyLantern.item());

    this.rotation = RANDOM.nextFloat();
    setRotation(this.rotation, 0);
    // Starts at the spawn location, so on the first move setLight sees a different block and
    // places a light one block above the lantern.
    lightLocation = location;
  }

  @Override
  public void remove() {
    super.remove();
    lanterns.remove(getUniqueId());

    Block lightBlock = lightLocation.getBlock();
    // The block is cleared only while it is still LIGHT, so a block placed there by other means is
    // left alone.
    if(lightBlock.getType().equals(Material.LIGHT)) {
      lightBlock.setType(Material.AIR);
    }
  }

  
  public static void registerLanternDestroyEvent(Plugin plugin) {
    Listener listener = new Listener() {
      @EventHandler
      public void onEntityDestroy(EntityDeathEvent event) {
        // Deaths of entities that are not tracked lanterns are ignored.
        if (lanterns.containsKey(event.getEntity().getUniqueId())) {
          lanterns.get(event.getEntity().getUniqueId()).remove();
        }
      }
    };
    Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);

  }

  public static boolean isLanternEntity(Entity entity) {
    return entity != null && lanterns.containsKey(entity.getUniqueId());
  }

  public static int getLanternCount() {
    return lanterns.size();
  }
}
