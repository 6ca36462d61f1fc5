package me.belrenex.statssb.commands.sb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.commands.Subcommand;
import me.belrenex.statssb.hologram.HologramManager;
import me.belrenex.statssb.stat.StatType;
import me.belrenex.statssb.utils.Permission;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /statssb hologram create <name> <kill/death> puts a leaderboard hologram at the player;
 * /statssb hologram delete <name> removes one. Players only.
 */
public class SBHologramSubcommand implements Subcommand {
	private static final String PREFIX = ChatColor.DARK_AQUA+"["+ChatColor.AQUA+"StatsSB"+ChatColor.DARK_AQUA+"] ";
	private final StatsSB plugin;

	public SBHologramSubcommand(StatsSB plugin) {
		this.plugin = plugin;
	}

	public String getUsage() {
		return PREFIX+ChatColor.RED+"Correct Usage: "+ChatColor.GRAY+"/statssb hologram <create/delete> <name> <kill/death>";
	}
	@Override
	public Permission getPermission() {
		return Permission.HOLOGRAM;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3[&bStatsSB&3] &cCannot be run from console."));
			return true;
		}
		if(!plugin.isUseHolographicDisplays()) {
			sender.sendMessage(PREFIX+ChatColor.RED+"Holographic Displays cannot be found on this server.");
			return true;
		}
		HologramManager manager = plugin.getHologramManager();
		try {
			if (args.length == 4 && args[1].equalsIgnoreCase("create")) {
				StatType statType = StatType.matchStatType(args[3]);
				if (statType == null) statType = StatType.matchCommonNameStat(args[3]);
				if (statType == null) {
					sender.sendMessage(getUsage());
				} else if (manager.getHolograms().containsKey(args[2])) {
					sender.sendMessage(PREFIX+ChatColor.RED+"A hologram named "+args[2]+" already exists.");
				} else if (manager.checkDistance(((Player) sender).getLocation(), args[2])) {
					sender.sendMessage(PREFIX+ChatColor.RED+"Too close to another hologram.");
				} else {
					manager.create(args[2], statType, ((Player) sender).getLocation());
					sender.sendMessage(PREFIX+ChatColor.GRAY+"Hologram "+ChatColor.AQUA+args[2]+ChatColor.GRAY+" created.");
				}
			} else if (args.length == 3 && args[1].equalsIgnoreCase("delete")) {
				if (!manager.getHolograms().containsKey(args[2])) {
					sender.sendMessage(PREFIX+ChatColor.RED+"No hologram named "+args[2]+".");
				} else {
					manager.delete(args[2]);
					sender.sendMessage(PREFIX+ChatColor.GRAY+"Hologram "+ChatColor.AQUA+args[2]+ChatColor.GRAY+" deleted.");
				}
			} else {
				sender.sendMessage(getUsage());
			}
		} catch (IOException e) {
			sender.sendMessage(PREFIX+ChatColor.RED+"Could not save holograms.yml: "+e.getMessage());
		}
		return true;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String[] args) {
		if (args.length == 2) return Arrays.asList("create", "delete");
		if (args.length == 3 && args[1].equalsIgnoreCase("delete")) return new ArrayList<>(plugin.getHologramManager().getHolograms().keySet());
		if (args.length == 4 && args[1].equalsIgnoreCase("create")) return Arrays.asList("kill", "death", "kill_streak");
		return new ArrayList<>();
	}
}
