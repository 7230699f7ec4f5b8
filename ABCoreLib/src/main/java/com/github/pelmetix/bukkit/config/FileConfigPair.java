package com.github.pelmetix.bukkit.config;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * A loaded configuration and the file it is saved to.
 */
public class FileConfigPair {

    /**
     * Package-private; PluginData reads both fields to save the configuration back to its file.
     */
    final FileConfiguration configuration;
    final File file;

    public FileConfigPair(FileConfiguration configuration, File file) {
        this.configuration = configuration;
        this.file = file;
    }
}
