/*
 * Loads extra YAML data files from a plugin's data folder by file name, keeping one loaded
 * configuration per plugin and file, and saves them back. getConfig loads a file on first use and
 * uses a resource of the same name bundled in the plugin as its defaults. saveConfig writes only
 * files already loaded this way.
 */
package com.github.pelmetix.bukkit.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class PluginData {

    private static Map<String, FileConfigPair> fileConfiguration = new HashMap<>();

    private static String mapKey(Plugin plugin, String key) {
        return plugin.getName() + "/" + key;
    }

    private static void loadConfig(Plugin plugin, String key) {
        if (PluginData.fileConfiguration.get(PluginData.mapKey(plugin, key)) == null) {
            // A missing file gives an empty configuration rather than an error.
            File file = new File(plugin.getDataFolder(), key);
            FileConfiguration configuration = YamlConfiguration.loadConfiguration(file);
            PluginData.fileConfiguration.put(PluginData.mapKey(plugin, key), new FileConfigPair(configuration, file));
            InputStream stream = plugin.getResource(key);
            if (stream != null) {
                YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(new InputStreamReader(stream));
                // The bundled resource supplies values that the file on disk lacks when they are
                // read.
                configuration.setDefaults(yamlConfiguration);
            }
        }
    }

    public static FileConfiguration getConfig(Plugin plugin, String key) {
        FileConfigPair pair = PluginData.fileConfiguration.get(PluginData.mapKey(plugin, key));
        if (pair == null) {
            PluginData.loadConfig(plugin, key);
        }
        pair = PluginData.fileConfiguration.get(PluginData.mapKey(plugin, key));
        return pair.configuration;
    }

    public static void saveConfig(Plugin plugin, String key) {
        FileConfigPair pair = PluginData.fileConfiguration.get(PluginData.mapKey(plugin, key));
        // Nothing is written for a file that was never loaded through getConfig.
        if (pair == null || pair.configuration == null || pair.file == null) {
            return;
        }

        try {
            PluginData.getConfig(plugin, key).save(pair.file);
        } catch (IOException e) {
            // Write failures are logged, not thrown to the caller.
            plugin.getLogger().log(Level.SEVERE, "Could not save config file to " + pair.file, e);
        }
    }
}
