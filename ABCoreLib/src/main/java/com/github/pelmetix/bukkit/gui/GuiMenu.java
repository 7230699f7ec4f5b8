/*
 * Base for chest-style menus whose slot count comes from a GuiSize. The getSize and
 * createInventory overrides supply that count and a Bukkit inventory owned by the given player and
 * titled with getTitle.
 */
package com.github.pelmetix.bukkit.gui;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public abstract class GuiMenu extends GuiMenuBase {

    protected GuiSize guiSize;

    public GuiMenu(GuiCreationType creationType, GuiSize guiSize) {
        super(creationType, InventoryType.PLAYER);
        this.guiSize = guiSize;
    }

    public GuiMenu(String title, GuiCreationType creationType, GuiSize guiSize) {
        super(title, creationType, InventoryType.PLAYER);
        this.guiSize = guiSize;
    }

    public GuiSize getGuiSize() {
        return this.guiSize;
    }

    @Override
    protected int getSize() {
        return this.guiSize.toInt();
    }

    @Override
    protected Inventory createInventory(Player player) {
        // Every GuiSize value is a multiple of 9 from 9 to 54, which is the slot count this Bukkit
        // factory accepts for chest inventories.
        return Bukkit.createInventory(player, getSize(), getTitle());
    }
}
