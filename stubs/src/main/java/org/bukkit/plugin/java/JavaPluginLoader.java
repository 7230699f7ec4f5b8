// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Creates a plug-in from its jar or class folder, and enables or disables it.
 */
public final class JavaPluginLoader {
    private JavaPluginLoader() {}

    public static JavaPlugin load(Server server, File file, File pluginsFolder, ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = JavaPlugin.getResource(file, "plugin.yml")) {
            if (in == null) {
                throw new IllegalArgumentException(file + " holds no plugin.yml");
            }
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(pluginsFolder, description.getName()), file);
        return plugin;
    }

    /**
     * Only switches the plug-in's enabled state and logs runtime or linkage errors; Bukkit's
     * loader also fires the plug-in enable or disable event.
     */
    public static void setEnabled(JavaPlugin plugin, boolean enabled) {
        try {
            plugin.setEnabled(enabled);
        } catch (RuntimeException | LinkageError e) {
            plugin.getLogger().log(Level.SEVERE, "Error while " + (enabled ? "enabling " : "disabling ") + plugin.getName(), e);
        }
    }
}
