/*
 * Compares the plug-in's version with the first line served for its resource id, on an async
 * scheduler task, and logs whether that line names a newer version. The base address can be
 * changed with the abcorelib.update-url system property, and the id is appended to it.
 */
package com.github.pelmetix.bukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.module.ModuleDescriptor.Version;
import java.net.URL;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Asks Spigot's update service, off the main thread, whether a newer version of the plug-in exists.
 */
public class UpdateChecker {

    public UpdateChecker(Plugin plugin, int resourceId) {
        String address = System.getProperty("abcorelib.update-url", "https://api.spigotmc.org/legacy/update.php?resource=");
        String name = plugin.getName();
        String current = plugin.getDescription().getVersion();
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(address + resourceId).openStream()))) {
                String latest = reader.readLine();
                if (latest == null) {
                    throw new IOException("empty answer");
                }
                latest = latest.trim();
                // Version compares part by part as numbers, so 1.10 is newer than 1.7. An empty or
                // malformed answer throws IllegalArgumentException, which is logged the same way
                // as a network failure.
                if (Version.parse(latest).compareTo(Version.parse(current)) > 0) {
                    plugin.getLogger().info("A newer version of " + name + " is available: " + latest + " (running " + current + ")");
                } else {
                    plugin.getLogger().info(name + " is up to date (" + current + ")");
                }
            } catch (IOException | IllegalArgumentException e) {
                plugin.getLogger().log(Level.WARNING, "Could not check for updates: " + e);
            }
        });
    }
}
