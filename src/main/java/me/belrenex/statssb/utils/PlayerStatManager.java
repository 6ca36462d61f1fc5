/*
 * Applies a stat change to a player's data, saves it, and marks that stat's leaderboard as changed
 * for LeaderboardThread. A KILL raises KILL_STREAK and a DEATH resets it to 0, so both also mark
 * the KILL_STREAK leaderboard. When an attacker is given, a DEATH fires PlayerStreakBrokeEvent
 * with the pre-reset streak. The methods run on the caller's thread even though they are named
 * Async.
 */
package me.belrenex.statssb.utils;

import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.data.PlayerData;
import me.belrenex.statssb.events.PlayerStreakBrokeEvent;
import me.belrenex.statssb.leaderboards.Leaderboard;
import me.belrenex.statssb.stat.StatType;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerStatManager {

    private StatsSB plugin;

    public PlayerStatManager(StatsSB plugin) {
        this.plugin = plugin;
    }

    public void addStatAsync(final PlayerData user, final StatType statType, final Object amount) {
        addStatAsync(user, null, statType, amount);
    }

    public void addStatAsync(final PlayerData user, final PlayerData attacker, final StatType statType, final Object amount) {
        final Leaderboard leaderboard = plugin.getLeaderboards().get(statType);
        int oldStreak;
        // The streak is read before any change: a streak of 4 followed by a DEATH stores 0 and
        // passes 4 to the event.
        oldStreak = (int) user.getStat(StatType.KILL_STREAK).getValue();

        user.addStat(statType, amount);
        if (statType == StatType.KILL) {
            user.addStat(StatType.KILL_STREAK, amount);
        }
        if (statType == StatType.DEATH) {
            user.setStat(StatType.KILL_STREAK, 0);
        }

        user.save();
        leaderboard.setStatsChanged(true);
        // KILL and DEATH change KILL_STREAK as a side effect, so its leaderboard must be marked
        // too, or it would skip the rebuild.
        if (statType == StatType.KILL || statType == StatType.DEATH) {
            plugin.getLeaderboards().get(StatType.KILL_STREAK).setStatsChanged(true);
        }
        // With no attacker, the stats and leaderboards are still updated but no event is fired.
        if (attacker == null) return;

        if (statType == StatType.DEATH) {
            // Self-inflicted death: the same player is both killer and victim in the event.
            if (attacker.getUuid() == user.getUuid()) {
                Player player = Bukkit.getPlayer(attacker.getUuid());
                PlayerStreakBrokeEvent streakBrokeEvent = new PlayerStreakBrokeEvent(player, player, oldStreak);
                Bukkit.getPluginManager().callEvent(streakBrokeEvent);
                return;
            }
            // Attacker first, victim second; Bukkit.getPlayer returns null for anyone offline.
            PlayerStreakBrokeEvent streakBrokeEvent = new PlayerStreakBrokeEvent(Bukkit.getPlayer(attacker.getUuid()), Bukkit.getPlayer(user.getUuid()), oldStreak);
            Bukkit.getPluginManager().callEvent(streakBrokeEvent);
        }
    }

    public void setStatAsync(final PlayerData user, final StatType statType, final Object amount) {
        final Leaderboard leaderboard = plugin.getLeaderboards().get(statType);
        user.setStat(statType, amount);
        user.save();
        leaderboard.setStatsChanged(true);
    }

    public void removeStatAsync(final PlayerData user, StatType statType, Object amount) {
        final Leaderboard leaderboard = plugin.getLeaderboards().get(statType);
        user.removeStat(statType, amount);
        user.save();
        leaderboard.setStatsChanged(true);
    }
}
