package com.github.pelmetix.bukkit.gui;

import com.github.pelmetix.bukkit.Constants;
import com.github.pelmetix.bukkit.NamespacedKeys;
import com.github.pelmetix.bukkit.util.MetadataUtil;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Represents an ItemStack at position in the gui.
 */
public abstract class ItemCell extends Cell {

    private static final String TRUE = "true";

    /**
     * The item as is after dirtyItemStackForGui modifies it.
     */
    private ItemStack itemStack;

    /**
     * The ItemStack supplied.
     */
    private ItemStack cleanItemStack;

    /**
     * Creates a cell showing the given ItemStack.
     */
    public ItemCell(ItemStack itemStack) {
        super();
        this.setItemStack(itemStack);
    }

    public void setItemStack(ItemStack itemStack) {
        this.cleanItemStack = itemStack;
        // Only the clone is tagged, so the supplied stack and getItemStack stay untagged.
        this.itemStack = dirtyItemStackForGui(itemStack.clone());
    }

    public ItemStack getItemStack() {
        return this.cleanItemStack;
    }

    /**
     * Adds "gui" key = "true"
     */
    private ItemStack dirtyItemStackForGui(ItemStack itemStack) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        // GUI_KEY must already be set through NamespacedKeys.setKey before any cell is made.
        MetadataUtil.addString(itemMeta, NamespacedKeys.getKey(Constants.GUI_KEY), ItemCell.TRUE);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    @Override
    public ItemStack getGuiItemStack() {
        return this.itemStack;
    }
}
