/*
 * Handles a command that reloads the plugin's config, tells the sender with the configured reload
 * message, then runs data cleanup; any arguments are ignored.
 */
package com.github.pelmetix.bukkit.present.commands;

import com.github.pelmetix.bukkit.config.Config;
import com.github.pelmetix.bukkit.present.PresentPlugin;
import com.github.pelmetix.bukkit.present.cleanup.Cleanup;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ReloadConfigCommand implements CommandExecutor {

	private static final String CONFIG_RELOAD_MESSAGE = "config-reload-message";
	
	private PresentPlugin plugin;

	public ReloadConfigCommand(PresentPlugin plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
		// Reloading first means the message below is read from the fresh config.
		Config.reloadConfig(plugin);
		commandSender.sendMessage(Config.getString(plugin, CONFIG_RELOAD_MESSAGE));
		
		Cleanup.removeDataBeforeDate(plugin);
		
		// Returning true tells Bukkit the command succeeded, so no usage text is shown.
		return true;
	}

}
