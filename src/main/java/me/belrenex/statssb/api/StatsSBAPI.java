/*
 * Gives other plugins a small read and write layer over per-player stats, finding each Player's
 * record by UUID through the plugin. When no record is loaded, getters return 0 and setters and
 * save return false. A caller can therefore spot a missing record only on the write side.
 */
package me.belrenex.statssb.api;

import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.data.PlayerData;
import me.belrenex.statssb.stat.StatType;

import org.bukkit.entity.Player;

public class StatsSBAPI {
	private StatsSB plugin;

	/**
	 * Kept private so the only public way to build this object passes in the plugin that every
	 * method reads from.
	 */
	@SuppressWarnings("unused")
	private StatsSBAPI() {}

	public StatsSBAPI(StatsSB plugin) {
		this.plugin = plugin;
	}
	
	/*
	 * Player Kills
	 */
	
	public int getKills(Player player) {
		PlayerData playerData = plugin.getPlayerData(player.getUniqueId());
		if(playerData == null) return 0;
		return (int) playerData.getStat(StatType.KILL).getValue();
	}
	
	public boolean setKills(Player player, int amount) {
		PlayerData playerData = plugin.getPlayerData(player.getUniqueId());
		if(playerData == null) return false;
		playerData.setStat(StatType.KILL, amount);
		return true;
	}
	
	/*
	 * Player Deaths
	 */
	
	public int getDeaths(Player player) {
		PlayerData playerData = plugin.getPlayerData(player.getUniqueId());
		if(playerData == null) return 0;
		return (int) playerData.getStat(StatType.DEATH).getValue();
	}
	
	public boolean setDeaths(Player player, int amount) {
		PlayerData playerData = plugin.getPlayerData(player.getUniqueId());
		if(playerData == null) return false;
		playerData.setStat(StatType.DEATH, amount);
		return true;
	}
	
	/*
	 * Player Kill Streak
	 */
	
	public int getStreak(Player player) {
		PlayerData playerData = plugin.getPlayerData(player.getUniqueId());
		if(playerData == null) return 0;
		return (int) playerData.getStat(StatType.KILL_STREAK).getValue();
	}
	
	
	public boolean savePlayer(Player player) {
		PlayerData playerData = plugin.getPlayerData(player.getUniqueId());
		if(playerData == null) return false;
		// Saves whatever is held in memory for this player. True means a record existed and save
		// was called; it does not confirm the write succeeded.
		playerData.save();
		return true;
	}
}
