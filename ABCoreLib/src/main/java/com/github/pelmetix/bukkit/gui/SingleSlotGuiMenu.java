/*
 * A hopper menu that shows one usable cell in the centre of its five slots, with BlockedCell in
 * the other four. onSetCells turns incoming arrays into that five-slot layout, and onGetCells
 * reduces it back to the centre cell. Each instance registers for config reloads in its
 * constructor and rebuilds its layout by re-setting its cell.
 */
package com.github.pelmetix.bukkit.gui;

import com.github.pelmetix.bukkit.ABPlugin;
import com.github.pelmetix.bukkit.config.Config;
import com.github.pelmetix.bukkit.config.ConfigReloadListener;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public abstract class SingleSlotGuiMenu extends GuiMenuBase implements ConfigReloadListener {

    public SingleSlotGuiMenu(GuiCreationType creationType) {
        super(creationType, InventoryType.HOPPER);
        Config.registerConfigReloadListener(this);
    }

    public SingleSlotGuiMenu(String title, GuiCreationType creationType) {
        super(title, creationType, InventoryType.HOPPER);
        Config.registerConfigReloadListener(this);
    }

    public void setCell(Cell cell) {
        // Index 2 is the middle of the five hopper slots.
        setCells(new Cell[] {new BlockedCell(), new BlockedCell(), cell, new BlockedCell(), new BlockedCell()});
    }

    public Cell getCell() {
        return getCells()[0];
    }

    @Override
    protected Cell[] onSetCells(Cell[] cells) {
        // A full five-slot array keeps its centre as given and forces every other slot to a
        // BlockedCell.
        if (cells.length == 5) {
            for (int i = 0; i < cells.length; i++) {
                if (i == 2)
                    continue;

                if (cells[i] == null || !(cells[i] instanceof BlockedCell))
                    cells[i] = new BlockedCell();
            }

            return cells;
        } else if (cells.length == 1) {
            return new Cell[] {new BlockedCell(), new BlockedCell(), cells[0], new BlockedCell(), new BlockedCell()};
        }

        // Any other length yields an empty array.
        return new Cell[] {};
    }

    @Override
    protected Cell[] onGetCells(Cell[] cells) {
        // Only the centre slot is exposed to callers.
        return new Cell[] {cells[2]};
    }

    @Override
    protected int getSize() {
        return 5;
    }

    @Override
    protected Inventory createInventory(Player player) {
        return Bukkit.createInventory(player, InventoryType.HOPPER, getTitle());
    }

    @Override
    public void onConfigReload(ABPlugin plugin) {
        // Re-apply the current cell so the layout is rebuilt
        this.setCell(this.getCell());
    }
}
