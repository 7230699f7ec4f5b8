/*
 * Gives the sending player a stack of sky lanterns, one by default or the amount in the first
 * argument. Non-player senders, an unparsable number and amounts below 1 all return false, which
 * Bukkit answers by showing the command's usage message.
 */
package com.github.pelmetix.bukkit.skylantern.commands;

import com.github.pelmetix.bukkit.skylantern.SkyLantern;
import com.github.pelmetix.bukkit.skylantern.SkyLanternPlugin;
import com.github.pelmetix.bukkit.util.ItemStackUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * /sky-lantern-give [amount]: gives the player sky lanterns.
 */
public class GiveCommand
  implements CommandExecutor
{

  public GiveCommand(SkyLanternPlugin plugin) {
  }

  @Override
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    if(!(sender instanceof Player)) {
      return false;
    }
    int amount;
    try {
      // Arguments after the first are ignored: "2" gives two, while "x" throws and returns false.
      amount = args.length > 0 ? Integer.parseInt(args[0]) : 1;
    } catch(NumberFormatException e) {
      return false;
    }
    if(amount < 1) {
      return false;
    }

    // Cloned so that setAmount changes a copy, not the item SkyLantern.item() returns.
    ItemStack lanterns = SkyLantern.item().clone();
    lanterns.setAmount(amount);
    ItemStackUtil.givePlayer((Player) sender, lanterns);
    return true;
  }
}
