/*
 * Base for plug-ins built on the library. Each instance registers itself under its class's package
 * name when it is constructed, and getPluginInstance maps any calling class back to the plug-in
 * whose package holds it. On enable it writes the default config and looks up Vault's economy
 * once. On disable it closes every open gui.
 */
package com.github.pelmetix.bukkit;

import com.github.pelmetix.bukkit.config.ConfigReloadListener;
import com.github.pelmetix.bukkit.gui.GuiManager;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A plug-in built on ABCoreLib: its own config, and Vault's economy when the server has one.
 */
public abstract class ABPlugin extends JavaPlugin implements ConfigReloadListener {

    /**
     * Keyed by package name; a second instance from the same package replaces the first.
     */
    private static final Map<String, ABPlugin> plugins = new HashMap<>();

    private Economy economy;

    public ABPlugin() {
        ABPlugin.plugins.put(getClass().getPackageName(), this);
    }

    /**
     * Returns the plug-in whose package holds the calling class.
     */
    public static ABPlugin getPluginInstance() {
        String caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass().getPackageName();
        String found = null;
        for (String pluginPackage : ABPlugin.plugins.keySet()) {
            // The dot check keeps "com.ab" from matching "com.a", and the longest match wins: with
            // "com.a" and "com.a.b" registered, a caller in "com.a.b.gui" gets "com.a.b".
            if ((caller.equals(pluginPackage) || caller.startsWith(pluginPackage + "."))
                    && (found == null || pluginPackage.length() > found.length())) {
                found = pluginPackage;
            }
        }
        return found == null ? null : ABPlugin.plugins.get(found);
    }

    @Override
    public void onEnable() {
        saveDefaultConfig();
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp != null) {
            this.economy = rsp.getProvider();
        }
    }

    @Override
    public void onDisable() {
        GuiManager.closeAll();
    }

    @Override
    public void onConfigReload(ABPlugin plugin) {
    }

    public boolean hasEconomy() {
        return this.economy != null;
    }

    public Economy getEconomy() {
        return this.economy;
    }
}
