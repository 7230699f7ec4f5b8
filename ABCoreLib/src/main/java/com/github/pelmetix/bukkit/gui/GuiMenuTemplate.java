package com.github.pelmetix.bukkit.gui;

import com.github.pelmetix.bukkit.config.Config;
import com.github.pelmetix.bukkit.config.ConfigReloadListener;

/**
 * A gui with a size whose title can be set later. Registers itself for config reloads.
 */
public abstract class GuiMenuTemplate extends FlexibleGuiMenu<GuiMenuTemplate> implements ConfigReloadListener {

    public GuiMenuTemplate(int size) {
        super(size);
        // Registered in the constructor, so every instance, subclasses included, is registered as
        // soon as it is created.
        Config.registerConfigReloadListener(this);
    }

    /**
     * Sets the title of this gui.
     */
    public void setTitle(String title) {
        super.title = title;
    }

}
