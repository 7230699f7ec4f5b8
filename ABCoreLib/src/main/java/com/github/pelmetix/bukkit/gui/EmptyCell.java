/*
 * A gui cell that shows nothing and ignores clicks.
 */
package com.github.pelmetix.bukkit.gui;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Represents an empty space in the gui.
 */
public class EmptyCell extends Cell {

    /**
     * One shared air stack serves every empty cell, so it must not be changed.
     */
    private static final ItemStack AIR = new ItemStack(Material.AIR);

    @Override
    public ItemStack getGuiItemStack() {
        return AIR;
    }

    @Override
    public void inventoryClickAction(InventoryClickEvent e, Cell cell, GuiMenuBase guiMenu) throws Exception {
    }
}
