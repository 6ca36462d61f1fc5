/*
 * Sets out what each /statssb subcommand supplies: the Permission it needs, how it handles the
 * argument array, and its tab-completion suggestions.
 */
package me.belrenex.statssb.commands;

import java.util.List;

import me.belrenex.statssb.utils.Permission;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public interface Subcommand {
	
	Permission getPermission();

	boolean onCommand(CommandSender sender, Command cmd, String[] args);
	
	List<String> onTabComplete(CommandSender sender, Command cmd, String[] args);
}
