/*
 * Handles a player's use of the item in their main hand and, when that item carries a present id
 * in its metadata, opens it. The id is read under the plugin's namespaced key, and the stored
 * contents are looked up by that id in the plugin's data file. If contents are found, the present
 * item is removed from the hand, and the contents are shown in a receive GUI or handed over
 * directly if the GUI fails. If nothing is stored, the player gets the configured cleanup message.
 * Clicks on interactable blocks and items without an id are ignored.
 */
package com.github.pelmetix.bukkit.present.listeners;

import com.github.pelmetix.bukkit.ABPlugin;
import com.github.pelmetix.bukkit.config.Config;
import com.github.pelmetix.bukkit.config.PluginData;
import com.github.pelmetix.bukkit.present.Constants;
import com.github.pelmetix.bukkit.present.gui.PresentReceiveGui;
import com.github.pelmetix.bukkit.util.ItemStackUtil;
import com.github.pelmetix.bukkit.util.MetadataUtil;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PresentClickListener implements Listener {
    private static final String PRESENT_CLEANUP_MESSAGE = "present-cleanup-message";
    private static final ItemStack AIR = new ItemStack(Material.AIR);
    private ABPlugin plugin;
    
    public PresentClickListener(ABPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerUse(PlayerInteractEvent event) {
        // Clicks on interactable blocks return before the event is cancelled, so those blocks keep
        // their normal use even with a present in hand.
        if (event.getClickedBlock() != null && event.getClickedBlock().getType().isInteractable()) return;
        Player player = event.getPlayer();
        ItemStack presentItemStack = player.getInventory().getItemInMainHand();
        UUID presentId = getPresentId(presentItemStack);
        
        // Ordinary items end here with the event left uncancelled.
        if (presentId == null) return;
        
        ItemStack[] presentContents = ItemStackUtil.retrieveItemStacks(Constants.DATA_FILENAME, plugin, presentId);
        
        if (presentContents != null) {
            // Setting the value to null removes the entry stored under the present id plus the
            // date suffix.
            PluginData.getConfig(plugin, Constants.DATA_FILENAME).set(presentId + Constants.DATE_SUFFIX, null);
            // Null slots are filtered out so the GUI only receives real stacks; for example, a
            // stored array with two nulls in five slots becomes three.
            presentContents = Arrays
                    .stream(presentContents)
                    .filter(Objects::nonNull)
                    .toArray(ItemStack[]::new);
            PresentReceiveGui presentReceiveGui = new PresentReceiveGui(plugin, presentItemStack, presentContents);
            // The hand is emptied before the GUI opens, so the present is used up even if opening
            // throws.
            player.getInventory().setItemInMainHand(AIR);
            try {
                presentReceiveGui.openGui(player);
            }
            catch (Exception e) {
                e.printStackTrace();
                // If the GUI cannot be shown, the remaining contents are given to the player
                // directly.
                presentReceiveGui.giveRemaining(player, presentReceiveGui);
            }
        } else {
            player.sendMessage(Config.getString(plugin, PRESENT_CLEANUP_MESSAGE));
        }
        // Both the opened-present and the cleanup-message branches cancel the event.
        event.setCancelled(true);
    }

    /**
     * Returns null for items without meta, such as air, so an empty hand is treated like any other
     * non-present item.
     */
    private UUID getPresentId(ItemStack itemInMainHand) {
        ItemMeta itemMeta = itemInMainHand.getItemMeta();
        if (itemMeta != null) {
            return MetadataUtil.getUUID(itemMeta, new NamespacedKey(plugin, Constants.KEY_ID));
        }
        return null;
    }
}
