/*
 * Migrates player data from an old SQLite file or MySQL table into newHolder, choosing the path by
 * credential type as soon as it is constructed. Each path checks the source's column count, loads
 * the old records through a separate PlayerDataHolder, copies them in a background task without
 * overwriting UUIDs already present, saves, and then removes the old file or table. completed
 * becomes true when that background work ends, whether it succeeds or fails, or at once when MySQL
 * has no "stats" table; callers poll isCompleted to wait.
 */
package me.belrenex.statssb.utils;

import java.io.File;
import java.sql.SQLException;
import java.util.concurrent.CompletableFuture;

import me.belrenex.datalib.data.AbstractSQL;
import me.belrenex.datalib.data.SQLCredential;
import me.belrenex.datalib.data.sqlite.old.SQLiteOldCredential;
import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.data.PlayerData;
import me.belrenex.statssb.data.PlayerDataHolder;

public class FileConverter {


    private final StatsSB plugin;
    private final SQLCredential credential;
    /**
     * Destination holder that keeps the current data; holder below is the source, opened from the
     * old credential.
     */
    private PlayerDataHolder newHolder;
    private PlayerDataHolder holder;
    private boolean liteTransfer;
    /**
     * Volatile because the background completion stage writes it while other threads read it
     * through isCompleted.
     */
    private volatile boolean completed = false;

    public FileConverter(StatsSB plugin, PlayerDataHolder newHolder, SQLCredential credential) {
        this(plugin, newHolder, credential, false);
    }

    public FileConverter(StatsSB plugin, PlayerDataHolder newHolder, SQLCredential credential, boolean liteTransfer) {

        this.plugin = plugin;
        this.credential = credential;
        this.newHolder = newHolder;
        this.liteTransfer = liteTransfer;

        if(credential instanceof SQLiteOldCredential) {
            convertSQLite();
        } else {
            convertMySQL();
        }
    }

    public void convertSQLite() {

        AbstractSQL data = credential.build();
        // Fewer than 8 columns marks the source as the older layout; the flag goes on the
        // credential before the source holder is built from it.
        if(data.getColumns().size() < 8) {
            liteTransfer = true;
            credential.setNeedsSpecialTreatment(true);
        }
        // The probe connection is closed before the holder opens its own.
        data.shutdown();

        this.holder = new PlayerDataHolder(plugin, credential);

        CompletableFuture.runAsync(() -> {
            long loadStart = System.currentTimeMillis();
            for (PlayerData oldData : this.holder.getAllPlayerDatas()) {
                // putIfAbsent keeps existing entries: an old record whose UUID is already in
                // newHolder is dropped.
                this.newHolder.getData().putIfAbsent(oldData.getUuid(), oldData);
            }
            this.newHolder.save(true);

            long loadEnd = System.currentTimeMillis();

            // The time covers only the copy and the save, not the shutdown or deletions.
            long loadElapsedTime = loadEnd - loadStart;

            this.holder.getDatabase().shutdown();
            // The count is taken before holder is cleared.
            int converted = this.holder.getAllPlayerDatas().size();
            this.holder = null;

            // File.delete returns false if the file is missing or cannot be removed, and only a
            // successful delete is logged.
            boolean playerStatsDeleted = new File(this.plugin.getDataFolder(), "player_stats.db").delete();
            boolean statsDeleted = new File(this.plugin.getDataFolder(), "stats.db").delete();

            if (playerStatsDeleted) DebugLogger.logDebugMessage("Old player_stats.db File Deleted.");
            if (statsDeleted) DebugLogger.logDebugMessage("Old stats.db File Deleted.");
            DebugLogger.logDebugMessage("Data Converting time: " + loadElapsedTime + "ms");
            DebugLogger.logDebugMessage("Converted " + converted + " users.");

        }).whenComplete((result, error) -> {
            // This runs on success or on an exception; a failure is printed before completed is set.
            if (error != null) error.printStackTrace();
            completed = true;
        });
    }

    public void convertMySQL() {

        AbstractSQL data = credential.build();

        // With no "stats" table there is nothing to convert, so the conversion is complete.
        if (!data.getTables().contains("stats")) {
            DebugLogger.logDebugMessage("DOESNT CONTAIN STATS");
            data.shutdown();
            completed = true;
            return;
        }

        if(data.getColumns().size() < 8) {
            liteTransfer = true;
            credential.setNeedsSpecialTreatment(true);
        }
        data.shutdown();

        this.holder = new PlayerDataHolder(plugin, credential);

        CompletableFuture.runAsync(() -> {
            long loadStart = System.currentTimeMillis();
            for (PlayerData oldData : this.holder.getAllPlayerDatas()) {
                this.newHolder.getData().putIfAbsent(oldData.getUuid(), oldData);
            }
            this.newHolder.save(true);

            long loadEnd = System.currentTimeMillis();

            long loadElapsedTime = loadEnd - loadStart;

            this.holder.getDatabase().shutdown();

            boolean deleted = false;
            try {
                // The table name comes from the old holder, but the query runs on the new holder's
                // connection, since the old one was shut down just above.
                this.newHolder.getDatabase().executeQuery("DROP TABLE " + this.holder.getDatabase().getDbTable() + " ;", true);
                // Only reached if the DROP threw no SQLException.
                deleted = true;
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (deleted) DebugLogger.logDebugMessage("Old Stats Table Deleted.");

            DebugLogger.logDebugMessage("Data Converting time: " + loadElapsedTime + "ms");
            DebugLogger.logDebugMessage("Converted " + this.holder.getAllPlayerDatas().size() + " users.");
        }).whenComplete((result, error) -> {
                if (error != null) error.printStackTrace();
                completed = true;
        });
    }

    public boolean isCompleted() {
        return this.completed;
    }
}
