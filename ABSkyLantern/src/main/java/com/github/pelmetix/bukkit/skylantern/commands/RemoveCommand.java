/*
 * Destroys all flying lanterns for any sender and reports how many there were. The count is read
 * before destroyAll, so the message gives the number present when the command ran, e.g. "Removed 3
 * sky lanterns."
 */
package com.github.pelmetix.bukkit.skylantern.commands;

import com.github.pelmetix.bukkit.skylantern.SkyLanternEntity;
import com.github.pelmetix.bukkit.skylantern.SkyLanternPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /sky-lantern-remove: removes every flying sky lantern.
 */
public class RemoveCommand
  implements CommandExecutor
{

  public RemoveCommand(SkyLanternPlugin plugin) {
  }

  @Override
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    int count = SkyLanternEntity.getLanternCount();
    SkyLanternEntity.destroyAll();
    sender.sendMessage("Removed " + count + " sky lanterns.");
    return true;
  }
}
