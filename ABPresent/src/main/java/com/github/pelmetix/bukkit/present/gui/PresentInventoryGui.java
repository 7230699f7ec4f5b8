package com.github.pelmetix.bukkit.present.gui;

import com.github.pelmetix.bukkit.ABPlugin;
import com.github.pelmetix.bukkit.config.Config;
import com.github.pelmetix.bukkit.config.PluginData;
import com.github.pelmetix.bukkit.gui.Cell;
import com.github.pelmetix.bukkit.gui.EmptyCell;
import com.github.pelmetix.bukkit.gui.GuiMenuInstance;
import com.github.pelmetix.bukkit.playerdata.PlayerData;
import com.github.pelmetix.bukkit.present.Constants;
import com.github.pelmetix.bukkit.present.Present;
import com.github.pelmetix.bukkit.present.PresentType;
import com.github.pelmetix.bukkit.present.metrics.PluginMetrics;
import com.github.pelmetix.bukkit.util.ItemStackUtil;
import com.github.pelmetix.bukkit.util.MetadataUtil;

import java.text.MessageFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Present inventory GUI
 */
public class PresentInventoryGui extends GuiMenuInstance {

    private static final String FILL_PRESENT_GUI_TITLE = "fill-present-gui-title";
    private static final String PRESENT_FILL_CANCEL_MESSAGE = "present-fill-cancel-message";
    private static final String PRESENT_ILLEGAL_ITEM_MESSAGE = "present-illegal-item-message";
    private static final String PRESENT_ITEM_NAME = "present-item-name";
    private static final String BLACKLIST_MATERIALS = "blacklist-materials";
    private static final String BLACKLIST_PRESENT = "blacklist-present";
    private static final String CRAFTED_BY_LORE = "crafted-by-lore";

    private ABPlugin plugin;

    /**
     * Primary constructor
     *
     * @param plugin The plugin instance
     * @param size The present size
     */
    public PresentInventoryGui(ABPlugin plugin, int size) {
        // The title is read only here, so a later config reload leaves existing instances
        // unchanged.
        super(Config.getString(plugin, FILL_PRESENT_GUI_TITLE), size);
        this.plugin = plugin;

        Cell[] cells = new Cell[size];
        // Every slot shares the one EmptyCell object.
        Arrays.fill(cells, new EmptyCell());
        setCells(cells);
    }

    /**
     * On GUI close
     *
     * @param player The player
     * @param inventory The inventory
     */
    @Override
    protected void onGuiClose(Player player, Inventory inventory) {
        ItemStack[] itemStacks = getItems(inventory);
        // A null result, or an inventory with no slots, ends here without any message.
        if(itemStacks != null && inventory.getContents().length != 0) {

            // Empty slots are dropped first, so an inventory with nothing in it cancels with a
            // message instead of making an empty present.
            itemStacks = Arrays.stream(itemStacks)
                    .filter(Objects::nonNull)
                    .toArray(ItemStack[]::new);

            if(itemStacks.length == 0) {
                player.sendMessage(Config.getString(plugin, PRESENT_FILL_CANCEL_MESSAGE));
                return;
            }

            // hasIllegalItems has already returned every item to the player.
            if(hasIllegalItems(player, itemStacks)) {
                return;
            }

            // fetch the selected present type
            PlayerData<PresentType> presentSelectionData = PlayerData.getData(player, PresentSelectionGui.SCENE_ID);
            PresentType presentType = presentSelectionData.getData();

            // charge the player if currency is enabled
            if (plugin.hasEconomy())
                plugin.getEconomy().withdrawPlayer(player, presentType.getCost());

            // create a UUID to store against the present data
            UUID presentId = UUID.randomUUID();

            // store the items against the UUID
            storePresentData(presentId, itemStacks);

            // construct the Present
            Present present = new Present(presentType);

            // update the metadata of the Present
            updatePresentMetadata(present, presentId, presentType, player);

            // increment global present count
            PluginMetrics.addPresentCreated();

            // give the player the Present
            ItemStackUtil.givePlayer(player, present);

        }
    }

