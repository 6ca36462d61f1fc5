/*
 * Sets out what a top-level command supplies: an entry point without arguments, one with
 * arguments, tab completion, and its Permission, which a subclass may return as null.
 */
package me.belrenex.statssb.commands;

import java.util.List;

import me.belrenex.statssb.utils.Permission;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class BaseCommand {
	
    public abstract boolean onCommand(CommandSender sender, Command cmd);
	
	public abstract boolean onCommand(CommandSender sender, Command cmd, String[] args);
	
	public abstract List<String> onTabComplete(CommandSender sender, Command cmd, String[] args);

	public abstract Permission getPermission();
}
