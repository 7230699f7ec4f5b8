/*
 * Keeps a static count of created presents behind a lock. resolvePresentCreated returns the count
 * and resets it to zero. onEnable loads the count from the data file, and onDisable writes the
 * current value back.
 */
package com.github.pelmetix.bukkit.present.metrics;

import com.github.pelmetix.bukkit.ABPlugin;
import com.github.pelmetix.bukkit.config.PluginData;
import com.github.pelmetix.bukkit.present.Constants;

/**
 * 
 * Static holder for the plugin's metrics counters.
 * 
 *
 */
public class PluginMetrics {

    private static final String PRESENT_COUNT_KEY = "present_count";
    private static Object presentsCreatedLock = new Object();
    
    private static int presentsCreatedCount = 0;
    
    private PluginMetrics() {
    }
    
    public static void addPresentCreated() {
        synchronized (presentsCreatedLock) {
            presentsCreatedCount++;
        }
    }
    
    /**
     * Reads and resets under one lock so no increment is lost; after three addPresentCreated calls
     * this returns 3, and an immediate second call returns 0.
     */
    public static int resolvePresentCreated() {
        int ret;
        synchronized (presentsCreatedLock) {
            ret = presentsCreatedCount;
            presentsCreatedCount = 0;
        }
        return ret;
    }
    
    public static void onEnable(ABPlugin plugin) {
        // If the key is absent, Bukkit's getInt returns 0.
        presentsCreatedCount = PluginData.getConfig(plugin, Constants.DATA_FILENAME).getInt(PRESENT_COUNT_KEY);
    }
    
    public static void onDisable(ABPlugin plugin) {
        PluginData.getConfig(plugin, Constants.DATA_FILENAME).set(PRESENT_COUNT_KEY, presentsCreatedCount);
    }
    
}
