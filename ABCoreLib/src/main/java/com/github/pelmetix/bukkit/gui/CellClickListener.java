/*
 * Routes clicks in a player's open gui to the cell at the clicked slot. Clicks on slots with no
 * cell are cancelled, and so are clicks whose cell throws.
 */
package com.github.pelmetix.bukkit.gui;

import java.util.logging.Level;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Hands a click in an open gui's top inventory to the cell at that slot.
 */
public class CellClickListener implements Listener {

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        GuiMenuBase menu = GuiManager.openGuis.get(e.getWhoClicked());
        int slot = e.getRawSlot();
        // Raw slots below the top inventory's size belong to the gui. Clicks in the player's own
        // inventory, or outside the window (a negative slot), pass through untouched.
        if (menu == null || slot < 0 || slot >= e.getView().getTopInventory().getSize()) {
            return;
        }
        Cell[] cells = menu.getRawCells();
        Cell cell = slot < cells.length ? cells[slot] : null;
        if (cell == null) {
            e.setCancelled(true);
            return;
        }
        try {
            cell.inventoryClickAction(e, cell, menu);
        } catch (Exception ex) {
            GuiManager.plugin.getLogger().log(Level.SEVERE, "Could not handle a click in a gui", ex);
            e.setCancelled(true);
        }
    }
}
