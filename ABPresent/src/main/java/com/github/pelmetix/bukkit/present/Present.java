package com.github.pelmetix.bukkit.present;

import com.github.pelmetix.bukkit.skull.NonPlayerSkull;
import com.github.pelmetix.bukkit.util.MetadataUtil;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * A Present is a GUI menu button for viewing presents
 */
public class Present extends NonPlayerSkull {

    /**
     * Creates a present
     *
     * @param presentType game present instance
     */
    public Present(PresentType presentType) {
        // The skull texture, name and color are read from config on each call, so they follow the
        // current config values.
        super(presentType.getTexture());
        ItemMeta meta = this.getItemMeta();
        meta.setDisplayName(presentType.getColorString() + presentType.getName());
        setItemMeta(meta);
    }

    /**
     * Returns true if and only if the given ItemStack is identified as a Present type
     *
     * @param plugin The plugin
     * @param itemStack The ItemStack
     * @return true if and only if the given ItemStack is identified as a Present type
     */
    public static boolean isPresent(Plugin plugin, ItemStack itemStack){
        // A stack counts as a present only if it carries a UUID under this plugin's id key. The
        // skull look and name alone are not enough.
        return MetadataUtil.getUUID(itemStack.getItemMeta(), new NamespacedKey(plugin, Constants.KEY_ID)) != null;
    }
}
