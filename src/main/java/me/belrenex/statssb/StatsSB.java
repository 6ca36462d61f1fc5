/*
 * Plugin entry point that wires the stats plugin together on enable: config, the player data store
 * and old-data conversion, listeners, commands, metrics, the update check, Vault economy,
 * holograms, leaderboards and the stat manager. The order matters. Config loads before the data
 * store, which reads its type and connection settings from it. The data store must exist before
 * leaderboards and onReload use it. When stored names exist, the KILL, DEATH and KILL_STREAK
 * leaderboards are built off the main thread, and holograms are loaded back on the server thread
 * afterwards. A static instance and API handle, plus the getters, give the rest of the code access
 * to these shared services.
 */
package me.belrenex.statssb;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import me.belrenex.datalib.DataManager;
import me.belrenex.datalib.data.SQLCredential;
import me.belrenex.datalib.data.mysql.MySQLCredential;
import me.belrenex.datalib.data.mysql.old.MySQLOldCredential;
import me.belrenex.datalib.data.sqlite.SQLiteCredential;
import me.belrenex.datalib.data.sqlite.old.SQLiteOldCredential;
import me.belrenex.statssb.api.StatsSBAPI;
import me.belrenex.statssb.commands.CommandManager;
import me.belrenex.statssb.commands.Subcommand;
import me.belrenex.statssb.commands.lb.LeaderboardBaseCommand;
import me.belrenex.statssb.commands.sb.SBAddSubcommand;
import me.belrenex.statssb.commands.sb.SBBaseCommand;
import me.belrenex.statssb.commands.sb.SBDisplaysSubcommand;
import me.belrenex.statssb.commands.sb.SBHelpSubcommand;
import me.belrenex.statssb.commands.sb.SBHologramSubcommand;
import me.belrenex.statssb.commands.sb.SBReloadSubcommand;
import me.belrenex.statssb.commands.sb.SBRemoveSubcommand;
import me.belrenex.statssb.commands.sb.SBSetSubcommand;
import me.belrenex.statssb.commands.stats.StatsBaseCommand;
import me.belrenex.statssb.commands.tsb.TSBBaseCommand;
import me.belrenex.statssb.data.PlayerData;
import me.belrenex.statssb.data.PlayerDataHolder;
import me.belrenex.statssb.hologram.HologramManager;
import me.belrenex.statssb.leaderboards.Leaderboard;
import me.belrenex.statssb.leaderboards.LeaderboardThread;
import me.belrenex.statssb.metrics.Metrics;
import me.belrenex.statssb.stat.StatType;
import me.belrenex.statssb.update.Update;
import me.belrenex.statssb.utils.DebugLogger;
import me.belrenex.statssb.utils.FileConverter;
import me.belrenex.statssb.utils.PlayerStatManager;
import me.belrenex.statssb.utils.Utilities;
import me.belrenex.statssb.utils.files.ConfigFile;
import me.belrenex.statssb.utils.files.FileUtil;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class StatsSB extends JavaPlugin {
    /**
     * Assigned first in onEnable, so getInstance returns null before then.
     */
    private static StatsSB instance;
    /**
     * Assigned through setAPI during onEnable.
     */
    private static StatsSBAPI api;
    private PlayerStatManager playerStatManager;
    /**
     * Created once by reloadFileUtils and reused on later calls.
     */
    FileUtil fileUtil;
    /**
     * Gets one entry each for KILL, DEATH and KILL_STREAK. On the async path the entries are added
     * from a pool thread, so the map can still be incomplete when onEnable returns.
     */
    private final Map<StatType, Leaderboard> leaderboards = new HashMap<>();
    private LeaderboardThread leaderboardThread;
    private HologramManager hologramManager;
    private PlayerDataHolder playerDataHolder;
    /**
     * Stays null unless Vault is present and registers an Economy provider.
     */
    private Economy econ;
    private boolean useHolographicDisplays = false;
    private boolean needsUpdate = false;
    /**
     * Passed to DebugLogger and DataManager during enable.
     */
    private boolean debug = false;

    @Override
    public void onEnable() {
        instance = this;

        // Configured first so that every later debug message in enable follows the flag.
        DebugLogger.setDebug(debug);

        this.setAPI(new StatsSBAPI(this));
        // Must come before loadDataCredential, which reads the storage type and connection
        // settings from the config.
        this.reloadFileUtils();
        // Keeps an existing holder. loadDataCredential has its own guard as well.
        if (this.playerDataHolder == null) this.loadDataCredential();
        // Events registers itself as a listener in its constructor.
        new Events(this);
        this.registerCommands();
        new Metrics(this);

        Update.checkUpdate(this);
        this.loadEcon();

        hologramManager = new HologramManager(this);
        // Only the presence of the plugin is checked. The result is exposed through
        // isUseHolographicDisplays.
        if (this.getServer().getPluginManager().getPlugin("HolographicDisplays") != null) {
            useHolographicDisplays = true;
            Bukkit.getConsoleSender().sendMessage("§9[§bStatsSB§9] §bHolographicDisplays Detected! §aEnabling Hologram Capability.");
        }

        if (this.playerDataHolder.getAllNames() != null) {

            // The size only triggers a console warning. For example, 401 names prints it and 400
            // does not.
            if (this.playerDataHolder.getAllNames().size() > 400) {
                Bukkit.getConsoleSender().sendMessage("§9[§bStatsSB§9] §cDatabase size is large, could take a few seconds to load the leaderboards.");
            }

            // runAsync without an executor runs on the common fork-join pool. whenComplete fires
            // on success or failure, with t holding any error. It then hands hologram loading to
            // the server thread through runTask, because Bukkit world access belongs on the main
            // thread.
            CompletableFuture.runAsync(() -> {
                leaderboards.put(StatType.KILL, new Leaderboard(this, StatType.KILL));
                leaderboards.put(StatType.DEATH, new Leaderboard(this, StatType.DEATH));
                leaderboards.put(StatType.KILL_STREAK, new Leaderboard(this, StatType.KILL_STREAK));
            }).whenComplete((s, t) -> {
                Bukkit.getScheduler().runTask(this, () -> {
                    hologramManager.load();
                });
            });
        } else {
            // With no names, the leaderboards and holograms are built synchronously, in that
            // order.
            leaderboards.put(StatType.KILL, new Leaderboard(this, StatType.KILL));
            leaderboards.put(StatType.DEATH, new Leaderboard(this, StatType.DEATH));
            leaderboards.put(StatType.KILL_STREAK, new Leaderboard(this, StatType.KILL_STREAK));
            hologramManager.load();
        }

        DebugLogger.logDebugMessage("§3NOTICE THIS IS A DEBUG VERSION OF THE PLUGIN. NOT RECOMMENDED TO USE ON YOUR PRIMARY SERVER.");
        DebugLogger.logDebugMessage("§3VERSION: §c" + this.getDescription().getVersion());

        // Created after the leaderboards, so getPlayerStatManager and getLeaderboardThread return
        // null until here.
        playerStatManager = new PlayerStatManager(this);
        // The update interval comes from the config, which reloadFileUtils has already loaded.
        leaderboardThread = new LeaderboardThread(this, fileUtil.getConfigFile().getLeaderboardUpdateTime());
        Utilities.updateStats(this);

        // Online players at enable time mean the plugin started while the server was running.
        // onReload gives each of them data and a board.
        if (!Bukkit.getOnlinePlayers().isEmpty()) {
            this.onReload();
        }
    }

    private void setAPI(StatsSBAPI api) {
        StatsSB.api = api;
    }

    /**
     * The FileUtil is created only on the first call. Every call runs setupConfig("config") again
     * on the same instance.
     */
    public void reloadFileUtils() {
        if (fileUtil == null) fileUtil = new FileUtil(this);
        fileUtil.setupConfig("config");
    }

    @Override
    public void onDisable() {
        // Shuts down the holder's database. No per-player data is saved in this method.
        getPlayerDataHolder().getDatabase().shutdown();
    }

    private void loadDataCredential() {
        // The first lambda sends a task to Bukkit's async scheduler. Runnable::run runs a task
        // directly on the calling thread. The third lambda prints errors to standard output.
        new DataManager(task -> Bukkit.getScheduler().runTaskAsynchronously(this, task), Runnable::run, error -> System.out.println("DataLibError: " + error), this.isDebug());
        // The elapsed time is measured to the end of the method and logged in debug mode.
        long loadStart = System.currentTimeMillis();
        ConfigFile configFile = fileUtil.getConfigFile();
        // Any type other than mysql (case ignored) falls back to SQLite. For example, MySQL
        // selects MySQL, while sqlite or a typo selects SQLite.
        boolean mysql = configFile.getType().equalsIgnoreCase("mysql");
        File dataFolder = this.getDataFolder();
        SQLCredential sqlCredential;

        if (mysql) {

            DebugLogger.logDebugMessage("MySQLCredential Start");
            // Stats are kept in the statssb_stats table, with SSL turned off.
            sqlCredential = new MySQLCredential()
                .hostname(configFile.getHostname())
                .database(configFile.getDatabaseName())
                .table("statssb_stats")
                .username(configFile.getUsername())
                .password(configFile.getPassword())
                .port(configFile.getPort())
                .useSSL(false);
            DebugLogger.logDebugMessage("MySQLCredential Finish");

        } else {
            DebugLogger.logDebugMessage("SQLiteCredential Start");
            // The SQLite store is placed in the plugin's data folder.
            sqlCredential = new SQLiteCredential(
                dataFolder,
                "statssblite_stats",
                "statssb_stats"
            );
            DebugLogger.logDebugMessage("SQLiteCredential Finish");
        }

        // This guard runs after the credential is built, so a second call builds it and then
        // returns without creating a holder or converting.
        if (this.playerDataHolder != null) {
            DebugLogger.logDebugMessage("Trying to create a new Data Holder when the previous one is already loaded.");
            return;
        }
        this.playerDataHolder = new PlayerDataHolder(this, sqlCredential);

        // Old data is then handed to FileConverter. For MySQL this always happens, using the old
        // stats table on the same server. For SQLite it happens only when an old file exists:
        // player_stats.db is checked before stats.db, and only the stats.db case passes the extra
        // true.
        if (mysql) {

            MySQLOldCredential oldCredential = new MySQLOldCredential()
                .hostname(configFile.getHostname())
                .database(configFile.getDatabaseName())
                .table("stats")
                .username(configFile.getUsername())
                .password(configFile.getPassword())
                .port(configFile.getPort())
                .useSSL(false);

            new FileConverter(this, playerDataHolder, oldCredential);

        } else {

            if (new File(this.getDataFolder(), "player_stats.db").exists()) {
                new FileConverter(this, playerDataHolder, new SQLiteOldCredential(dataFolder, "player_stats", "stats"));

            } else if (new File(this.getDataFolder(), "stats.db").exists()) {
                new FileConverter(this, playerDataHolder, new SQLiteOldCredential(dataFolder, "stats", "stats"), true);
            }

        }

        // For example, a start of 1000 and an end of 1250 log 250ms.
        long loadEnd = System.currentTimeMillis();
        long loadElapsedTime = loadEnd - loadStart;
        DebugLogger.logDebugMessage("Data Loading time: " + loadElapsedTime + "ms");
        DebugLogger.logDebugMessage("Loaded " + this.playerDataHolder.getAllPlayerDatas().size() + " users.");
    }

    /**
     * The boolean from setupEconomy is not used. When no provider is found, getEconomy returns
     * null.
     */
    private void loadEcon() {
        if (this.getServer().getPluginManager().getPlugin("Vault") != null) {
            Bukkit.getConsoleSender().sendMessage("§9[§bStatsSB§9] §bVault Detected! §aEnabling Economy Capability.");
            setupEconomy();
        } else {
            Bukkit.getConsoleSender().sendMessage("§9[§bStatsSB§9] §bVault Not Detected! §cDisabling Economy Capability.");
        }
    }

    public Economy getEconomy() {
        return econ;
    }

    /**
     * Returns true only when Vault is present and a registered Economy provider is non-null. The
     * Vault check repeats the one in loadEcon.
     */
    private boolean setupEconomy() {
        if (this.getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = this.getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

    /**
     * RELOADING
     */

    public void onReload() {

        // For every online player this runs the load, name, save and board start steps that onJoin
        // performs.
        for (Player player : Bukkit.getOnlinePlayers()) {

            PlayerData playerData = this.getPlayerDataHolder().getOrInsert(player.getUniqueId());
            playerData.setName(player.getName());
            playerData.save();
            playerData.startBoard();
        }
    }

    /**
     * Each command gets a CommandManager with a base command and a map of subcommands; only
     * statssb has entries. getCommand returns null for a command not declared in the plugin
     * description, so requireNonNull fails enable right away instead of later.
     */
    private void registerCommands() {
        CommandManager statsCM = new CommandManager(this, new StatsBaseCommand(this), new HashMap<>());
        Objects.requireNonNull(this.getCommand("stats")).setExecutor(statsCM);

        CommandManager tsbCM = new CommandManager(this, new TSBBaseCommand(this), new HashMap<>());
        Objects.requireNonNull(this.getCommand("togglescoreboard")).setExecutor(tsbCM);

        // The map keys name the subcommands that are passed to the statssb CommandManager.
        Map<String, Subcommand> sbSub = new HashMap<>();
        sbSub.put("help", new SBHelpSubcommand());
        sbSub.put("displays", new SBDisplaysSubcommand(this));
        sbSub.put("hologram", new SBHologramSubcommand(this));
        sbSub.put("reload", new SBReloadSubcommand(this));
        sbSub.put("set", new SBSetSubcommand(this));
        sbSub.put("add", new SBAddSubcommand(this));
        sbSub.put("remove", new SBRemoveSubcommand(this));
        CommandManager sbCM = new CommandManager(this, new SBBaseCommand(this), sbSub);
        Objects.requireNonNull(this.getCommand("statssb")).setExecutor(sbCM);

        CommandManager lbCM = new CommandManager(this, new LeaderboardBaseCommand(this), new HashMap<>());
        Objects.requireNonNull(this.getCommand("leaderboard")).setExecutor(lbCM);
    }

    /**
     * All three overloads go through getOrNull and never create a record, unlike onJoin's
     * getOrInsert.
     */
    public PlayerData getPlayerData(Player player) {
        return this.playerDataHolder.getOrNull(player.getUniqueId());
    }

    public PlayerData getPlayerData(UUID uuid) {
        return this.playerDataHolder.getOrNull(uuid);
    }

    public PlayerData getPlayerData(String name) {
        // The name is first resolved to a UUID with Bukkit.getOfflinePlayer(String).
        return this.playerDataHolder.getOrNull(Bukkit.getOfflinePlayer(name).getUniqueId());
    }

    public static StatsSB getInstance() {
        return StatsSB.instance;
    }

    public static StatsSBAPI getApi() {
        return api;
    }

    public PlayerStatManager getPlayerStatManager() {
        return playerStatManager;
    }

    public FileUtil getFileUtil() {
        return fileUtil;
    }

    public Map<StatType, Leaderboard> getLeaderboards() {
        return leaderboards;
    }

    public LeaderboardThread getLeaderboardThread() {
        return leaderboardThread;
    }

    public HologramManager getHologramManager() {
        return hologramManager;
    }

    public PlayerDataHolder getPlayerDataHolder() {
        return this.playerDataHolder;
    }

    public boolean isUseHolographicDisplays() {
        return useHolographicDisplays;
    }

    public boolean isNeedsUpdate() {
        return needsUpdate;
    }

    /**
     * Read by Events.onJoin to decide whether admins see the update notice.
     */
    public void setNeedsUpdate(boolean needsUpdate) {
        this.needsUpdate = needsUpdate;
    }

    public boolean isDebug() {
        return debug;
    }
}
