/*
 * A cell that cancels every click on it and shows one shared item.
 */
package com.github.pelmetix.bukkit.gui;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * A slot that cannot be used.
 */
public class BlockedCell extends Cell {

    /**
     * Shared by all blocked cells and null until setBlockedSlotItemStack is called. A new material
     * shows in every menu opened afterwards, because openGui reads the item at open time.
     */
    private static ItemStack blockedSlotItemStack;

    public static void setBlockedSlotItemStack(Material material) {
        BlockedCell.blockedSlotItemStack = new ItemStack(material);
    }

    public static ItemStack getBlockedSlotItemStack() {
        return BlockedCell.blockedSlotItemStack;
    }

    @Override
    public ItemStack getGuiItemStack() {
        return BlockedCell.blockedSlotItemStack;
    }

    @Override
    public void inventoryClickAction(InventoryClickEvent e, Cell cell, GuiMenuBase guiMenu) throws Exception {
        e.setCancelled(true);
    }
}
