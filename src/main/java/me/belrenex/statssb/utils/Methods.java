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

    /**
     * Read once when the class loads, so a later config reload does not change these values until
     * the class is loaded again.
     */
    static Configuration cf = StatsSB.getInstance().getConfig();
    public static String timezone = cf.getString("Scoreboard.dateTimeZone");

    private KillsLeaderboard killsLeaderboard = new KillsLeaderboard();
    private DeathsLeaderboard deathsLeaderboard = new DeathsLeaderboard();


    /**
     * Runs off the main thread; the leaderboard is recomputed only after the new totals are saved.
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
        // Captured before the async task resets the streak to 0, so the event gets the streak that
        // was actually broken. The event fires on the calling thread, possibly before the async
        // save has run.
        final int oldStreak = victim.getStreak();
        CompletableFuture.runAsync(() -> {
            victim.addDeaths(amount);
            victim.setStreak(0);
            victim.save(true);
            deathsLeaderboard.boardMath();
        });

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

        if (!lastHit.containsKey(player)) return null;

        return lastHit.get(player);
    }

    /**
     * Keyed by Player objects; in both branches the attacker ends up stored as the victim's last
     * hitter.
     */
    public void updateLastHit(Player victim, Player attacker) {
        final HashMap<Player, Player> lastHit = StatsSB.getInstance().lastHit;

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

        if (value == 1)
            return " " + type;
        else
            return " " + type + "s";

    }

    /**
     * Used to round a number to two decimal places
     */
    public double roundTwoDecimals(double value) {
        // Example: 2.345 becomes 234.5, rounds to 235, then 2.35.
        value = Math.round(value * 100);
        value = value / 100;
        return value;
    }

    public boolean isInt(double value) {
        return value == (int) value;
    }

    /**
     * Truncates toward zero: 2.9 gives 2, and -2.9 gives -2.
     */
    public int getInt(double value) {
        return (int) value;
    }

    /**
     * Used to add commas to digits in thousands, millions, etc
     */
    public String addCommas(int value) {

        if (value < 1000) {
            return Integer.toString(value);
        }

        // US grouping, so 1234567 prints as "1,234,567" whatever the server locale.
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        return numberFormat.format(value);
    }

    /**
     * Method to send and save errors to file
     */
    public void errorMessage(Exception e, String type) {

        File errorsfile = new File(StatsSB.getInstance().getDataFolder(), "errors.yml");
        FileConfiguration errList = YamlConfiguration.loadConfiguration(errorsfile);

        // No time zone is set, so the time is in the server's default zone.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

        Date date = new Date();
        ArrayList<Player> players = new ArrayList<>();
        Plugin[] plugins = StatsSB.getInstance().getServer().getPluginManager().getPlugins();
        players.addAll(Bukkit.getOnlinePlayers());

        List<String> pluginList = new LinkedList<>();
        for (int i = 0; i < plugins.length; i++) {
            pluginList.add(plugins[i].getName());
        }

        // The "errors" counter is the id for the next entry; it is 0 when absent and is raised by
        // one after this entry is written.
        int idNum = errList.getInt("errors");

        errList.set(idNum + ".type", type);
        errList.set(idNum + ".time", formatter.format(date));
        errList.set(idNum + ".error", e.getMessage());
        errList.set(idNum + ".pluginVersion", StatsSB.getInstance().getDescription().getVersion() + "");
        errList.set(idNum + ".serverVersion", StatsSB.getInstance().getServer().getVersion());

        for (int i = 0; i < players.size(); i++) {
            // Online players are stored under keys starting at 1.
            errList.set(idNum + ".online." + (i + 1), players.get(i).getName());
        }

        errList.set(idNum + ".plugins", pluginList);
        Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_RED + "ERROR: " + ChatColor.AQUA + type);
        Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "Contact Developer - ");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "-----------------------------------");
        e.printStackTrace();
        Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "-----------------------------------");

        StringWriter sw = new StringWriter();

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

        if (max == min) return max;

        // Result lies in [min, max): min 1 and max 5 give 1 to 4. Random.nextInt throws when max
        // is below min.
        return min + random.nextInt(max - min);
    }

    public void resetScoreboard() {
        if (StatsSB.getInstance().getConfig().getBoolean("Scoreboard.enabled")) {

            StringBuilder stringBuilder = new StringBuilder();
            for (Player player : Bukkit.getOnlinePlayers()) {
                final SBPlayer sbPlayer = StatsSB.getInstance().getDatabaseController().getPlayerHolder().getOrNull(player.getUniqueId());

                if (sbPlayer == null) return;

                SBLoop sbLoop = new SBLoop();
                // The player is taken out of the loop first and put back only after passing the
                // world check.
                sbLoop.removeFromSBLoop(player);

                //If does not contain a world that is enabled, then cancel and remove scoreboards loop for player.
                if (StatsSB.getInstance().disableWorlds)
                    if (!StatsSB.getInstance().getConfig().getList("MainOptions.enabledWorlds").toString().toLowerCase().contains(player.getWorld().getName().toLowerCase())) {
                        sbPlayer.setScoreboardEnabled(false);
                        return;
                    }

                stringBuilder.append(player.getName() + "-getsBoard: " + sbPlayer.isScoreboardEnabled()).append(", ");
                sbLoop.addToSBLoop(player);
            }
            StatsSB.getInstance().debugMessage("&3" + stringBuilder.toString());
        }

    }

    public boolean isInt(String value) {

        try {
            Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Returns true when a hologram with a different name, case-insensitive, sits in the same world
     * less than 4 blocks away. The hologram's own entry is skipped so it can be moved in place.
     */
    public boolean checkDistance(Location loc, String name) {
        File holofile = new File(StatsSB.getInstance().getDataFolder(), "holograms.yml");
        FileConfiguration holoList = YamlConfiguration.loadConfiguration(holofile);
        boolean tooClose = false;

        if (holoList.getConfigurationSection("holograms") == null) return tooClose;

        Set<String> names = holoList.getConfigurationSection("holograms").getKeys(false);
        Object[] nameArray = names.toArray();
        for (int i = 0; i < nameArray.length; i++) {

            World world = Bukkit.getWorld(holoList.getString("holograms." + nameArray[i].toString() + ".location.world"));
            double x = holoList.getDouble("holograms." + nameArray[i].toString() + ".location.x");
            double y = holoList.getDouble("holograms." + nameArray[i].toString() + ".location.y");
            double z = holoList.getDouble("holograms." + nameArray[i].toString() + ".location.z");
            Location fileLoc = new Location(world, x, y, z);

            // Worlds are compared by reference; a stored world that is not loaded gives null and
            // never matches.
            if (loc.getWorld() == fileLoc.getWorld()) if (loc.distance(fileLoc) < 4)
                if (!name.equalsIgnoreCase(nameArray[i].toString())) tooClose = true;
        }
        return tooClose;
    }

    /**
     * Migrates per-name stats from stats.yml into the database by looking up each name's UUID. The
     * file is deleted afterwards, so the migration runs once.
     */
    public void convertStats() {
        final File statsFile = new File(StatsSB.getInstance().getDataFolder(), "stats.yml");
        if (statsFile.exists()) {
            final FileConfiguration statsList = YamlConfiguration.loadConfiguration(statsFile);

            for (String playerName : statsList.getConfigurationSection("stats").getKeys(false)) {
                final UUID uuid = Bukkit.getOfflinePlayer(playerName).getUniqueId();
                int kills = statsList.getInt("stats." + playerName + ".kills");
                int deaths = statsList.getInt("stats." + playerName + ".deaths");
                int streak = statsList.getInt("stats." + playerName + ".streak");

                //Instead of setting directly, get = if null, make new. not worried about first join for offline players
                StatsSB.getInstance().getDatabaseController().getPlayerHolder().getOrInsert(uuid, playerName, kills, deaths, streak);

            }

            statsFile.delete();
        }
    }

    /**
     * Periodically reloads all stats from the database when bungee mode is enabled
     */
    public void updateStats() {
        if (cf.getBoolean("database.bungee")) {
            // First reload after 10 ticks, then every 400 ticks (20 seconds at 20 ticks per
            // second), on the main thread.
            new BukkitRunnable() {
                @Override
                public void run() {
                    DatabaseController databaseController = StatsSB.getInstance().getDatabaseController();
                    databaseController.load();
                }
            }.runTaskTimer(StatsSB.getInstance(), 10, 400);
        }
    }

    public boolean containsString(String search, List<String> list) {
        // Matches whole entries in List.toString form: for "[alice, bob, carl]", "alice" matches
        // by "[alice,", "bob" by " bob," and "carl" by " carl]". Case is ignored.
        return (list.toString().toLowerCase().contains("[" + search.toLowerCase() + ",") ||
                list.toString().toLowerCase().contains(" " + search.toLowerCase() + ",") ||
                list.toString().toLowerCase().contains(" " + search.toLowerCase() + "]"));
    }


    public String replacePlaceholders(SBPlayer sbPlayer, String text) {

        final int kills = sbPlayer.getKills();
        final int deaths = sbPlayer.getDeaths();
        final int streak = sbPlayer.getStreak();

        double kd;
        // Avoids dividing by zero: 0 deaths gives K/D equal to kills, while 7 kills and 2 deaths
        // give 3.5.
        if (deaths == 0)
            kd = kills;
        else kd = ((double) kills / deaths);

        final Date now = new Date();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));

        // "&" is replaced last so colour codes inside substituted values are converted too. Each
        // %blank-N% gives a different invisible string, so several blank scoreboard lines stay
        // distinct entries.
        text = text.replace("%kills%", addCommas(kills))
                .replace("%deaths%", addCommas(deaths))
                .replace("%kd%", roundTwoDecimals(kd) + "")
                .replace("%streak%", addCommas(streak))
                .replace("%date%", dateFormat.format(now))
                .replace("%blank-1%", ChatColor.RESET.toString() + "")
                .replace("%blank-2%", ChatColor.RESET.toString() + "" + ChatColor.RESET.toString())
                .replace("%blank-3%", ChatColor.RESET.toString() + " ")
                .replace("%blank-4%", ChatColor.RESET.toString() + "  ")
                .replace("%blank-5%", ChatColor.RESET.toString() + "   ")
                .replace("%blank-6%", ChatColor.RESET.toString() + "    ")
                .replace("&", "§");

        if (cf.getBoolean("Scoreboard.Economy.enabled")) {
            if (StatsSB.getInstance().vault) {
                final Economy econ = StatsSB.getInstance().getEconomy();
                String balance;

                // Whole balances drop the ".0": 1500.0 shows "1500", and 12.345 shows "12.35".
                if (isInt(econ.getBalance(sbPlayer.getName())))
                    balance = getInt(econ.getBalance(Bukkit.getPlayer(sbPlayer.getUuid()))) + "";
                else balance = roundTwoDecimals(econ.getBalance(Bukkit.getPlayer(sbPlayer.getUuid()))) + "";
                text = text.replace("%money%", balance);
            }
        }
        // Runs only when PlaceholderAPI is installed, and after the built-in placeholders have
        // been replaced.
        if (StatsSB.getInstance().getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
            text = PlaceholderAPI.setPlaceholders(Bukkit.getPlayer(sbPlayer.getUuid()), text);
        }

        return text;
    }

}
