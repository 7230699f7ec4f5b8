// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit;

public enum ChatColor {
    BOLD('l');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
