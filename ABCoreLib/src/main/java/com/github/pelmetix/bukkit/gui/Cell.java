package com.github.pelmetix.bukkit.gui;

/**
 * A slot of a gui. Its position is the slot where it was last placed.
 */
public abstract class Cell implements GuiCell {

    private int position;

    public int getPosition() {
        return this.position;
    }

    /**
     * Package-private: only GuiMenuBase.setCells places cells.
     */
    void setPosition(int position) {
        this.position = position;
    }
}
