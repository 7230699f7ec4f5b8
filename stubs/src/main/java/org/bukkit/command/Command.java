// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.command;

public abstract class Command {
    private String permission;
    private String usage;

    public String getPermission() { return permission; }

    public void setPermission(String permission) { this.permission = permission; }

    public String getUsage() { return usage; }

    public Command setUsage(String usage) {
        this.usage = usage;
        return this;
    }
}
