package com.github.pelmetix.bukkit.skylantern.metrics;

import com.github.pelmetix.bukkit.ABPlugin;
import com.github.pelmetix.bukkit.config.PluginData;
import com.github.pelmetix.bukkit.skylantern.Constants;

public class PluginMetrics {
    /**
     * Key used to record the Sky Lantern release count.
     */
    public static final String LANTERN_COUNT_KEY = "sky_lanterns_released";

    private PluginMetrics() {
    }

    /**
     * Guards the count between increments and resolve, so no release is lost between the read and
     * the reset.
     */
    private static Object lanternCountLock = new Object();
    private static int lanternReleaseCount = 0;

    /**
     * Add to the count of Sky Lanterns released
     */
    public static void addLanternReleased() {
        synchronized (lanternCountLock) {
            lanternReleaseCount += 1;
        }
    }

    /**
     * Resolve the Sky lantern count, resetting it to zero.
     *
     * @return the lantern count before the reset
     */
    public static int resolveLanternReleased() {
        int ret = 0;
        synchronized (lanternCountLock) {
            ret = lanternReleaseCount;
            lanternReleaseCount = 0;
        }
        return ret;
    }

    /**
     * Replaces the count rather than adding to it.
     */
    public static void onEnable(ABPlugin plugin) {
        // Load the count stored last time
        lanternReleaseCount = PluginData.getConfig(plugin, Constants.DATA_FILENAME).getInt(LANTERN_COUNT_KEY);
    }

    /**
     * Stores only releases since the last resolve.
     */
    public static void onDisable(ABPlugin plugin) {
        // Store the data for next time
        PluginData.getConfig(plugin, Constants.DATA_FILENAME).set(LANTERN_COUNT_KEY, lanternReleaseCount);
    }
}
