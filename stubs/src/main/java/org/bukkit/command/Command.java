// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.command;

public abstract class Command {
    private final String name;
    private String permission;
    private String usage;

    protected Command(String name) { this.name = name; }

    public String getName() { return name; }

    public String getPermission() { return permission; }

    public void setPermission(String permission) { this.permission = permission; }

    public String getUsage() { return usage; }

    public Command setUsage(String usage) {
        this.usage = usage;
        return this;
    }
}
