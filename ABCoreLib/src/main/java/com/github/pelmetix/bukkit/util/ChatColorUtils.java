package com.github.pelmetix.bukkit.util;

import net.md_5.bungee.api.ChatColor;

public class ChatColorUtils {

    /**
     * Turns '&' colour codes into Minecraft's; null stays null.
     */
    public static String formatColors(String text) {
        if (text == null) {
            return null;
        }
        // For example, "&4Other" becomes "§4Other".
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
