// Stand-in (stubs/): written from this project's calls, not the real library.
package org.bukkit.command;

public final class PluginCommand extends Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    /**
     * Runs the command for the sender after its permission check; false (and the usage sent) when it fails.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (getPermission() != null && !sender.hasPermission(getPermission())) {
            sender.sendMessage("You may not use /" + label + ".");
            return false;
        }
        if (executor == null || !executor.onCommand(sender, this, label, args)) {
            if (getUsage() != null) {
                sender.sendMessage(getUsage().replace("<command>", label));
            }
            return false;
        }
        return true;
    }
}
