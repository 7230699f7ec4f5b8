/*
 * Shared gui state: the plugin used for scheduling, the click and close listeners, and which menu
 * each player has open.
 */
package com.github.pelmetix.bukkit.gui;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class GuiManager {
    /**
     * Set in onEnable; ButtonCell schedules its refresh on this plugin, so it is null before
     * enable.
     */
    static Plugin plugin;

    static Map<Player, GuiMenuBase> lastOpenedGui = new HashMap<>();
    static Map<Player, GuiMenuBase> openGuis = new HashMap<>();

    public static void onEnable(Plugin plugin) {
        GuiManager.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(new CellClickListener(), plugin);
        plugin.getServer().getPluginManager().registerEvents(new GuiCloseListener(), plugin);
    }

    public static void closeAll() {
        // The keys are copied first, so the loop is not affected if closing an inventory changes
        // the map.
        Set<Player> players = new HashSet<>(GuiManager.openGuis.keySet());
        players.forEach(player -> player.closeInventory());
    }
}
