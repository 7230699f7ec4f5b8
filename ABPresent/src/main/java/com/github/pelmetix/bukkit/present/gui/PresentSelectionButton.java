package com.github.pelmetix.bukkit.present.gui;

import com.github.pelmetix.bukkit.ABPlugin;
import com.github.pelmetix.bukkit.config.Config;
import com.github.pelmetix.bukkit.gui.ButtonCell;
import com.github.pelmetix.bukkit.playerdata.PlayerData;
import com.github.pelmetix.bukkit.present.PresentType;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Represents a menu item that checks the player can afford the present type before opening its inventory
 */
public class PresentSelectionButton extends ButtonCell {

    private static final String INSUFFICIENT_FUNDS_MESSAGE = "insufficient-funds-message";

    /**
     * Primary constructor
     *
     * @param itemStack The ItemStack to represent
     * @param abPlugin The plugin instance
     * @param presentType The present instance
     * @param sceneId The scene ID to assign to this player
     * @param presentInventoryGui The inventory GUI to open on click
     */
    public PresentSelectionButton(ItemStack itemStack, ABPlugin abPlugin, PresentType presentType, String sceneId, PresentInventoryGui presentInventoryGui) {
        super(itemStack, (e, button, guiMenu) -> {
            Player player = Bukkit.getPlayer(e.getWhoClicked().getUniqueId());

            // Without an economy every player passes. The balance is only compared here, not
            // withdrawn.
            if (abPlugin.hasEconomy() && abPlugin.getEconomy().getBalance(player) < presentType.getCost()) {
                player.sendMessage(Config.getString(abPlugin, INSUFFICIENT_FUNDS_MESSAGE));
                // The menu is closed so the player sees the funds message instead of staying in
                // the selection.
                player.closeInventory();
                return;
            }

            // Created for this player with the scene ID and present type before the inventory GUI
            // opens.
            new PlayerData<>(player, sceneId, presentType);
            presentInventoryGui.openGui(player);
        });
    }
}
