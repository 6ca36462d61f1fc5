/*
 * Shared helper methods for stats, combat tracking, error logging and scoreboards. Kill and death
 * updates change the player object, save it and recompute the leaderboard on a background thread,
 * while the caller's thread returns at once. The last-hit map is owned by the main plugin
 * instance, and every helper reads it from there. Errors are added to errors.yml as numbered
 * entries. The static fields read the plugin's config when the class loads, so the plugin instance
 * and its config must exist before this class is first used.
 */
package me.belrenex.statssb.utils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import me.clip.placeholderapi.PlaceholderAPI;
import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.data.DatabaseController;
import me.belrenex.statssb.data.SBPlayer;
import me.belrenex.statssb.leaderboards.DeathsLeaderboard;
import me.belrenex.statssb.leaderboards.KillsLeaderboard;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Methods {

    static Configuration cf = StatsSB.getInstance().getConfig();
    /**
     * This is read once when the class loads, so the value stays the same for the rest of the run
     * unless something reassigns it.
     */
    public static String timezone = cf.getString("Scoreboard.dateTimeZone");

    /**
     * Each Methods instance holds its own leaderboard objects, and the async updates use them.
     */
    private KillsLeaderboard killsLeaderboard = new KillsLeaderboard();
    private DeathsLeaderboard deathsLeaderboard = new DeathsLeaderboard();

    /**
     * Kills and streak both grow by amount, so a killer with streak 3 and amount 1 ends at streak
     * 4. The save and leaderboard recount run on the common pool, not the server thread.
     */
    public void addPlayerKillAsync(SBPlayer killer, int amount) {
        CompletableFuture.runAsync(() -> {
            killer.addKills(amount);
            killer.addStreak(amount);
            killer.save(true);
            killsLeaderboard.boardMath();
        });
    }

    public void addPlayerDeathsAsync(SBPlayer victim, int amount) {
        // The streak is read before the async task resets it to 0, so the event carries the value
        // the victim had before dying.
        final int oldStreak = victim.getStreak();
        CompletableFuture.runAsync(() -> {
            victim.addDeaths(amount);
            victim.setStreak(0);
            victim.save(true);
            deathsLeaderboard.boardMath();
        });

        // The event fires on the caller's thread and may run before the async reset has finished.
        // Bukkit.getPlayer returns null for an offline UUID, so the event can carry a null player.
        final PlayerStreakBrokeEvent streakBrokeEvent = new PlayerStreakBrokeEvent(Bukkit.getPlayer(victim.getUuid()), oldStreak);
        Bukkit.getPluginManager().callEvent(streakBrokeEvent);
    }

    /**
     * Get the last player who hit the given player param
     *
     * @param player is the player whose last hit will be returned
     * @return null if no last hit, the player/entity caused the damage
     */
    public Player getLastHitter(Player player) {
        final HashMap<Player, Player> lastHit = StatsSB.getInstance().lastHit;

        // Returns null when the victim has no entry, so callers must check for null.
        if (!lastHit.containsKey(player)) return null;

        return lastHit.get(player);
    }

    public void updateLastHit(Player victim, Player attacker) {
        final HashMap<Player, Player> lastHit = StatsSB.getInstance().lastHit;

        // The first hit on a victim creates the entry. Later hits replace the stored attacker when
        // it is a different Player object.
        if (!lastHit.containsKey(victim)) {
            lastHit.put(victim, attacker);
            return;
        }

        // if everything is good, override the old hitter
        if (lastHit.get(victim) != attacker) lastHit.put(victim, attacker);
    }

    /**
     * Used to see if a plural is needed or not, done automatically for 1 vs 1+
     */
    public String plural(int value, String type) {

        // The leading space lets callers append the result straight after a number: 1 gives "
        // kill", while 0 or 2 give " kills".
        if (value == 1)
            return " " + type;
        else
            return " " + type + "s";

    }

    /**
     * Method to send and save errors to file
     */
    public void errorMessage(Exception e, String type) {

        // The file is reloaded from disk on each call, so new entries are added to whatever was
        // saved there before.
        File errorsfile = new File(StatsSB.getInstance().getDataFolder(), "errors.yml");
        FileConfiguration errList = YamlConfiguration.loadConfiguration(errorsfile);

        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

        Date date = new Date();
        ArrayList<Player> players = new ArrayList<>();
        Plugin[] plugins = StatsSB.getInstance().getServer().getPluginManager().getPlugins();
        players.addAll(Bukkit.getOnlinePlayers());

        List<String> pluginList = new LinkedList<>();
        for (int i = 0; i < plugins.length; i++) {
            pluginList.add(plugins[i].getName());
        }

        // "errors" holds the next free id, and it is 0 when absent. With errors: 2, this entry is
        // written under 2.* and the counter becomes 3.
        int idNum = errList.getInt("errors");

        errList.set(idNum + ".type", type);
        errList.set(idNum + ".time", formatter.format(date));
        errList.set(idNum + ".error", e.getMessage());
        errList.set(idNum + ".pluginVersion", StatsSB.getInstance().getDescription().getVersion() + "");
        errList.set(idNum + ".serverVersion", StatsSB.getInstance().getServer().getVersion());

        for (int i = 0; i < players.size(); i++) {
            // Online players are numbered from 1 under the entry's online section.
            errList.set(idNum + ".online." + (i + 1), players.get(i).getName());
        }

        errList.set(idNum + ".plugins", pluginList);
        Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_RED + "ERROR: " + ChatColor.AQUA + type);
        Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "Contact Developer - ");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "-----------------------------------");
        e.printStackTrace();
        Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "-----------------------------------");

        StringWriter sw = new StringWriter();

        // The same trace that went to the console is also captured as a string, so it is stored in
        // the file.
        e.printStackTrace(new PrintWriter(sw));
        String exceptionAsString = sw.toString();
        errList.set(idNum + ".stackTrace", exceptionAsString);
        errList.set("errors", errList.getInt("errors") + 1);

        // Save to file
        saveFile(errorsfile, errList);
    }

    /**
     * Saves the configuration to the file, printing any IO error
     */
    public void saveFile(File file, FileConfiguration fileConfiguration) {
        // An IOException is only printed and not rethrown, so a failed save loses the entry
        // without telling the caller.
        try {
            fileConfiguration.save(file);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Used to get a random number between a range provided
     */
    public Integer randomNumber(int min, int max) {
        Random random = new Random();

        // The bound passed to nextInt leaves out max, so min 5 and max 8 give 5, 6 or 7, and only
        // equal bounds return max. A max below min makes nextInt throw.
        if (max == min) return max;

        return min + random.nextInt(max - min);
    }

    public void resetScoreboard() {
        // Nothing happens when the scoreboard is disabled in config.
        if (StatsSB.getInstance().getConfig().getBoolean("Scoreboard.enabled")) {

            StringBuilder stringBuilder = new StringBuilder();
            for (Player player : Bukkit.getOnlinePlayers()) {
                // Players without a loaded record are skipped and keep any loop entry they already
                // have.
                final SBPlayer sbPlayer = StatsSB.getInstance().getDatabaseController().getPlayerHolder().getOrNull(player.getUniqueId());

                if (sbPlayer == null) continue;

                SBLoop sbLoop = new SBLoop();
                // The player is removed before the world check, so a player in a world that is not
                // enabled loses the loop and is not added back.
                sbLoop.removeFromSBLoop(player);

                //If does not contain a world that is enabled, then cancel and remove scoreboards loop for player.
                if (StatsSB.getInstance().disableWorlds)
                    if (!Utilities.containsString(player.getWorld().getName(), StatsSB.getInstance().getConfig().getStringList("MainOptions.enabledWorlds"))) {
                        sbPlayer.setScoreboardEnabled(false);
                        continue;
                    }

                // Only players who were added back appear in the debug line, each with a trailing
                // ", ".
                stringBuilder.append(player.getName() + "-getsBoard: " + sbPlayer.isScoreboardEnabled()).append(", ");
                sbLoop.addToSBLoop(player);
            }
            StatsSB.getInstance().debugMessage("&3" + stringBuilder.toString());
        }

    }

    public void convertStats() {
        final File statsFile = new File(StatsSB.getInstance().getDataFolder(), "stats.yml");
        if (statsFile.exists()) {
            final FileConfiguration statsList = YamlConfiguration.loadConfiguration(statsFile);

            // Entries are keyed by player name, and the name is resolved to a UUID through the
            // server's offline-player lookup. Any missing count reads as 0.
            for (String playerName : statsList.getConfigurationSection("stats").getKeys(false)) {
                final UUID uuid = Bukkit.getOfflinePlayer(playerName).getUniqueId();
                int kills = statsList.getInt("stats." + playerName + ".kills");
                int deaths = statsList.getInt("stats." + playerName + ".deaths");
                int streak = statsList.getInt("stats." + playerName + ".streak");

                //Instead of setting directly, get = if null, make new. not worried about first join for offline players
                StatsSB.getInstance().getDatabaseController().getPlayerHolder().getOrInsert(uuid, playerName, kills, deaths, streak);

            }

            // The legacy file is deleted after every row is passed to the holder, so the
            // conversion runs only while the file exists.
            statsFile.delete();
        }
    }

}
