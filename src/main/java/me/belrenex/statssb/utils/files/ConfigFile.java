/*
 * Typed accessors over the plug-in's config.yml, one per setting, covering the database
 * connection, main options, scoreboard, stats message and leaderboard. Nothing is cached: each
 * call reads the FileConfiguration this object was built with, so FileUtil.setupConfig builds a
 * new ConfigFile after every reload.
 */
package me.belrenex.statssb.utils.files;

import java.util.List;

import me.belrenex.statssb.stat.StatType;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Reads the settings of config.yml; missing keys fall back to the plug-in's own config.yml.
 */
public class ConfigFile {

    /**
     * For a key absent from both the file and its defaults, Bukkit's getters give false, 0, null
     * or an empty list.
     */
    private final FileConfiguration config;

    public ConfigFile(FileConfiguration config) {
        this.config = config;
    }

    public String getType() {
        return config.getString("database.type");
    }

    public boolean isBungee() {
        // When true, Utilities.updateStats reloads all player data every 400 ticks.
        return config.getBoolean("database.bungee");
    }

    public String getHostname() {
        return config.getString("database.hostname");
    }

    public int getPort() {
        return config.getInt("database.port");
    }

    public String getDatabaseName() {
        return config.getString("database.database");
    }

    public String getUsername() {
        return config.getString("database.username");
    }

    public String getPassword() {
        return config.getString("database.password");
    }

    public boolean isUpdateChecking() {
        return config.getBoolean("MainOptions.updateChecking");
    }

    public String getUpdateURL() {
        return config.getString("MainOptions.updateURL");
    }

    public boolean isDisableCertainWorlds() {
        return config.getBoolean("MainOptions.disableCertainWorlds");
    }

    public List<String> getEnabledWorlds() {
        return config.getStringList("MainOptions.enabledWorlds");
    }

    public boolean isScoreboardEnabled() {
        return config.getBoolean("Scoreboard.enabled");
    }

    /**
     * In ticks.
     */
    public int getScoreboardUpdateTime() {
        // Used directly as both the delay and the period of the timer in Board.start; 20 means one
        // redraw per second.
        return config.getInt("Scoreboard.updateTime");
    }

    public String getTimeZone() {
        // Passed to TimeZone.getTimeZone, which falls back to GMT for an id it does not recognise.
        return config.getString("Scoreboard.dateTimeZone");
    }

    public String getScoreboardTitle() {
        return config.getString("Scoreboard.title");
    }

    public List<String> getScoreboardLines() {
        // Order matters: the first line gets the highest score and shows at the top of the
        // sidebar.
        return config.getStringList("Scoreboard.lines");
    }

    public boolean isEconomyEnabled() {
        return config.getBoolean("Scoreboard.Economy.enabled");
    }

    public List<String> getStatsMessage() {
        return config.getStringList("Stats.message");
    }

    /**
     * In seconds.
     */
    public int getLeaderboardUpdateTime() {
        return config.getInt("Leaderboard.updateTime");
    }

    public int getLeaderboardNumberOfPlayers() {
        // Caps the player rows on each hologram; 0 leaves only the title.
        return config.getInt("Leaderboard.numberOfPlayers");
    }

    public String getLeaderboardTitle(StatType statType) {
        // The key is the enum name in lower case, so KILL_STREAK reads
        // Leaderboard.titles.kill_streak, not the common name "streak".
        return config.getString("Leaderboard.titles." + statType.name().toLowerCase());
    }

    public List<String> getLeaderboardMessage() {
        return config.getStringList("Leaderboard.message");
    }

    public String getLeaderboardPlayerFormat() {
        // Its %rank%, %player%, %name% and %amount% placeholders are filled by
        // StatHologram.update.
        return config.getString("Leaderboard.playerFormat");
    }
}
