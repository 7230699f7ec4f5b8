package com.github.pelmetix.bukkit.present.gui;

import com.github.pelmetix.bukkit.ABPlugin;
import com.github.pelmetix.bukkit.config.Config;
import com.github.pelmetix.bukkit.gui.BlockedCell;
import com.github.pelmetix.bukkit.gui.ButtonCell;
import com.github.pelmetix.bukkit.gui.Cell;
import com.github.pelmetix.bukkit.gui.GuiMenuBase;
import com.github.pelmetix.bukkit.gui.GuiMenuInstance;
import com.github.pelmetix.bukkit.present.Constants;
import com.github.pelmetix.bukkit.util.ItemStackUtil;
import com.github.pelmetix.bukkit.util.MetadataUtil;

import java.text.MessageFormat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * Menu for a present's contents. Each slot hands over its item once, and anything left untaken is
 * given on close.
 */
public class PresentReceiveGui extends GuiMenuInstance {

    private static final String PRESENT_RECEIVE_GUI_TITLE = "present-receive-gui-title";
    public static final String PRESENT_RECEIVE_MESSAGE = "present-receive-message";
    public static final String PRESENT_RECEIVE_MESSAGE_MULTI = "present-receive-message-multi";
    private static final String PRESENT_OPEN_CRAFTER_MESSAGE = "present-open-crafter-message";

    private ABPlugin plugin;
    private Player presentCrafter;

    /**
     * Instance a 'present receive' GUI instance for the given present
     *
     * @param itemStacks The ItemStacks to insert into the GUI
     */
    public PresentReceiveGui(ABPlugin plugin, ItemStack present, ItemStack[] itemStacks) {
        // One slot per stored item, so the menu size is the array length.
        super(Config.getString(plugin, PRESENT_RECEIVE_GUI_TITLE), itemStacks.length);
        this.plugin = plugin;

        // The crafter is looked up once when the menu is built. It stays null if they are not
        // online at that moment.
        presentCrafter = Bukkit.getPlayer(MetadataUtil.getUUID(present.getItemMeta(), new NamespacedKey(plugin, Constants.KEY_CRAFTER)));

        Cell[] buttons = new Cell[itemStacks.length];

        for (int i = 0; i < itemStacks.length; i++) {
            buttons[i] = new ButtonCell(itemStacks[i], (e, button, gui) -> {
                Player player = Bukkit.getPlayer(e.getWhoClicked().getUniqueId());

                // give the item only if the slot isn't blocked
                ItemStack itemStack = button.getItemStack();
                // A taken slot is replaced by the blocked-slot item. This check is what stops the
                // same item from being given twice.
                if(!itemStack.equals(BlockedCell.getBlockedSlotItemStack())) {
                    ItemStackUtil.givePlayer(player, itemStack);
                    // Updating the open top inventory keeps the visible slot in step with the
                    // cell.
                    button.updateItemStack(BlockedCell.getBlockedSlotItemStack(), player.getOpenInventory().getTopInventory());
                    notifyPlayer(player, itemStack);
                    player.playSound(player.getLocation(), Sound.ITEM_BOOK_PAGE_TURN, 3f, 2f);
                }
            });
        }

        setCells(buttons);
    }

    /**
     * Notifies the player that they received the given item stack
     *
     * @param player The player
     * @param itemStack The item stack
     */
    private void notifyPlayer(Player player, ItemStack itemStack) {
        if(itemStack.getAmount() > 1) {
            // The multi message gets the name as {0} and the amount as {1}. The single message
            // gets only {0}.
            player.sendMessage(MessageFormat.format(Config.getString(plugin, PRESENT_RECEIVE_MESSAGE_MULTI), getItemName(itemStack), itemStack.getAmount()));
        }
        else {
            player.sendMessage(MessageFormat.format(Config.getString(plugin, PRESENT_RECEIVE_MESSAGE), getItemName(itemStack)));
        }
    }

    /**
     * Returns the displayed item name, whether it is the item type or a display name
     *
     * @param itemStack The item stack
     *
     * @return the displayed item name, whether it is the item type or a display name
     */
    private String getItemName(ItemStack itemStack) {
        // Display names are shown bold. Otherwise the material name is lower-cased, so
        // DIAMOND_SWORD shows as diamond_sword.
        if(itemStack.getItemMeta().hasDisplayName())
            return "" + ChatColor.BOLD + itemStack.getItemMeta().getDisplayName();
        else
            return itemStack.getType().toString().toLowerCase();
    }

    /**
     * Gives any remaining items to the player
     *
     * @param player The player
     * @param menu The menu GUI
     */
    public void giveRemaining(Player player, GuiMenuBase menu) {
        // for all cells in the menu, give any non-blocked buttons to the player and inform of the item in chat (without closing))
        boolean itemsLeft = false;
        for (Cell cell : menu.getCells()) {
            if (cell instanceof ButtonCell) {
                ItemStack itemStack = ((ButtonCell) cell).getItemStack();
                if(!itemStack.equals(BlockedCell.getBlockedSlotItemStack())) {
                    ItemStackUtil.givePlayer(player, itemStack);
                    notifyPlayer(player, itemStack);
                    itemsLeft = true;
                }
            }
        }

        // The sounds play only when at least one item was still untaken.
        if(itemsLeft)
            playSounds(player, player.getLocation());
    }

    /**
     * Plays the book page sound, then again at a higher pitch after a short delay
     *
     * @param player The player
     * @param location The location of the sound
     */
    private void playSounds(Player player, Location location) {
        player.playSound(location, Sound.ITEM_BOOK_PAGE_TURN, 3f, 1f);
        // The higher-pitched page turn follows 7 ticks later, about 0.35 s at 20 ticks per second.
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () ->
                player.playSound(location, Sound.ITEM_BOOK_PAGE_TURN, 3f, 2f), 7L);
    }

    /**
     * On GUI close
     *
     * @param player The player
     * @param inventory The inventory
     */
    @Override
    protected void onGuiClose(Player player, Inventory inventory) {
        super.onGuiClose(player, inventory);

        // give remaining items to the player
        giveRemaining(player, this);
    }

    /**
     * On GUI load
     *
     * @param player The player
     * @param inventory The inventory
     */
    @Override
    protected void onGuiLoad(Player player, Inventory inventory) {
        super.onGuiLoad(player, inventory);

        // play book sound
        playSounds(player, player.getLocation());

        // Only an online crafter is notified. The sound and hearts are placed at the opener's
        // location but are sent only to the crafter.
        if (presentCrafter != null && presentCrafter.isOnline()) {
            playSounds(presentCrafter, player.getLocation());
            presentCrafter.spawnParticle(Particle.HEART, player.getLocation().add(new Vector(0, 2, 0)), 1);
            presentCrafter.sendMessage(MessageFormat.format(Config.getString(plugin, PRESENT_OPEN_CRAFTER_MESSAGE), player.getDisplayName()));
        }
    }
}
