/*
 * Shared helpers for the stats features: a timed reload of player data in bungee mode, a
 * whole-entry list lookup, leaderboard flagging and the expansion of scoreboard placeholders.
 * Reloads and newly seen players never rebuild a leaderboard directly; they only set its changed
 * flag, and the rebuild happens when buildIfChanged is next called. replacePlaceholders fills the
 * built-in values first, then the balance, then any PlaceholderAPI placeholders.
 */
package me.belrenex.statssb.utils;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import me.clip.placeholderapi.PlaceholderAPI;
import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.data.PlayerData;
import me.belrenex.statssb.leaderboards.Leaderboard;
import me.belrenex.statssb.stat.StatType;
import me.belrenex.statssb.utils.files.ConfigFile;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitRunnable;

public class Utilities {

    /**
     * Periodically reloads all stats from the database when bungee mode is enabled
     */
    public static void updateStats(StatsSB plugin) {
        if (plugin.getFileUtil().getConfigFile().isBungee()) {
            // First reload after 10 ticks, then every 400 ticks (20 seconds at 20 ticks per
            // second), on the main thread.
            new BukkitRunnable() {
                @Override
                public void run() {
                    try {
                        plugin.getPlayerDataHolder().load();
                    } catch (SQLException e) {
                        // A failed reload is visible only while debug is on, and the timer keeps
                        // running.
                        DebugLogger.logDebugMessage("Reload failed: " + e.getMessage());
                    }
                    // Runs even after a failed load, so every board is rebuilt from whatever data
                    // the holder then has.
                    plugin.getLeaderboards().values().forEach(leaderboard -> leaderboard.setStatsChanged(true));
                }
            }.runTaskTimer(plugin, 10, 400);
        }
    }

    public static boolean containsString(String search, List<String> list) {
        // Matches whole entries in List.toString form: for "[alice, bob, carl]", "alice" matches
        // by "[alice,", "bob" by " bob," and "carl" by " carl]"; a lone entry by "[alice]". Case
        // is ignored.
        return (list.toString().toLowerCase().contains("[" + search.toLowerCase() + ",") ||
                list.toString().toLowerCase().contains("[" + search.toLowerCase() + "]") ||
                list.toString().toLowerCase().contains(" " + search.toLowerCase() + ",") ||
                list.toString().toLowerCase().contains(" " + search.toLowerCase() + "]"));
    }

    /**
     * A player missing from a leaderboard gets on it at that board's next rebuild.
     */
    public static void addToPlayerMaps(StatsSB plugin, PlayerData playerData) {
        for (Leaderboard leaderboard : plugin.getLeaderboards().values()) {
            // Only boards that lack the player are flagged; a board that already has them is not
            // marked for rebuild here.
            if (!leaderboard.contains(playerData)) leaderboard.setStatsChanged(true);
        }
    }

    public static String getLBTitle(StatsSB plugin, StatType statType) {
        // Only & is turned into §, so "&6Top Kills" becomes "§6Top Kills"; no other colour
        // translation is applied.
        return plugin.getFileUtil().getConfigFile().getLeaderboardTitle(statType).replace("&", "§");
    }

    public static String replacePlaceholders(PlayerData playerData, String text) {

        // Each stat value must be an Integer, since it is cast straight to int; the three values
        // are read once and reused below.
        final int kills = (int) playerData.getStat(StatType.KILL).getValue();
        final int deaths = (int) playerData.getStat(StatType.DEATH).getValue();
        final int streak = (int) playerData.getStat(StatType.KILL_STREAK).getValue();
        // Read through the static plug-in instance, since no plug-in is passed in.
        final ConfigFile configFile = StatsSB.getInstance().getFileUtil().getConfigFile();

        double kd;
        // Avoids dividing by zero: 0 deaths gives K/D equal to kills, while 7 kills and 2 deaths
        // give 3.5.
        if (deaths == 0)
            kd = kills;
        else kd = ((double) kills / deaths);

        // Taken on each call, so %date% follows the change of day without a reload.
        final Date now = new Date();
        // A new formatter per call gives month/day/year in the configured time zone rather than
        // the server's default.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        dateFormat.setTimeZone(TimeZone.getTimeZone(configFile.getTimeZone()));

        // "&" is replaced last so colour codes inside substituted values are converted too. Each
        // %blank-N% gives a different invisible string, so several blank scoreboard lines stay
        // distinct entries.
        text = text.replace("%player%", String.valueOf(playerData.getName()))
                .replace("%kills%", MathUtil.addCommas(kills))
                .replace("%deaths%", MathUtil.addCommas(deaths))
                .replace("%kd%", MathUtil.roundTwoDecimals(kd) + "")
                .replace("%streak%", MathUtil.addCommas(streak))
                .replace("%date%", dateFormat.format(now))
                .replace("%blank-1%", ChatColor.RESET.toString() + "")
                .replace("%blank-2%", ChatColor.RESET.toString() + "" + ChatColor.RESET.toString())
                .replace("%blank-3%", ChatColor.RESET.toString() + " ")
                .replace("%blank-4%", ChatColor.RESET.toString() + "  ")
                .replace("%blank-5%", ChatColor.RESET.toString() + "   ")
                .replace("%blank-6%", ChatColor.RESET.toString() + "    ")
                .replace("&", "§");

        // %money% is left untouched when economy is off or no Economy provider is available.
        if (configFile.isEconomyEnabled()) {
            if (StatsSB.getInstance().getEconomy() != null) {
                final Economy econ = StatsSB.getInstance().getEconomy();
                String balance;

                // Whole balances drop the ".0": 1500.0 shows "1500", and 12.345 shows "12.35".
                if (MathUtil.isInt(econ.getBalance(playerData.getName())))
                    balance = MathUtil.getInt(econ.getBalance(Bukkit.getPlayer(playerData.getUuid()))) + "";
                else balance = MathUtil.roundTwoDecimals(econ.getBalance(Bukkit.getPlayer(playerData.getUuid()))) + "";
                text = text.replace("%money%", balance);
            }
        }
        // Runs only when PlaceholderAPI is installed, and after the built-in placeholders have
        // been replaced.
        if (StatsSB.getInstance().getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
            text = PlaceholderAPI.setPlaceholders(Bukkit.getPlayer(playerData.getUuid()), text);
        }

        return text;
    }
}
