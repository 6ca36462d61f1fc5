/*
 * Applies a stat change to a player's data, saves it, and marks that stat's leaderboard as changed
 * so LeaderboardThread rebuilds it on its next pass. A KILL also raises KILL_STREAK, and a DEATH
 * resets it to 0. When an attacker is given, a DEATH fires PlayerStreakBrokeEvent carrying the
 * streak from before the reset. Despite the Async suffix, each method does its work directly on
 * the calling thread.
 */
package me.belrenex.statssb.stat;

import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.data.PlayerData;
import me.belrenex.statssb.events.PlayerStreakBrokeEvent;
import me.belrenex.statssb.leaderboards.Leaderboard;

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
        // The streak is read before any change, so the event reports the streak that was broken: a
        // streak of 5 followed by a DEATH gives 0 stored and 5 in the event.
        oldStreak = (int) user.getStat(StatType.KILL_STREAK).getValue();

        user.addStat(statType, amount);
        if (statType == StatType.KILL) {
            user.addStat(StatType.KILL_STREAK, amount);
        }
        if (statType == StatType.DEATH) {
            user.setStat(StatType.KILL_STREAK, 0);
        }

        user.save();
        // The leaderboard is flagged only after the save, so a rebuild sees the saved values.
        leaderboard.setStatsChanged(true);
        // With no attacker, the stat still changes but no event is fired.
        if (attacker == null) return;

        if (statType == StatType.DEATH) {
            // Self-inflicted death: the same player is passed as both killer and victim.
            if (attacker.getUuid() == user.getUuid()) {
                Player player = Bukkit.getPlayer(attacker.getUuid());
                PlayerStreakBrokeEvent streakBrokeEvent = new PlayerStreakBrokeEvent(player, player, oldStreak);
                Bukkit.getPluginManager().callEvent(streakBrokeEvent);
                return;
            }
            // Attacker first, victim second; Bukkit.getPlayer returns null for a player who is not
            // online.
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
