package com.github.pelmetix.bukkit.skylantern;

import com.github.pelmetix.bukkit.ABPlugin;
import com.github.pelmetix.bukkit.config.Config;
import com.github.pelmetix.bukkit.entity.CustomEntityBehaviour;
import com.github.pelmetix.bukkit.util.VectorMaths;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.block.data.Levelled;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;
import org.bukkit.util.noise.PerlinNoiseGenerator;

/**
 * Per-tick movement of one lantern. It rises with a noisy wiggle and slight drift, waits below
 * obstacles, drops as an item when stuck too long, and is removed above the configured altitude.
 */
public class SkyLanternBehaviour
  extends CustomEntityBehaviour<SkyLanternEntity>
{
  
  private static final String LANTERN_MAX_ALTITUDE = "lantern-max-altitude";
  
  // Constant drift ('wind') subtracted from the x movement:
  private static final double WIND_INFLUENCE = 0.001;
  
  // How many ticks the lantern may stay blocked by an obstacle before it drops as an item
  private static final double RELEASE_TICK_MAX = 60;

  // Horizontal wiggle
  private static final double HORIZONTAL_AMPLITUDE = 0.02;
  private static final double HORIZONTAL_FREQUENCY = 0.1;
  
  // Vertical wiggle
  private static final double VERTICAL_AMPLITUDE = 0.02;
  private static final double VERTICAL_FREQUENCY = 0.2;
  
  // Rise!
  private static final double LIFT = 0.005;

  /**
   * LIGHT is included so this lantern's own light block, or another lantern's, never stops it.
   */
  private static final List<Material> ALLOWED_THROUGH_BLOCKS = Arrays.asList(Material.AIR, Material.LIGHT, Material.BARRIER);
  
  private static final Random RANDOM = new Random();
  /**
   * These fixed seeds are shared by every lantern, so the tick-driven part of the drift is common
   * to all. The per-instance generators below add each lantern's own variation.
   */
  private static final PerlinNoiseGenerator X_PERLIN = new PerlinNoiseGenerator(0);
  private static final PerlinNoiseGenerator Z_PERLIN = new PerlinNoiseGenerator(1);
  private static final PerlinNoiseGenerator Y_PERLIN = new PerlinNoiseGenerator(2);
  
  private PerlinNoiseGenerator xPerlin = new PerlinNoiseGenerator(RANDOM.nextLong());
  private PerlinNoiseGenerator yPerlin = new PerlinNoiseGenerator(RANDOM.nextLong());
  private PerlinNoiseGenerator zPerlin = new PerlinNoiseGenerator(RANDOM.nextLong());
  private PerlinNoiseGenerator rPerlin = new PerlinNoiseGenerator(RANDOM.nextLong());
  
  /**
   * Advances after each tick the lantern moved; it drives the time term of the noise and the
   * particle timing.
   */
  private long tick = 0;
  /**
   * Counts blocked ticks over the lantern's whole life; it is not reset when the way clears.
   */
  private long releaseTick = 0;

  
  private Plugin plugin;
  
  public SkyLanternBehaviour(Plugin plugin) {
    super(1);
    this.plugin = plugin;
  }

  @Override
  public void onNextTick(SkyLanternEntity entity) {
    // The altitude check runs first, so a removed lantern is never moved.
    if(checkLimits(entity)) {
      return;
    }
    int allowedVerticalMovement = allowedVerticalMovement(entity);
    // -1 means the lantern was already removed and dropped as an item.
    if(allowedVerticalMovement < 0) {
      return;
    }
    
    boolean moveUp = allowedVerticalMovement == 1;
    
    Location location = move(entity, moveUp);
    setLight(entity, location);
    spawnParticles(location);
    
    tick++;
  }
  
  /**
   * Limit the lanterns to float only to a certain height
   */
  private boolean checkLimits(SkyLanternEntity entity) {
    if(entity.getLocation().getY() > Config.getInt((ABPlugin) plugin, LANTERN_MAX_ALTITUDE)) {
      entity.remove();
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Returns 1 when free to rise, 0 while blocked, and -1 after dropping the lantern.
   */
  private int allowedVerticalMovement(SkyLanternEntity entity) {
    boolean moveUp = true;
    // Are there any obstacles over the lantern?  If so, don't go up!
    Location aboveLocation = entity.getLocation().clone().add(0, 2, 0);
    // Checked two blocks up, one above the light block placed at +1.
    Material aboveMaterial = aboveLocation.getBlock().getType();
    // -- above the world height limit nothing can block the lantern.
    if(aboveLocation.getY() > 320 || aboveMaterial == null || ALLOWED_THROUGH_BLOCKS.contains(aboveMaterial)) {
      moveUp = true;
    } else {
      // Check how much longer we should keep waiting below the obstacle...
      if(releaseTick > RELEASE_TICK_MAX) {
        // Time has run out!  Drop the lantern as an item.
        entity.remove();
        entity.getLocation().getWorld().dropItem(entity.getLocation(), SkyLantern.item());
        return -1;
      } else {
        // Not yet - just getting a bit stuck...
        moveUp = false;
        // With RELEASE_TICK_MAX at 60, the lantern waits through 61 blocked ticks and drops on the
        // next.
        releaseTick++;
      }
    }
    return moveUp ? 1 : 0;
  }
  
  private Location move(SkyLanternEntity entity, boolean moveUp) {
    // Let it wiggle about a bit:
    double x = entity.getLocation().getX();
    double y = entity.getLocation().getY();
    double z = entity.getLocation().getZ();
    // With noise roughly in −1..1, x moves about ±0.04 per tick (two 0.02 terms) minus 0.001 wind.
    // y moves 0.005 + (noise + 1) × 0.02, about 0.005 to 0.045. z moves like x but without wind.
    Vector vector = new Vector(
        xPerlin.noise(x * HORIZONTAL_FREQUENCY, y * HORIZONTAL_FREQUENCY, z * HORIZONTAL_FREQUENCY) * HORIZONTAL_AMPLITUDE + 
        X_PERLIN.noise(x * HORIZONTAL_FREQUENCY, z * HORIZONTAL_FREQUENCY, tick * HORIZONTAL_FREQUENCY) * HORIZONTAL_AMPLITUDE - 
        WIND_INFLUENCE, 
        LIFT + (Y_PERLIN.noise(x, z, tick) + 1) * VERTICAL_AMPLITUDE, // Vertical 'wiggle' should always be positive...
        zPerlin.noise(x, y, z) * VERTICAL_AMPLITUDE + 
        Z_PERLIN.noise(x * HORIZONTAL_FREQUENCY, z * HORIZONTAL_FREQUENCY, tick * HORIZONTAL_FREQUENCY) * HORIZONTAL_AMPLITUDE);
    // A blocked lantern keeps drifting sideways but does not rise.
    if(!moveUp) {
      vector.setY(0);
    }
    Location location = entity.getLocation().add(vector);
    entity.teleport(location);

    // Set the head rotation in an organic way (based on height, but with extra randomness)
    entity.setVelocity(VectorMaths.zeroVector);
    // Rotation accumulates. The sample depends only on height, so a lantern held at one height
    // turns by the same step each tick.
    entity.rotation += rPerlin.noise(y * HORIZONTAL_FREQUENCY);
    entity.setRotation(entity.rotation, 0);
    return location;
  }
  
  private void setLight(SkyLanternEntity entity, Location location) {
    // Place an invisible source of light above the lantern
    Location newLightLocation = location.clone().add(0, 1, 0);
    // Only runs on entering a new block, so blocks are not rewritten every tick.
    if(entity.lightLocation.getBlockX() != newLightLocation.getBlockX() || 
       entity.lightLocation.getBlockY() != newLightLocation.getBlockY() || 
       entity.lightLocation.getBlockZ() != newLightLocation.getBlockZ()) {
      Block oldBlock = entity.lightLocation.getBlock();
      // The old block is cleared only if it still holds light, leaving anything placed there
      // since.
      if(oldBlock.getType().equals(Material.LIGHT)) {
        oldBlock.setType(Material.AIR);
      }
      
      Block block = newLightLocation.getBlock();
      // Light is placed only into air, never replacing another block. lightLocation moves on
      // either way, and remove() checks for LIGHT before clearing.
      if(block.getType().equals(Material.AIR)) {
        block.setType(Material.LIGHT);
        Levelled level = (Levelled) block.getBlockData();
        // 15 is the brightest light level.
        level.setLevel(15);
        block.setBlockData(level, true);
      }
      entity.lightLocation = newLightLocation;
    }
  }
  
  private void spawnParticles(Location location) {
    // Show a small flame above the lantern every few ticks
    Location particleLocation = location.clone().add(0, 1.3, 0);
    // Every fifth tick of movement.
    if(tick % 5 == 0) {
      // With a count of 0, the offset (0, 1, 0) is a direction and 0.03 is the speed, so one flame
      // rises straight up.
      location.getWorld().spawnParticle(Particle.SMALL_FLAME, particleLocation, 0, 0, 1, 0, 0.03);
    }
  }
  
}
