package com.github.pelmetix.bukkit.present.commands;

import com.github.pelmetix.bukkit.config.Config;
import com.github.pelmetix.bukkit.present.Plugin;
import com.github.pelmetix.bukkit.present.cleanup.Cleanup;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReloadConfigCommand implements CommandExecutor {

	private static final String CONFIG_RELOAD_MESSAGE = "config-reload-message";
	
	private Plugin plugin;

	public ReloadConfigCommand(Plugin plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
		Config.reloadConfig(plugin);
		commandSender.sendMessage(Config.getString(plugin, CONFIG_RELOAD_MESSAGE));
		
		Player player = (Player) commandSender;

		Cleanup.removeDataBeforeDate(player);
		
		return true;
	}

}
