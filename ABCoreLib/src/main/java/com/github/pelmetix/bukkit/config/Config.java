/*
 * Typed, cached reads of each plugin's configuration values. Each getter first checks that
 * plugin's cache; on a miss it reads the plugin's configuration, converts the value (colour codes
 * formatted, material names upper-cased) and caches the result. reloadConfig clears every plugin's
 * cache, reloads the given plugin's configuration and then notifies every registered listener, so
 * listeners that read values get fresh ones.
 */
package com.github.pelmetix.bukkit.config;

import com.github.pelmetix.bukkit.ABPlugin;
import com.github.pelmetix.bukkit.util.ChatColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Material;

public class Config {

    /**
     * Keyed by plugin name, then config key; values are stored already converted, so the cast in
     * each getter only works if the same getter type first stored that key.
     */
    private static Map<String, Map<String, Object>> configCache = new HashMap<>();
    /**
     * Listeners are never removed, and a listener registered twice is called twice.
     */
    private static List<ConfigReloadListener> configReloadListeners = new ArrayList<>();

    public static void registerConfigReloadListener(ConfigReloadListener configReloadListener) {
        Config.configReloadListeners.add(configReloadListener);
    }

    public static void reloadConfig(ABPlugin plugin) {
        // Clears the cached values of all plugins, not just this one, and does so before the
        // listeners run so they read new values.
        Config.configCache.clear();
        plugin.reloadConfig();
        // Listeners are called in registration order, after the configuration is reloaded.
        for (ConfigReloadListener l : Config.configReloadListeners) {
            l.onConfigReload(plugin);
        }
    }

    /**
     * The plug-in's own cached values: plug-ins may use the same keys.
     */
    private static Map<String, Object> cache(ABPlugin plugin) {
        return Config.configCache.computeIfAbsent(plugin.getName(), name -> new HashMap<>());
    }

    public static String getString(ABPlugin plugin, String key) {
        // A cached null counts as a hit, because the key is tested with containsKey rather than by
        // its value.
        if (Config.cache(plugin).containsKey(key)) {
            return (String) Config.cache(plugin).get(key);
        }
        String configResult = ChatColorUtils.formatColors(plugin.getConfig().getString(key));
        Config.cache(plugin).put(key, configResult);
        return configResult;
    }

    public static List<String> getStringList(ABPlugin plugin, String key) {
        if (Config.cache(plugin).containsKey(key)) {
            return (List<String>) Config.cache(plugin).get(key);
        }
        List<String> list = plugin.getConfig().getStringList(key);
        list.replaceAll(
                s -> ChatColorUtils.formatColors(s)
        );
        // The cached list is the same object handed to callers, so a caller's changes show up in
        // later reads.
        Config.cache(plugin).put(key, list);
        return list;
    }

    public static Material getMaterial(ABPlugin plugin, String key) {
        if (Config.cache(plugin).containsKey(key)) {
            return (Material) Config.cache(plugin).get(key);
        }
        // For example, "stone" becomes STONE; a name that is not a Material, or a missing key,
        // throws and nothing is cached, so the next call tries again.
        Material material = Material.valueOf(plugin.getConfig().getString(key).toUpperCase());
        Config.cache(plugin).put(key, material);
        return material;
    }

    public static List<Material> getMaterialList(ABPlugin plugin, String key) {
        if (Config.cache(plugin).containsKey(key)) {
            return (List<Material>) Config.cache(plugin).get(key);
        }
        List<String> list = plugin.getConfig().getStringList(key);
        // One unknown name makes the whole list fail, and nothing is cached.
        List<Material> materials = list.stream().map(
                s -> Material.valueOf(s.toUpperCase())
        ).collect(Collectors.toList());
        Config.cache(plugin).put(key, materials);
        return materials;
    }

    public static boolean getBoolean(ABPlugin plugin, String key) {
        if (Config.cache(plugin).containsKey(key)) {
            return (boolean) Config.cache(plugin).get(key);
        }
        // Booleans, doubles and ints are cached boxed; missing keys read as false, 0.0 or 0 and
        // are cached as such.
        boolean bool = plugin.getConfig().getBoolean(key);
        Config.cache(plugin).put(key, bool);
        return bool;
    }

    public static double getDouble(ABPlugin plugin, String key) {
        if (Config.cache(plugin).containsKey(key)) {
            return (double) Config.cache(plugin).get(key);
        }
        double d = plugin.getConfig().getDouble(key);
        Config.cache(plugin).put(key, d);
        return d;
    }

    public static int getInt(ABPlugin plugin, String key) {
        if (Config.cache(plugin).containsKey(key)) {
            return (int) Config.cache(plugin).get(key);
        }
        int i = plugin.getConfig().getInt(key);
        Config.cache(plugin).put(key, i);
        return i;
    }
}
