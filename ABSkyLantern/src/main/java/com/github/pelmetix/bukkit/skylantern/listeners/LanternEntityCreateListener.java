/*
 * Releases a Sky Lantern when a player right-clicks with one in the main hand. onPlayerUse runs
 * its checks in a fixed order: permission, global lantern limit, per-player cooldown, then liquid.
 * The first check that fails sends a config message and cancels the event. On success it picks a
 * spawn point, takes one lantern from non-creative players, records the release time in the static
 * cooldownTracker, spawns a SkyLanternEntity and counts the release in PluginMetrics.
 */
package com.github.pelmetix.bukkit.skylantern.listeners;

import com.github.pelmetix.bukkit.ABPlugin;
import com.github.pelmetix.bukkit.config.Config;
import com.github.pelmetix.bukkit.skylantern.SkyLantern;
import com.github.pelmetix.bukkit.skylantern.SkyLanternEntity;
import com.github.pelmetix.bukkit.skylantern.metrics.PluginMetrics;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class LanternEntityCreateListener implements Listener {
	private static final String USE_LANTERN_PERMISSION = "abskylantern.use";
	private static final String PERMISSION_DENIED_MESSAGE = "lantern-use-permission-denied-message";
	private static final String LANTERN_PLACE_IN_LIQUID_MESSAGE = "lantern-place-in-liquid-message";
	private static final String LANTERN_GLOBAL_LIMIT = "lantern-global-limit";
	private static final String LANTERN_GLOBAL_LIMIT_MESSAGE = "lantern-global-limit-message";
	private static final String LANTERN_USE_COOLDOWN_AMOUNT = "lantern-use-cooldown-amount";
	private static final String LANTERN_USE_COOLDOWN_TIME = "lantern-use-cooldown-time";
	private static final String LANTERN_USE_COOLDOWN_MESSAGE = "lantern-use-cooldown-message";
	private static final ItemStack AIR = new ItemStack(Material.AIR);

	/**
	 * Release times per player UUID, shared by all instances; each queue's capacity is the
	 * cooldown amount read when the queue is first created.
	 */
	private static Map<UUID, ArrayBlockingQueue<Calendar>> cooldownTracker = new HashMap<>();

	private ABPlugin plugin;

	public LanternEntityCreateListener(ABPlugin plugin) {
		super();
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerUse(PlayerInteractEvent e) {
		// the event comes once for each hand: only the main hand's releases the lantern held there
		if (isIncorrectAction(e) || e.getHand() != EquipmentSlot.HAND) {
			return;
		}

		Player player = e.getPlayer();

		ItemStack lanternItemStack = player.getInventory().getItemInMainHand();
		if (!SkyLantern.isSkyLantern(this.plugin, lanternItemStack)) {
			// not a lantern
			return;
		}

		if (!player.hasPermission(USE_LANTERN_PERMISSION)) {
			player.sendMessage(Config.getString(this.plugin, PERMISSION_DENIED_MESSAGE));
			e.setCancelled(true);
			return;
		}

		if (globalLimitReached()) {
			player.sendMessage(MessageFormat.format(Config.getString(this.plugin, LANTERN_GLOBAL_LIMIT_MESSAGE),
					Config.getInt(this.plugin, LANTERN_GLOBAL_LIMIT)));
			e.setCancelled(true);
			return;
		}

		if (playerHasCooldown(player)) {
			// Placeholder 0 gets the allowed use count and placeholder 1 the cooldown seconds.
			player.sendMessage(MessageFormat.format(Config.getString(this.plugin, LANTERN_USE_COOLDOWN_MESSAGE),
					Config.getInt(this.plugin, LANTERN_USE_COOLDOWN_AMOUNT),
					Config.getInt(this.plugin, LANTERN_USE_COOLDOWN_TIME)));
			e.setCancelled(true);
			return;
		}

		if (this.isPlacedInWater(e)) {
			e.getPlayer().sendMessage(Config.getString(this.plugin, LANTERN_PLACE_IN_LIQUID_MESSAGE));
			e.setCancelled(true);
			return;
		}

		// Example: clicking the top face of the block at (10, 64, 20) adds (0, 1, 0), then
		// centring and dropping one gives (10.5, 64, 20.5); a click in air uses one block above
		// the player's feet.
		Location location = null;
		if (e.getClickedBlock() != null) {
			location = e.getClickedBlock().getLocation().add(e.getBlockFace().getDirection());
			location.add(0.5, -1.0, 0.5);
		} else {
			location = player.getLocation().add(0, 1, 0);
		}

		if (!player.getGameMode().equals(GameMode.CREATIVE)) {
			if (lanternItemStack.getAmount() > 1) {
				lanternItemStack.setAmount(lanternItemStack.getAmount() - 1);
			} else {
				player.getInventory().setItemInMainHand(AIR);
			}
		}

		// add this interaction to the player's cooldown record
		ArrayBlockingQueue<Calendar> queue = cooldownTracker.get(player.getUniqueId());
		// The get above finds a queue only because playerHasCooldown ran computeIfAbsent earlier
		// in this call, so that check must stay before this step.
		if (!queue.offer(Calendar.getInstance())) {
			// if can't add, the queue is full, so use it as a FIFO queue
			queue.poll();
			queue.add(Calendar.getInstance());
		}

		// Lowered another 0.3, so the block example above spawns at y 63.7.
		new SkyLanternEntity(this.plugin, location.add(0, -0.3, 0));
		PluginMetrics.addLanternReleased();
		e.setCancelled(true);
	}

	/**
	 * Creates the player's queue on first use, and reports a cooldown only when the queue is full.
	 * Example: with amount 3 and time 60, a full queue whose oldest entry is 40 seconds old is
	 * after the limit of 60 seconds ago, so this returns true.
	 */
	private boolean playerHasCooldown(Player player) {
		int cooldownAmount = Config.getInt(plugin, LANTERN_USE_COOLDOWN_AMOUNT);
		cooldownTracker.computeIfAbsent(player.getUniqueId(), key -> new ArrayBlockingQueue<>(cooldownAmount));

		ArrayBlockingQueue<Calendar> queue = cooldownTracker.get(player.getUniqueId());

		if (queue.size() < cooldownAmount) {
			// if you have used less than the allowed amount, you cannot be in cooldown
			return false;
		}

		// if at capacity, we can determine if cooldown active based on the oldest entry
		Calendar cooldownDate = queue.peek();

		int cooldownSeconds = Config.getInt(this.plugin, LANTERN_USE_COOLDOWN_TIME);

		Calendar lastAllowedTime = Calendar.getInstance();
		lastAllowedTime.add(Calendar.SECOND, -cooldownSeconds);

		return cooldownDate.after(lastAllowedTime);
	}

	/**
	 * The test is >=, so with a limit of 10, the tenth live lantern already blocks further
	 * releases.
	 */
	private boolean globalLimitReached() {
		int globalLimit = Config.getInt(this.plugin, LANTERN_GLOBAL_LIMIT);
		return SkyLanternEntity.getLanternCount() >= globalLimit;
	}

	/**
	 * && binds tighter than ||, so this is true for any action that is not a right-click, and for
	 * a right-click on a block that isInteractable accepts.
	 */
	public boolean isIncorrectAction(PlayerInteractEvent e) {
		return !(e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK))
				|| e.getClickedBlock() != null && isInteractable(e.getClickedBlock());
	}

	/**
	 * True when the clicked block or the block above it is liquid, or for an air click when the
	 * player's eye block is liquid.
	 */
	public boolean isPlacedInWater(PlayerInteractEvent e) {
		return (e.getClickedBlock() != null
				&& (e.getClickedBlock().isLiquid() || e.getClickedBlock().getRelative(BlockFace.UP).isLiquid()))
				|| (e.getAction().equals(Action.RIGHT_CLICK_AIR)
						&& e.getPlayer().getEyeLocation().getBlock().isLiquid());
	}

	/**
	 * Starts from Material.isInteractable, then matches enum names to treat stairs, fences,
	 * redstone ore and wire, pumpkins and moving pistons as not interactable, so right-clicking
	 * them still releases a lantern.
	 */
	public boolean isInteractable(Block block) {
		if (block == null) {
			return false;
		}

		Material type = block.getType();
		boolean interactable = type.isInteractable();

		if (!interactable) {
			// if we determined not interactable, it's not, so we know the result now
			return false;
		}


		// some materials are reported as interactable but are treated here as not
		// interactable

		String typeName = type.toString();

		// is a stairs
		return !(typeName.endsWith("_STAIRS")

				|| typeName.endsWith("_FENCE") || typeName.equals("REDSTONE_ORE")

				|| typeName.equals("REDSTONE_WIRE")

				|| typeName.equals("PUMPKIN")

				|| typeName.equals("MOVING_PISTON"));
	}
}
