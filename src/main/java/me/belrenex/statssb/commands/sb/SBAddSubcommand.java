/*
 * Runs the add subcommand. It checks the argument count, finds the stored player record by name,
 * parses the amount and resolves the stat type, then applies the change and reports the new total.
 * apply and getDoneMessage are protected, so a subclass can reuse all of this parsing and change
 * only what is done to the stat.
 */
package me.belrenex.statssb.commands.sb;

import java.util.ArrayList;
import java.util.List;

import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.commands.Subcommand;
import me.belrenex.statssb.data.PlayerData;
import me.belrenex.statssb.stat.StatType;
import me.belrenex.statssb.utils.MathUtil;
import me.belrenex.statssb.utils.Permission;
import me.belrenex.statssb.utils.files.MessageHandler;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SBAddSubcommand implements Subcommand {
	protected final StatsSB plugin;
	
	public SBAddSubcommand(StatsSB plugin) {
		this.plugin = plugin;
	}
	
	public String getHelp() {
		return "Add amount to a players stats.";
	}
	public String getUsage() {
		return MessageHandler.getMessage(MessageHandler.Message.ADD_USAGE);
	}
	@Override
	public Permission getPermission() {
		return Permission.ADD;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String[] args) {
		// Reads args[1] as the player name, args[2] as the stat type and args[3] as the amount;
		// args[0] is not read.
		if (args.length < 4) {
			sender.sendMessage(getUsage());
            return true;
		}
		PlayerData target = null;
		// Searches every stored record, not just online players, and ignores case. There is no
		// break, so if two records match, the last one wins.
		for(PlayerData playerData : this.plugin.getPlayerDataHolder().getAllPlayerDatas()) {
			if (playerData.getName() != null && playerData.getName().equalsIgnoreCase(args[1])) target = playerData;
		}
		if (target == null) {
			sender.sendMessage(MessageHandler.getMessage(MessageHandler.Message.ADD_NOT_EXIST).replace("%name%", args[1]));
			return true;
		}
		// Checked before parseInt, so a non-numeric amount gets a message instead of a
		// NumberFormatException.
		if (!MathUtil.isInt(args[3])) {
			sender.sendMessage(MessageHandler.getMessage(MessageHandler.Message.ADD_MUST_BE_NUMBER));
			return true;
		}
		int amount = Integer.parseInt(args[3]);
		String type = args[2].toLowerCase();
		StatType statType = StatType.matchStatType(type);
		if(statType == null) {
			statType = StatType.matchCommonNameStat(type);
		}
		if(statType == null) {
			sender.sendMessage(MessageHandler.getMessage(MessageHandler.Message.PREFIX)+ChatColor.RED+type+ChatColor.GRAY+" is not a valid StatType.");
			StringBuilder types = new StringBuilder();
			for(StatType stat : StatType.values()) {
				types.append(stat.getCommonName()).append(", ");
			}
			sender.sendMessage(ChatColor.GRAY+"Valid Types are:");
			sender.sendMessage(ChatColor.AQUA+types.toString());
			return true;
		}
		apply(target, statType, amount);
		// Read after apply, so the reply shows the total with the added amount. %type% below is
		// filled from the lowercased input, not the resolved type name.
		int newAmount = (int) target.getStat(statType).getValue();
		sender.sendMessage(MessageHandler.getMessage(getDoneMessage())
				.replace("%amount%", MathUtil.addCommas(amount))
				.replace("%newamount%", MathUtil.addCommas(newAmount))
				.replace("%name%", args[1])
				.replace("%type%", type));
		return true;
	}

	protected MessageHandler.Message getDoneMessage() {
		return MessageHandler.Message.ADD_DONE;
	}

	/**
	 * Adds the amount, saves the record, then marks that stat's leaderboard as changed.
	 */
	protected void apply(PlayerData target, StatType statType, int amount) {
		target.addStat(statType, amount);
		target.save();
		plugin.getLeaderboards().get(statType).setStatsChanged(true);
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String[] args) {
		if(args.length == 2) {
            List<String> playerNames = new ArrayList<>();
            // Online player names are copied through an array and returned without filtering for
            // the player-name position.
            Player[] players = new Player[Bukkit.getOnlinePlayers().size()];
            Bukkit.getOnlinePlayers().toArray(players);
            for (Player player : players) {
                playerNames.add(player.getName());
            }
            return playerNames;
        }
        if(args.length == 3) {
        	List<String> list = new ArrayList<>();
        	list.add("kills");
        	list.add("deaths");
        	return list;
        }
        if(args.length == 4) {
        	List<String> list = new ArrayList<>();
        	list.add("<amount>");
        	return list;
        }
        return null;
	}
}
