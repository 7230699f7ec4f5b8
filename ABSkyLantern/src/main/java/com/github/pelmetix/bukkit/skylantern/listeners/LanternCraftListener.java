/*
 * Stops players who lack the craft permission from crafting a Sky Lantern, and tells them why. The
 * handler first rules out non-player clickers, results that are not player heads, and heads whose
 * item-type tag is not SkyLantern.NAME, and only then checks the permission.
 */
package com.github.pelmetix.bukkit.skylantern.listeners;

import com.github.pelmetix.bukkit.ABPlugin;
import com.github.pelmetix.bukkit.config.Config;
import com.github.pelmetix.bukkit.skylantern.Constants;
import com.github.pelmetix.bukkit.skylantern.SkyLantern;
import com.github.pelmetix.bukkit.util.MetadataUtil;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;

/**
 * Disallow crafting of a Sky Lantern without a specific permission.
 */
public class LanternCraftListener implements Listener {

	private static final String CRAFT_PERMISSION = "abskylantern.craft";
	private static final String PERMISSION_DENIED_MESSAGE = "lantern-craft-permission-denied-message";

	private ABPlugin plugin;

	public LanternCraftListener(ABPlugin plugin) {
		super();
		this.plugin = plugin;
	}

	@EventHandler
	public void onItemCraft(CraftItemEvent e) {
		HumanEntity humanEntity = e.getWhoClicked();
		if (!(humanEntity instanceof Player)) {
			return;
		}
		Player player = (Player) humanEntity;

		if (!e.getRecipe().getResult().getType().equals(Material.PLAYER_HEAD)) {
			return;
		}

		// Reads the item-type tag from the recipe result's meta under a key namespaced to this
		// plugin; the cheaper material check above runs first.
		String itemType = MetadataUtil.getString(e.getRecipe().getResult().getItemMeta(),
				new NamespacedKey(this.plugin, Constants.ITEM_TYPE));

		if (itemType == null || !itemType.equals(SkyLantern.NAME)) {
			return;
		}

		if (player.hasPermission(CRAFT_PERMISSION)) {
			return;
		}

		// Cancelling the event keeps the crafted item from being produced, and the message text is
		// read from the config key.
		e.setCancelled(true);
		player.sendMessage(Config.getString(this.plugin, PERMISSION_DENIED_MESSAGE));
	}
}
