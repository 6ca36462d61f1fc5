/*
 * Prints the same help listing as the base /statssb command: a permission-filtered version for
 * players and a fixed version for everyone else. It needs no Permission, ignores its arguments and
 * offers no tab suggestions.
 */
package me.belrenex.statssb.commands.sb;

import java.util.List;

import me.belrenex.statssb.commands.Subcommand;
import me.belrenex.statssb.utils.Permission;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SBHelpSubcommand implements Subcommand {
	public String getHelp() {
		return "This is the help command.";
	}
	/**
	 * Usage is the bare word help, unlike the full /statssb form the displays subcommand returns.
	 */
	public String getUsage() {
		return "help";
	}
	@Override
	public Permission getPermission() {
		return null;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String[] args) {
		// Players get the three general commands first, then one admin line for each permission
		// they pass.
		if(sender instanceof Player) {
			sender.sendMessage(ChatColor.DARK_GRAY+ "----------" + ChatColor.DARK_AQUA + " Stats Scoreboard Commands"+ChatColor.DARK_GRAY+ " ----------");
			sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.AQUA+"Optional () Required <>");
			sender.sendMessage(ChatColor.DARK_GRAY+ "-  ");
			sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.AQUA+"/stats (player)");
            sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.AQUA+"/togglescoreboard");
            sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.AQUA+"/leaderboard (StatType)");
			// Each check stands alone, so a player holding only ADD sees the add line and no other
			// admin entry.
			if(Permission.hasPermission(sender, Permission.RELOAD))
				sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.RED+"/statssb reload");
			if(Permission.hasPermission(sender, Permission.HOLOGRAM))
				sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.RED+"/statssb hologram <create/delete> "+ChatColor.GRAY+"<name> <kill/death>");
			if(Permission.hasPermission(sender, Permission.DISPLAYS))
				sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.RED+"/statssb displays");
			if(Permission.hasPermission(sender, Permission.SET))
				sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.RED+"/statssb set "+ChatColor.GRAY+"<player> <StatType> <amount>");
			if(Permission.hasPermission(sender, Permission.ADD))
				sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.RED+"/statssb add "+ChatColor.GRAY+"<player> <StatType> <amount>");
			if(Permission.hasPermission(sender, Permission.REMOVE))
				sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.RED+"/statssb remove "+ChatColor.GRAY+"<player> <StatType> <amount>");
			sender.sendMessage(ChatColor.DARK_GRAY+ "-  ");
		} else {
			// Console output skips the permission checks and leaves out the hologram and displays
			// entries.
			sender.sendMessage(ChatColor.DARK_GRAY+ "----------" + ChatColor.DARK_AQUA + " StatsSB Console Commands"+ChatColor.DARK_GRAY+ " ----------");
			sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.RED+"/statssb reload");
			sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.RED+"/statssb set "+ChatColor.GRAY+"<player> <StatType> <amount>");
			sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.RED+"/statssb add "+ChatColor.GRAY+"<player> <StatType> <amount>");
			sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.RED+"/statssb remove "+ChatColor.GRAY+"<player> <StatType> <amount>");
		}
		// The footer closes both versions.
		sender.sendMessage(ChatColor.DARK_GRAY+ "-----------------------------------------------");
		return true;
	}
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String[] args) {
		// Returns null instead of the empty list the displays subcommand returns.
		return null;
	}
}
