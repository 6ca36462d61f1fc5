/*
 * Lists the plugin's stat holograms to a player, one line per hologram with its id and stat type.
 * It first checks the sender, the argument count and that hologram support is enabled.
 */
package me.belrenex.statssb.commands.sb;

import java.util.ArrayList;
import java.util.List;

import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.commands.Subcommand;
import me.belrenex.statssb.hologram.StatHologram;
import me.belrenex.statssb.stat.StatType;
import me.belrenex.statssb.utils.Permission;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SBDisplaysSubcommand implements Subcommand {
	private final StatsSB plugin;

	public SBDisplaysSubcommand(StatsSB plugin) {
		this.plugin = plugin;
	}
	
	public String getHelp() {
		return "Shows current hologram displays from the plugin";
	}
	public String getUsage() {
		return "/statssb displays";
	}
	@Override
	public Permission getPermission() {
		return Permission.DISPLAYS;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3[&bStatsSB&3] &cCannot be run from console."));
			return true;
		}
		// Up to two arguments are accepted. Three or more get the usage reply and nothing is
		// listed.
		if(args.length > 2) {
			sender.sendMessage(ChatColor.DARK_AQUA+"["+ChatColor.AQUA+"StatsSB"+ChatColor.DARK_AQUA+"] "+ChatColor.RED+"Correct Usage: "+ChatColor.GRAY+"/statssb deletedisplay <name>");
			return true;
		}
		// Stops here when the plugin reports hologram support off, so the hologram manager is
		// never read.
		if(!plugin.isUseHolographicDisplays()) {
			sender.sendMessage(ChatColor.DARK_AQUA+"["+ChatColor.AQUA+"StatsSB"+ChatColor.DARK_AQUA+"] "+ChatColor.RED+"Holographic Displays cannot be found on this server.");
			return true;
		}
		sender.sendMessage(ChatColor.DARK_GRAY + "----------" + ChatColor.DARK_AQUA + " Holograms" + ChatColor.DARK_GRAY + " ----------");
		// Walks the values of the manager's hologram map, so the output order follows that map's
		// iteration order.
		for(StatHologram sbHolo : plugin.getHologramManager().getHolograms().values()) {
			String color;
			// Kill holograms get one color code, death holograms another, and every other stat
			// type a third.
			if(sbHolo.getStatType() == StatType.KILL) { color = "§a"; }
			else if(sbHolo.getStatType() == StatType.DEATH) { color = "§c"; }
			else { color = "§3"; }
			sender.sendMessage(ChatColor.DARK_GRAY + "-  §7Name: §b" + sbHolo.getId() + " §7Type: "+ color + sbHolo.getStatType().getCommonName());
		}
		sender.sendMessage(ChatColor.DARK_GRAY + "------------------------------");
		return true;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String[] args) { 
        return new ArrayList<>();
	}
}
