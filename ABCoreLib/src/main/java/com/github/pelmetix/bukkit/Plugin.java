/*
 * Library plugin entry point: on enable it starts the update check, registers both keys, then
 * hands itself to GuiManager, which registers the gui listeners.
 */
package com.github.pelmetix.bukkit;

import com.github.pelmetix.bukkit.gui.GuiManager;

import org.bukkit.plugin.java.JavaPlugin;

public class Plugin extends JavaPlugin {

    private static final int SPIGOT_ID = 97898;

    @Override
    public void onEnable() {
        super.onEnable();
        new UpdateChecker(this, SPIGOT_ID);
        // Registered at enable, so gui code run afterwards that looks these keys up gets non-null
        // values.
        NamespacedKeys.setKey(Constants.UNSTACKABLE_KEY, this);
        NamespacedKeys.setKey(Constants.GUI_KEY, this);
        GuiManager.onEnable(this);
    }
}