    /**
     * Returns true if and only if the item array contains an illegal item stack
     *
     * @param player The player
     * @param itemStacks The items
     *
     * @return true if and only if the item array contains an illegal item stack
     */
    private boolean hasIllegalItems(Player player, ItemStack[] itemStacks) {
        List<Material> blacklistMaterials = Config.getMaterialList(plugin, BLACKLIST_MATERIALS);
        // The checks stop at the first illegal stack, and then every stack goes back to the
        // player, not only the bad one.
        for(ItemStack itemStack : itemStacks) {
            if(blacklistMaterials.contains(itemStack.getType())) {
                // MessageFormat puts the material name, such as "DIRT", into {0}. A single quote
                // in the configured message must be doubled, or the text after it is not
                // formatted.
                player.sendMessage(MessageFormat.format(Config.getString(plugin, PRESENT_ILLEGAL_ITEM_MESSAGE), itemStack.getType().toString()));
                ItemStackUtil.givePlayer(player, itemStacks);
                return true;
            }

            // Presents are refused inside presents only when blacklist-present is true.
            if(Config.getBoolean(plugin, BLACKLIST_PRESENT) && Present.isPresent(plugin, itemStack)) {
                player.sendMessage(MessageFormat.format(Config.getString(plugin, PRESENT_ILLEGAL_ITEM_MESSAGE), Config.getString(plugin, PRESENT_ITEM_NAME)));
                ItemStackUtil.givePlayer(player, itemStacks);
                return true;
            }
        }

        return false;
    }

    /**
     * Stores the given items in the config as the given UUID
     *
     * @param presentId The Present id
     * @param itemStacks The items to store
     */
    private void storePresentData(UUID presentId, ItemStack[] itemStacks) {
        // The items are written to file at once. The date below is only set in memory and is
        // written by the next save of this file.
        ItemStackUtil.storeItemStacks(Constants.DATA_FILENAME, plugin, presentId, itemStacks);

        LocalDateTime dateTime = LocalDateTime.now();
        ZonedDateTime zdt = ZonedDateTime.of(dateTime, ZoneId.systemDefault());

        FileConfiguration config = PluginData.getConfig(plugin, Constants.DATA_FILENAME);
        // Key is the present id plus DATE_SUFFIX, and the value is epoch milliseconds. Going
        // through the system zone does not change the instant.
        config.set(presentId.toString() + Constants.DATE_SUFFIX, zdt.toInstant().toEpochMilli());
    }

    /**
     * Updates the metadata on the given present with the given info
     *
     * @param present The present to update
     * @param presentId The present id
     * @param presentType The present type
     * @param player The player who created the present
     */
    private void updatePresentMetadata(Present present, UUID presentId, PresentType presentType, Player player) {
        ItemMeta meta = present.getItemMeta();
        // The type's colour string comes before the configured name, so it colours the name.
        meta.setDisplayName(presentType.getColorString() + Config.getString(plugin, PRESENT_ITEM_NAME));
        meta.setLore(Arrays.asList(
                MessageFormat.format(Config.getString(plugin, CRAFTED_BY_LORE), player.getDisplayName())));

        // add the id plus version and crafter for future reference
        MetadataUtil.addUUID(meta, new NamespacedKey(plugin, Constants.KEY_ID), presentId);
        // The plugin version at creation time is stored, not the version at the time the present
        // is read.
        MetadataUtil.addString(meta, new NamespacedKey(plugin, Constants.KEY_VERSION), plugin.getDescription().getVersion());
        MetadataUtil.addUUID(meta, new NamespacedKey(plugin, Constants.KEY_CRAFTER), player.getUniqueId());
        present.setItemMeta(meta);
    }

}
