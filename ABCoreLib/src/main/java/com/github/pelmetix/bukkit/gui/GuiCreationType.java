/*
 * Lists the two creation modes that the GUI menu constructors accept.
 */
package com.github.pelmetix.bukkit.gui;

public enum GuiCreationType {

    TEMPLATE,
    INDIVIDUAL

}
