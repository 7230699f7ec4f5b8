/*
 * A gui cell that runs a supplied action when clicked and then cancels the click, so the item
 * can't be taken. updateItemStack swaps the item shown in a live inventory and refreshes every
 * viewer's inventory one tick later.
 */
package com.github.pelmetix.bukkit.gui;

import com.github.pelmetix.bukkit.util.ItemStackUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A button representing a ItemStack at the position in the gui that can execute a method when clicked.
 */
public class ButtonCell extends ItemCell {

    /**
     * Actions may throw; handling the exception is left to whoever calls inventoryClickAction.
     */
    public interface ButtonClickAction {
        void onButtonClick(InventoryClickEvent event, ButtonCell buttonCell, GuiMenuBase guiMenu) throws Exception;
    }

    ButtonClickAction buttonClickAction;

    public ButtonCell(ItemStack itemStack, ButtonClickAction buttonClickAction) {
        super(itemStack);
        ItemStackUtil.makeUnstackable(itemStack);
        this.buttonClickAction = buttonClickAction;
    }

    public void updateItemStack(ItemStack itemStack, Inventory inventory) {
        super.setItemStack(itemStack);
        inventory.setItem(this.getPosition(), getGuiItemStack());
        // Refresh the viewers' inventories on the next tick
        Bukkit.getScheduler().scheduleSyncDelayedTask(GuiManager.plugin, () -> {
            for (HumanEntity humanEntity : inventory.getViewers()) {
                // Each viewer is looked up as a Player by UUID before the refresh.
                Player player = Bukkit.getPlayer(humanEntity.getUniqueId());
                player.updateInventory();
            }
        }, 1);

    }

    @Override
    public void inventoryClickAction(InventoryClickEvent e, Cell cell, GuiMenuBase guiMenu) throws Exception {
        // The click is cancelled only after the action returns; if the action throws, this method
        // does not cancel it.
        this.buttonClickAction.onButtonClick(e, (ButtonCell) cell, guiMenu);
        e.setCancelled(true);
    }

}
