/*
 * A chest menu whose slot count is chosen freely. With a title it is created as INDIVIDUAL;
 * without one it is TEMPLATE with a null title.
 */
package com.github.pelmetix.bukkit.gui;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

/**
 * A chest gui of any number of slots; its inventory is rounded up to whole rows.
 */
public abstract class FlexibleGuiMenu<T> extends GuiMenuBase {

    private final int size;

    public FlexibleGuiMenu(String title, int size) {
        super(title, GuiCreationType.INDIVIDUAL, InventoryType.CHEST);
        this.size = size;
    }

    public FlexibleGuiMenu(int size) {
        super(GuiCreationType.TEMPLATE, InventoryType.CHEST);
        this.size = size;
    }

    @Override
    protected int getSize() {
        return this.size;
    }

    @Override
    protected Inventory createInventory(Player player) {
        // The inventory size comes from GuiSize, while getSize still returns the requested count;
        // openGui fills only the slots the inventory has.
        return Bukkit.createInventory(player, GuiSize.getAppropriateSize(this.size).toInt(), this.title);
    }
}
