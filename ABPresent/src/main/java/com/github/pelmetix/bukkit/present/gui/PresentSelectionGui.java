package com.github.pelmetix.bukkit.present.gui;

import com.github.pelmetix.bukkit.ABPlugin;
import com.github.pelmetix.bukkit.config.Config;
import com.github.pelmetix.bukkit.gui.ButtonCell;
import com.github.pelmetix.bukkit.gui.GuiMenuTemplate;
import com.github.pelmetix.bukkit.present.Present;
import com.github.pelmetix.bukkit.present.PresentType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.ItemMeta;

/**
 * Present selection GUI
 */
public class PresentSelectionGui extends GuiMenuTemplate {

    /**
     * Scene id handed to every selection button built below.
     */
    static final String SCENE_ID = "present.selection";
    private static final String SELECT_PRESENT_GUI_TITLE = "select-present-gui-title";
    private static final String CURRENCY_LORE = "currency-lore";
    private static final String PRESENT_SIZE_LORE = "present-size-lore";

    /**
     * Three rows of nine. Each PresentType takes one cell, so there must be no more than 27 types
     * or filling the cells array throws ArrayIndexOutOfBoundsException.
     */
    private static final int SIZE = 27;

    /**
     * Instances a 'present selection' GUI
     *
     * @param plugin The plugin instance
     */
    public PresentSelectionGui(ABPlugin plugin) {
        super(SIZE);
        // Builds the title and cells now. Calling onConfigReload again rebuilds both from the
        // current config.
        onConfigReload(plugin);
    }

    /**
     * On config reload, refresh this GUI
     *
     * @param plugin The plugin
     */
    public void onConfigReload(ABPlugin plugin) {
        setTitle(Config.getString(plugin, SELECT_PRESENT_GUI_TITLE));

        // check if there are multiple present sizes
        boolean multiplePresentSizes = hasMultiplePresentSizes();

        ButtonCell[] cells = new ButtonCell[SIZE];
        int i = 0;

        for(PresentType presentType : PresentType.values()) {
            // create present instance
            Present present = new Present(presentType);

            // set current plugin instance
            ABPlugin abPlugin = ABPlugin.getPluginInstance();

            // set menu item lore
            ItemMeta meta = present.getItemMeta();
            List<String> lore = new ArrayList<>();
            // The cost line only appears when an economy is hooked in.
            if (abPlugin.hasEconomy())
                lore.add(MessageFormat.format(Config.getString(abPlugin, CURRENCY_LORE), presentType.getCost()));

            // The size line is shown only when present types differ in size.
            if(multiplePresentSizes)
                lore.add(MessageFormat.format(Config.getString(abPlugin, PRESENT_SIZE_LORE), presentType.getSize()));

            meta.setLore(lore);
            present.setItemMeta(meta);

            // create menu item for gui
            cells[i++] = new PresentSelectionButton(present, abPlugin, presentType, SCENE_ID, new PresentInventoryGui(plugin, presentType.getSize()));
        }

        // Cells after the last present type stay null.
        setCells(cells);
    }

    /**
     * Returns true if the config contains multiple present sizes
     */
    public static boolean hasMultiplePresentSizes() {
        // compare every present size against the first one
        int size = PresentType.PRESENT_1.getSize();
        // The loop includes PRESENT_1, which always matches itself. If every type has the same
        // size, this returns false.
        for (PresentType presentType : PresentType.values()) {
            if (presentType.getSize() != size)
                return true;
        }
        return false;
    }
}
