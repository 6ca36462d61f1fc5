/*
 * Serves the /statssb command itself and prints a help listing whatever arguments are given.
 * Players see the general commands plus one admin line for each permission they hold. Any sender
 * that is not a player sees a fixed list of admin commands, with no permission checks. No
 * Permission is returned and no tab suggestions are given.
 */
package me.belrenex.statssb.commands.sb;

import java.util.List;

import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.commands.BaseCommand;
import me.belrenex.statssb.utils.Permission;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SBBaseCommand extends BaseCommand {
	private final StatsSB plugin;
	
	public SBBaseCommand(StatsSB plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public Permission getPermission() {
		return null;
	}
	
    @Override
    public boolean onCommand(CommandSender sender, Command cmd) {
		if(sender instanceof Player) {
			sender.sendMessage(ChatColor.DARK_GRAY+ "----------" + ChatColor.DARK_AQUA + " Stats Scoreboard Commands"+ChatColor.DARK_GRAY+ " ----------");
			// Legend for the syntax below: parentheses mark optional parameters and angle brackets
			// mark required ones.
			sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.AQUA+"Optional () Required <>");
			sender.sendMessage(ChatColor.DARK_GRAY+ "-  ");
			sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.AQUA+"/stats (player)");
            sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.AQUA+"/togglescoreboard");
            sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.AQUA+"/leaderboard (StatType)");
			// Each admin line appears only if the sender passes the matching Permission check. A
			// player with none of them sees just the three general commands.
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
			// The console list shows reload, set, add and remove, but not the hologram or displays
			// commands.
			sender.sendMessage(ChatColor.DARK_GRAY+ "----------" + ChatColor.DARK_AQUA + " StatsSB Console Commands"+ChatColor.DARK_GRAY+ " ----------");
			sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.RED+"/statssb reload");
			sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.RED+"/statssb set "+ChatColor.GRAY+"<player> <StatType> <amount>");
			sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.RED+"/statssb add "+ChatColor.GRAY+"<player> <StatType> <amount>");
			sender.sendMessage(ChatColor.DARK_GRAY+ "-  "+ChatColor.RED+"/statssb remove "+ChatColor.GRAY+"<player> <StatType> <amount>");
		}
		// The footer is sent to both kinds of sender.
		sender.sendMessage(ChatColor.DARK_GRAY+ "-----------------------------------------------");
    	return true;
    }

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String[] args) {
		// Arguments are ignored, so any arguments give the same help output as a bare command.
		return onCommand(sender, cmd);
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String[] args) {
		return null;
	}
}
