/*
 * On close, drops the player's entry from the open-gui map before calling the menu's onGuiClose.
 */
package com.github.pelmetix.bukkit.gui;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Forgets a closed gui, then lets it react.
 */
public class GuiCloseListener implements Listener {

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
        // Removing first keeps a gui that onGuiClose itself opens recorded.
        GuiMenuBase menu = GuiManager.openGuis.remove(e.getPlayer());
        if (menu != null) {
            menu.onGuiClose((Player) e.getPlayer(), e.getInventory());
        }
    }
}
