package com.github.pelmetix.bukkit.gui;

/**
 * A gui with a name and size.
 */
public abstract class GuiMenuInstance extends FlexibleGuiMenu<GuiMenuInstance> {

    /**
     * The title is given up front, unlike GuiMenuTemplate, whose title is set later.
     */
    public GuiMenuInstance(String title, int size) {
        super(title, size);
    }
}
