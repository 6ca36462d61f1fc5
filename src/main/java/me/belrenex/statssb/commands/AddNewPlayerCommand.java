/*
 * Handles the addnewplayer command for players by creating a stats record under a random UUID with
 * the given name, saving it, rebuilding every leaderboard, and, when HolographicDisplays is
 * loaded, deleting this plugin's holograms before reloading them.
 */
package me.belrenex.statssb.commands;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.util.UUID;

import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.data.PlayerData;
import me.belrenex.statssb.leaderboards.Leaderboard;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AddNewPlayerCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	if (sender instanceof Player) {
    		Player player = (Player) sender;
            if (cmd.getName().equalsIgnoreCase("addnewplayer")) {
                // Exactly one argument, the name, is required; otherwise usage is shown and true
                // is returned so Bukkit adds no usage message of its own.
                if (args.length != 1) {
                    player.sendMessage(ChatColor.DARK_AQUA + "[" + ChatColor.AQUA + "StatsSB" + ChatColor.DARK_AQUA + "] " + ChatColor.GRAY + "/AddNewPlayer <playername>");
                    return true;
                }
                String name = args[0];
                // A random UUID means repeating the command with one name creates separate
                // records.
                UUID uuid = UUID.randomUUID();
                PlayerData playerData = StatsSB.getInstance().getPlayerDataHolder().getOrInsert(uuid);
                playerData.setName(name);
                
    			playerData.save();
        		
    			for (Leaderboard leaderboard : StatsSB.getInstance().getLeaderboards().values()) {
    				leaderboard.build();
    			}
    			

    			
    	        if (StatsSB.getInstance().getServer().getPluginManager().getPlugin("HolographicDisplays") != null) {
    		        for (Hologram hologram : HologramsAPI.getHolograms(StatsSB.getInstance())) {
    		        	hologram.delete();
    		        }
    		        StatsSB.getInstance().getHologramManager().load();
    	        }
            	return true;
            } 
    	}
    	// Console senders and other command names fall through to false.
    	return false;
    }
}
