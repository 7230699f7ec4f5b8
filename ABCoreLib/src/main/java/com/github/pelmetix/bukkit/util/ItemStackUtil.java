package com.github.pelmetix.bukkit.util;

import com.github.pelmetix.bukkit.Constants;
import com.github.pelmetix.bukkit.NamespacedKeys;
import com.github.pelmetix.bukkit.config.PluginData;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class ItemStackUtil {

    /**
     * A random id, so that the stack stacks with no other.
     */
    public static void makeUnstackable(ItemStack itemStack) {
        ItemMeta meta = itemStack.getItemMeta();
        if (meta == null) {
            return;
        }
        // A fresh UUID on each call, so no two stacks made unstackable ever match.
        MetadataUtil.addString(meta, NamespacedKeys.getKey(Constants.UNSTACKABLE_KEY), UUID.randomUUID().toString());
        // getItemMeta hands back a copy, so the change only takes effect once it is set back.
        itemStack.setItemMeta(meta);
    }

    /**
     * What does not fit in the inventory is dropped at the player.
     */
    public static void givePlayer(Player player, ItemStack... items) {
        // addItem returns the stacks that did not fit; the map is empty when everything fit.
        for (ItemStack rest : player.getInventory().addItem(items).values()) {
            player.getWorld().dropItem(player.getLocation(), rest);
        }
    }

    public static void storeItemStacks(String fileName, Plugin plugin, UUID id, ItemStack[] itemStacks) {
        // Replaces any list already stored under this id, and writes the file at once. Null slots
        // are kept, so positions survive.
        PluginData.getConfig(plugin, fileName).set(id.toString(), Arrays.asList(itemStacks));
        PluginData.saveConfig(plugin, fileName);
    }

    /**
     * Removes the stored items from the file and returns them; null when there are none.
     */
    public static ItemStack[] retrieveItemStacks(String fileName, Plugin plugin, UUID id) {
        FileConfiguration config = PluginData.getConfig(plugin, fileName);
        List<?> list = config.getList(id.toString());
        if (list == null) {
            return null;
        }
        // The entry is cleared and the file saved before returning, so a second call for the same
        // id gets null.
        config.set(id.toString(), null);
        PluginData.saveConfig(plugin, fileName);
        // For example, stored {paper, null, skull} comes back with the null still in the middle.
        return list.toArray(new ItemStack[0]);
    }
}
