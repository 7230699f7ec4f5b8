package com.github.pelmetix.bukkit.present.gui;

import com.github.pelmetix.bukkit.ABPlugin;
import com.github.pelmetix.bukkit.config.Config;
import com.github.pelmetix.bukkit.gui.ButtonCell;
import com.github.pelmetix.bukkit.gui.Cell;
import com.github.pelmetix.bukkit.gui.GuiMenuTemplate;
import com.github.pelmetix.bukkit.present.Plugin;
import com.github.pelmetix.bukkit.present.Present;
import com.github.pelmetix.bukkit.present.PresentType;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.ItemMeta;

public class PresentSelectionGui extends GuiMenuTemplate {
    static final String SCENE_ID = "present.selection";
    private static final String SELECT_PRESENT_GUI_TITLE = "select-present-gui-title";
    private static final String CURRENCY_LORE = "currency-lore";
    private static final String PRESENT_SIZE_LORE = "present-size-lore";

    private static final int SIZE = 27;

    public PresentSelectionGui(ABPlugin plugin) {
        super(SIZE);

        onConfigReload(plugin);
    }

    public void onConfigReload(ABPlugin plugin) {
        setTitle(Config.getString(plugin, SELECT_PRESENT_GUI_TITLE));

        boolean multiplePresentSizes = hasMultiplePresentSizes();

        int i = 0;

        // One button cell per present type.
        ButtonCell[] cells = new ButtonCell[SIZE];

        // Add present options
        for (PresentType presentType : PresentType.values()) {
            Present present = new Present(presentType);

            // Add appropriate lore
            ABPlugin abPlugin = Plugin.getPluginInstance();
            ItemMeta meta = present.getItemMeta();
            List<String> lore = new ArrayList<>();
            if (abPlugin.hasEconomy()) {
                lore.add(String.format(Config.getString(abPlugin, CURRENCY_LORE), presentType.getCost()));
            }
            if (multiplePresentSizes) {
                lore.add(String.format(Config.getString(abPlugin, PRESENT_SIZE_LORE), presentType.getSize()));
            }
            meta.setLore(lore);
            present.setItemMeta(meta);

            ButtonCell guiButton = new PresentSelectionButton(
                    present,
                    abPlugin,
                    presentType,
                    SCENE_ID,
                    new PresentInventoryGui(plugin, presentType.getSize()));

            cells[i++] = guiButton;
        }

        setCells((Cell[]) cells);
    }

    public static boolean hasMultiplePresentSizes() {
        int size = PresentType.PRESENT_1.getSize();
        for (PresentType presentType : PresentType.values()) {
            if (presentType.getSize() != size ) {
                return true;
            }
        }

        return false;
    }
}
