package com.github.pelmetix.bukkit.gui;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A gui of cells. Each opening gets its own inventory, so one menu can be open for many players.
 */
public abstract class GuiMenuBase {

    protected String title;

    /**
     * Starts empty, so a menu opened before setCells shows no cells.
     */
    private Cell[] cells = new Cell[0];

    public GuiMenuBase(GuiCreationType creationType, InventoryType inventoryType) {
        this(null, creationType, inventoryType);
    }

    public GuiMenuBase(String title, GuiCreationType creationType, InventoryType inventoryType) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    protected abstract int getSize();

    protected abstract Inventory createInventory(Player player);

    /**
     * Sets the cells; each is placed at its index.
     */
    public void setCells(Cell[] cells) {
        // Subclasses may reshape the array in onSetCells, and positions follow the reshaped
        // indices.
        this.cells = onSetCells(cells);
        for (int i = 0; i < this.cells.length; i++) {
            if (this.cells[i] != null) {
                this.cells[i].setPosition(i);
            }
        }
    }

    public Cell[] getCells() {
        return onGetCells(this.cells);
    }

    /**
     * Unlike getCells, this skips onGetCells, so its indices match inventory slots.
     */
    Cell[] getRawCells() {
        return this.cells;
    }

    protected Cell[] onSetCells(Cell[] cells) {
        return cells;
    }

    protected Cell[] onGetCells(Cell[] cells) {
        return cells;
    }

    public void openGui(Player player) {
        Inventory inventory = createInventory(player);
        // Cells past the inventory's size are not shown.
        for (int i = 0; i < this.cells.length && i < inventory.getSize(); i++) {
            if (this.cells[i] != null) {
                inventory.setItem(i, this.cells[i].getGuiItemStack());
            }
        }
        // opening closes the previous gui (its close event), so record this one afterwards
        player.openInventory(inventory);
        GuiManager.openGuis.put(player, this);
        // lastOpenedGui is never cleared on close, unlike openGuis.
        GuiManager.lastOpenedGui.put(player, this);
        // onGuiLoad runs after the inventory is open and recorded.
        onGuiLoad(player, inventory);
    }

    protected void onGuiLoad(Player player, Inventory inventory) {
    }

    protected void onGuiClose(Player player, Inventory inventory) {
    }

    /**
     * Returns what lies in the inventory's slots that are empty cells, null elsewhere.
     */
    public ItemStack[] getItems(Inventory inventory) {
        // There is one entry per cell, even where the inventory is smaller.
        ItemStack[] items = new ItemStack[this.cells.length];
        for (int i = 0; i < this.cells.length && i < inventory.getSize(); i++) {
            ItemStack item = inventory.getItem(i);
            if (this.cells[i] instanceof EmptyCell && item != null && item.getType() != Material.AIR) {
                items[i] = item;
            }
        }
        return items;
    }
}
