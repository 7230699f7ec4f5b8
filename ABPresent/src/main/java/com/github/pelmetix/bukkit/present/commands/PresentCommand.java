package com.github.pelmetix.bukkit.present.commands;

import com.github.pelmetix.bukkit.present.PresentPlugin;
import com.github.pelmetix.bukkit.present.gui.PresentSelectionGui;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * The /present command: opens the present selection GUI
 */
public class PresentCommand implements CommandExecutor {

    private PresentSelectionGui gui;

    /**
     * Constructor
     *
     * @param plugin The plugin instance
     */
    public PresentCommand(PresentPlugin plugin) {
        // One GUI, built once and shared by every player who runs the command.
        this.gui = new PresentSelectionGui(plugin);
    }

    /**
     * Opens the present selection GUI for the player who runs the command
     */
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Non-players get false, which Bukkit answers with the command's usage message.
        if (!(commandSender instanceof Player))
            return false;

        gui.openGui((Player) commandSender);
        return true;
    }
}
