// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * A plug-in's main class: its data folder plugins/NAME, its config.yml (the data folder's over the jar's own) and commands.
 */
public abstract class JavaPlugin implements Plugin {
    private static final String CONFIG = "config.yml";

    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private File file;
    private Logger logger;
    private FileConfiguration config;
    private boolean enabled;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    final void init(Server server, PluginDescriptionFile description, File dataFolder, File file) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.file = file;
        // A plain logger named after the plug-in, where Bukkit uses a PluginLogger that prefixes
        // each message with the plug-in's name.
        this.logger = Logger.getLogger(description.getName());
        description.getCommands().forEach((name, settings) -> {
            PluginCommand command = new PluginCommand();
            if (settings != null) {
                command.setPermission((String) settings.get("permission"));
                command.setUsage((String) settings.get("usage"));
            }
            commands.put(name, command);
        });
    }

    final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    static InputStream getResource(File file, String filename) {
        try {
            return new URLClassLoader(new URL[] {file.toURI().toURL()}, null).getResourceAsStream(filename);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Matches the plugin.yml name exactly, where Bukkit lowercases the name and also finds
     * aliases.
     */
    public PluginCommand getCommand(String name) { return commands.get(name); }

    @Override
    public String getName() { return description.getName(); }

    @Override
    public PluginDescriptionFile getDescription() { return description; }

    @Override
    public File getDataFolder() { return dataFolder; }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    @Override
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, CONFIG));
        InputStream defaults = getResource(CONFIG);
        if (defaults != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
        }
    }

    @Override
    public void saveDefaultConfig() {
        File target = new File(dataFolder, CONFIG);
        try (InputStream in = getResource(CONFIG)) {
            // Does nothing when the jar has no config.yml, where Bukkit throws
            // IllegalArgumentException for the missing resource.
            if (in != null && !target.exists()) {
                dataFolder.mkdirs();
                Files.copy(in, target.toPath());
            }
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save " + target, e);
        }
    }

    @Override
    public InputStream getResource(String filename) { return getResource(file, filename); }

    @Override
    public Logger getLogger() { return logger; }

    @Override
    public Server getServer() { return server; }

    @Override
    public boolean isEnabled() { return enabled; }

    @Override
    public void onEnable() {}

    @Override
    public void onDisable() {}
}
