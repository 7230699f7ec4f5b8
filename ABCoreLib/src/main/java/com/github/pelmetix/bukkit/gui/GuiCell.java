/*
 * Contract for a gui slot: the item to show and what a click on it does.
 */
package com.github.pelmetix.bukkit.gui;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public interface GuiCell {
    ItemStack getGuiItemStack();

    void inventoryClickAction(InventoryClickEvent e, Cell cell, GuiMenuBase guiMenu) throws Exception;
}
