package com.github.pelmetix.bukkit.present;

import com.github.pelmetix.bukkit.ABPlugin;
import com.github.pelmetix.bukkit.UpdateChecker;
import com.github.pelmetix.bukkit.bukkit.Metrics;
import com.github.pelmetix.bukkit.charts.SimplePie;
import com.github.pelmetix.bukkit.charts.SingleLineChart;
import com.github.pelmetix.bukkit.config.Config;
import com.github.pelmetix.bukkit.config.PluginData;
import com.github.pelmetix.bukkit.gui.BlockedCell;
import com.github.pelmetix.bukkit.present.cleanup.Cleanup;
import com.github.pelmetix.bukkit.present.commands.PresentCommand;
import com.github.pelmetix.bukkit.present.gui.PresentSelectionGui;
import com.github.pelmetix.bukkit.present.listeners.PresentClickListener;
import com.github.pelmetix.bukkit.present.metrics.PluginMetrics;

import java.lang.module.ModuleDescriptor.Version;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Main plugin class
 *
 */
public class PresentPlugin extends ABPlugin {

    private static final int SPIGOT_ID = 97900;
    private static final int METRICS_ID = 13597;
    private static final String REQUIRED_ABCORE_VERSION = "1.6";
    private static final String ENABLE_VAULT_CONFIG = "enable-vault";

    /**
     * On enable
     */
    @Override
    public void onEnable() {
        super.onEnable();

        Plugin corePlugin = getServer().getPluginManager().getPlugin("ABCoreLib");
        // Version.parse compares component by component as numbers, so "1.10" is newer than "1.6".
        if(Version.parse(corePlugin.getDescription().getVersion()).compareTo(Version.parse(REQUIRED_ABCORE_VERSION)) < 0) {
            getLogger().log(Level.SEVERE, "This version of Present plugin requires ABCoreLib v{0}", REQUIRED_ABCORE_VERSION);
            Bukkit.shutdown();
        }

        new UpdateChecker(this, SPIGOT_ID);

        PluginMetrics.onEnable(this);
        Metrics metrics = new Metrics(this, METRICS_ID);

        metrics.addCustomChart(new SingleLineChart("presents_created", PluginMetrics::resolvePresentCreated));
        // These suppliers are read each time the chart is collected, so a later change to
        // enable-vault shows up.
        metrics.addCustomChart(new SimplePie("servers_using_economy", () -> Boolean.toString(hasEconomy())));
        metrics.addCustomChart(new SimplePie("large_presents", () -> Boolean.toString(PresentSelectionGui.hasMultiplePresentSizes())));

        // Called directly so that cleanup and the blocked-slot material apply at start, not only
        // on reload.
        onConfigReload(this);

        // perform cleanup based on any present date data from config
        Cleanup.removeDataBeforeDate(this);

        getCommand("present").setExecutor(new PresentCommand(this));

        getServer().getPluginManager().registerEvents(new PresentClickListener(this), this);
    }

    /**
     * On disable
     */
    @Override
    public void onDisable() {
        super.onDisable();
        PluginMetrics.onDisable(this);

        // Writes entries that were set without a save, such as the creation dates from
        // PresentInventoryGui.
        PluginData.saveConfig(this, Constants.DATA_FILENAME);
    }

    /**
     * Refresh config on plugin reload
     *
     * @param plugin The plugin
     */
    @Override
    public void onConfigReload(ABPlugin plugin) {
        super.onConfigReload(plugin);

        // Runs after the parent's reload handling, so it uses the config as it stands after that.
        Cleanup.removeDataBeforeDate(plugin);

        // Static setter, so the configured material applies to every BlockedCell.
        BlockedCell.setBlockedSlotItemStack(Config.getMaterial(this, "blocked-slot-material"));
    }

    /**
     * Returns true if and only if enable-vault is enabled and the server includes an economy on a Vault interface
     *
     * @return true if and only if enable-vault is enabled and the server includes an economy on a Vault interface
     */
    @Override
    public boolean hasEconomy() {
        // check if vault is enabled on the config
        if (Config.getBoolean(this, ENABLE_VAULT_CONFIG))
            return super.hasEconomy();
        else
            return false;
    }
}
