/*
 * Handles the leaderboard command for players. It picks a stat type from the first argument, using
 * kills when there is none. It then sends the configured leaderboard template, filled with that
 * stat's top entries. A type is matched first as a stat identifier and then as a common name.
 */
package me.belrenex.statssb.commands.lb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;
import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.commands.BaseCommand;
import me.belrenex.statssb.data.PlayerData;
import me.belrenex.statssb.stat.StatType;
import me.belrenex.statssb.utils.MathUtil;
import me.belrenex.statssb.utils.Permission;
import me.belrenex.statssb.utils.Utilities;
import me.belrenex.statssb.utils.files.ConfigFile;
import me.belrenex.statssb.utils.files.MessageHandler;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class LeaderboardBaseCommand extends BaseCommand {
	private final StatsSB plugin;
	
	public LeaderboardBaseCommand(StatsSB plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public Permission getPermission() {
		return Permission.LEADERBOARD;
	}
	
    @Override
    public boolean onCommand(CommandSender sender, Command cmd) {
    	// Passes an empty array, so a bare command falls into the default kill leaderboard below.
    	return onCommand(sender, cmd, new String[]{});
    }

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String[] args) {
		// Console senders are turned away because the output goes to a Player, and PlaceholderAPI
		// fills placeholders for that player.
		if(!(sender instanceof Player)) {
			sender.sendMessage(MessageHandler.getMessage(MessageHandler.Message.PLAYER_REQUIRED));
			return true;
		}
		
		Player player = (Player) sender;
		
		if(args.length == 0) {
			sendLeaderboard(player, StatType.KILL);
			return true;
		}
		
		String type = args[0].toLowerCase();
		StatType statType = StatType.matchStatType(type);
		if(statType == null) {
			statType = StatType.matchCommonNameStat(type);
		}
		// Both lookups failed. The reply lists every enum name, each followed by a comma and a
		// space, the last one included.
		if(statType == null) {
			sender.sendMessage(MessageHandler.getMessage(MessageHandler.Message.PREFIX)+ChatColor.RED+type+ChatColor.GRAY+" is not a valid StatType.");
			StringBuilder types = new StringBuilder();
			for(StatType s : StatType.values()) {
				types.append(s.name()).append(", ");
			}
			sender.sendMessage(ChatColor.GRAY+"Valid Types are:");
			sender.sendMessage(ChatColor.AQUA+types.toString());
			return true;
		}
		sendLeaderboard(player, statType);
		return true;
	}
	
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String[] args) {
        if(args.length == 1) {
            List<String> names = new ArrayList<>();
            for(StatType type : StatType.values()) {
            	// Suggestions are enum names lowercased and then capitalized, so KILL_STREAK
            	// becomes Kill_streak. copyPartialMatches keeps those that start with what was
            	// typed.
            	names.add(StringUtils.capitalize(type.name().toLowerCase()));
            }
            List<String> newList = new ArrayList<>();
            StringUtil.copyPartialMatches(args[0], names, newList);
            Collections.sort(newList);
            return newList;
        }
        return new ArrayList<>();
    }
	
	public void sendLeaderboard(Player player, StatType statType) {
		ConfigFile configFile = this.plugin.getFileUtil().getConfigFile();
	    int showAmount = configFile.getLeaderboardNumberOfPlayers();
        // Fetches two more entries than configured and copies them into a LinkedHashMap, so the
        // loop below keeps the order getTop returned.
        Map<PlayerData, Object> dataMap = new LinkedHashMap<>(this.plugin.getLeaderboards().get(statType).getTop(showAmount+2));
        int size = configFile.getLeaderboardMessage().size();
        List<String> stringList = configFile.getLeaderboardMessage();
        String title = Utilities.getLBTitle(plugin, statType);
    	// Clamps the count to the entries actually present. A configured 10 with only 4 ranked
    	// players gives 4; an empty map gives 0, and no player lines are sent.
    	if(dataMap.size() < showAmount) showAmount = dataMap.size();
    	if(plugin.getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
    		stringList = PlaceholderAPI.setPlaceholders(player, stringList);
    	}
    	int count = 1;
    	for (int i = 0; i < size; i++) {
    		// A template line containing %players% is not sent itself. It is replaced by one
    		// message per ranked entry.
    		if (stringList.get(i).contains("%players%")) {
    			for (Map.Entry<PlayerData, Object> entry : dataMap.entrySet()) {
    				String format = configFile.getLeaderboardPlayerFormat();
    				Object stat = entry.getKey().getStat(statType).getValue();
        			// Double values are rounded to two decimals before comma formatting; other
        			// values are formatted as they are.
        			if (stat instanceof Double) stat = Double.valueOf(MathUtil.roundTwoDecimals((Double) stat));
        			player.sendMessage(format.replace("%rank%", entry.getKey().getStat(statType).getRank()+"").replace("%player%", entry.getKey().getName()).replace("%name%", entry.getKey().getName()).replace("%amount%", MathUtil.addCommas(stat)+""));
        			// count is checked after each send. With showAmount 10 and twelve fetched
        			// entries, the tenth line is sent and then the loop stops.
        			if (count >= showAmount) {
        				break;
        			}
        			count++;
    			}
    		} else {
    			// Every other template line has & turned into the section-sign color marker and
    			// %title% replaced with the stat's title.
    			player.sendMessage(stringList.get(i).replace("&", "§").replace("%title%", title));
    		}
    	}
	  }
}
