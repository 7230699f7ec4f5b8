// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
