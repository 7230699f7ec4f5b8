/*
 * Wires the sky lantern feature into the server. onEnable checks the ABCoreLib version, starts an
 * update check, loads the config, sets up metrics, and then registers the listeners and commands.
 * Loading the config already registers the item and recipe through onConfigReload. The later
 * direct call replaces that recipe with a fresh one. onDisable records metrics, saves the data
 * file and removes every live lantern.
 */
package com.github.pelmetix.bukkit.skylantern;

import com.github.pelmetix.bukkit.ABPlugin;
import com.github.pelmetix.bukkit.UpdateChecker;
import com.github.pelmetix.bukkit.bukkit.Metrics;
import com.github.pelmetix.bukkit.charts.SingleLineChart;
import com.github.pelmetix.bukkit.config.PluginData;
import com.github.pelmetix.bukkit.skylantern.commands.GiveCommand;
import com.github.pelmetix.bukkit.skylantern.commands.RemoveCommand;
import com.github.pelmetix.bukkit.skylantern.listeners.EntityClickListener;
import com.github.pelmetix.bukkit.skylantern.listeners.LanternCraftListener;
import com.github.pelmetix.bukkit.skylantern.listeners.LanternEntityCreateListener;
import com.github.pelmetix.bukkit.skylantern.metrics.PluginMetrics;

import java.lang.module.ModuleDescriptor.Version;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class SkyLanternPlugin
  extends ABPlugin
{
  private static final String REQUIRED_ABCORE_VERSION = "1.7";

  private static final int SPIGOT_ID = 99615;
  private static final int METRICS_ID = 13805;

  @Override
  public void onEnable() {
    super.onEnable();
    
    // Show an error in the server console if the ABCoreLib library is too old and shut down the server.
    Plugin corePlugin = getServer().getPluginManager().getPlugin("ABCoreLib");
    // ModuleDescriptor.Version compares numerically per component. For example, "1.6" < "1.7"
    // triggers the shutdown, while "1.7.2" and "1.10" both pass.
    if(Version.parse(corePlugin.getDescription().getVersion()).compareTo(Version.parse(REQUIRED_ABCORE_VERSION)) < 0) {
      getLogger().log(Level.SEVERE, "This version of Sky Lantern plugin requires ABCoreLib v{0}", REQUIRED_ABCORE_VERSION);
      Bukkit.shutdown();
    }

    // Check whether a later version is available:
    new UpdateChecker(this, SPIGOT_ID);

    // Load the config for this plugin.
    onConfigReload(this);
    
    PluginMetrics.onEnable(this);
    Metrics metrics = new Metrics(this, METRICS_ID);
    // The chart's value is supplied by PluginMetrics::resolveLanternReleased whenever the metrics
    // library collects data.
    metrics.addCustomChart(new SingleLineChart("sky_lanterns_released", PluginMetrics::resolveLanternReleased));
    
    // Add event listeners for this plugin as well as each command
    SkyLantern.registerSkyLanternItem(this);
    this.getServer().getPluginManager().registerEvents(new LanternEntityCreateListener(this), this);
    this.getServer().getPluginManager().registerEvents(new LanternCraftListener(this), this);
    this.getServer().getPluginManager().registerEvents(new EntityClickListener(), this);
    SkyLanternEntity.registerLanternDestroyEvent(this);
    // Command names must match those declared in the plugin descriptor, or getCommand returns
    // null.
    this.getCommand("sky-lantern-remove").setExecutor(new RemoveCommand(this));
    this.getCommand("sky-lantern-give").setExecutor(new GiveCommand(this));
  }

  @Override
  public void onDisable() {
    PluginMetrics.onDisable(this);
    PluginData.saveConfig(this, Constants.DATA_FILENAME);
    // Lanterns are non-persistent, so removing them here through remove() also takes away their
    // light blocks before the plugin stops.
    SkyLanternEntity.destroyAll();
    super.onDisable();
  }

  @Override
  public void onConfigReload(ABPlugin plugin) {
    // The base reload runs first, so the item and recipe are rebuilt from the freshly loaded
    // values.
    super.onConfigReload(plugin);
    
    // Re-register the item and recipe so config changes take effect
    SkyLantern.registerSkyLanternItem(this);
  }
  
  
}
