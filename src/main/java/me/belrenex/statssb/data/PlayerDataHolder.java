package me.belrenex.statssb.data;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.belrenex.datalib.DataManager;
import me.belrenex.datalib.data.AbstractSQL;
import me.belrenex.datalib.data.SQLCredential;
import me.belrenex.datalib.data.mysql.old.MySQLOldCredential;
import me.belrenex.datalib.data.sqlite.old.SQLiteOldCredential;
import me.belrenex.datalib.data.storage.SerializedData;
import me.belrenex.statssb.StatsSB;

/**
 * Every player's record of one table, kept in memory and written back record by record.
 */
public class PlayerDataHolder {

    private final StatsSB plugin;
    private final SQLCredential credential;
    private final AbstractSQL database;
    private final boolean old;
    private final Map<UUID, PlayerData> data = new ConcurrentHashMap<>();

    public PlayerDataHolder(StatsSB plugin, SQLCredential credential) {
        this.plugin = plugin;
        this.credential = credential;
        this.database = credential.build();
        this.old = credential instanceof SQLiteOldCredential || credential instanceof MySQLOldCredential;
        try {
            if (!old) database.createTable(new PlayerData(new UUID(0, 0)).getStructure());
            load();
        } catch (SQLException e) {
            DataManager.getInstance().getErrorHandler().accept(e);
        }
    }

    /**
     * Reads every row; records already in memory are updated in place.
     */
    public void load() throws SQLException {
        for (SerializedData row : database.loadAll()) {
            UUID uuid = row.applyAs("uuid", UUID.class);
            if (uuid == null) continue;
            PlayerData playerData = data.computeIfAbsent(uuid, PlayerData::new);
            if (!old) playerData.deserialize(row);
            else if (credential.needsSpecialTreatment()) playerData.deserializeLite(row);
            else playerData.deserializeOld(row);
        }
    }

    public Map<UUID, PlayerData> getData() {
        return data;
    }

    public Collection<PlayerData> getAllPlayerDatas() {
        return data.values();
    }

    /**
     * Names of every record, or null when there are none.
     */
    public List<String> getAllNames() {
        List<String> names = new ArrayList<>();
        for (PlayerData playerData : data.values()) {
            if (playerData.getName() != null) names.add(playerData.getName());
        }
        return names.isEmpty() ? null : names;
    }

    public PlayerData getOrInsert(UUID uuid) {
        return data.computeIfAbsent(uuid, PlayerData::new);
    }

    public PlayerData getOrNull(UUID uuid) {
        return data.get(uuid);
    }

    public void save(boolean async) {
        DataManager.getInstance().getRunner(async).accept(() -> data.values().forEach(this::write));
    }

    public void save(PlayerData playerData, boolean async) {
        DataManager.getInstance().getRunner(async).accept(() -> write(playerData));
    }

    private void write(PlayerData playerData) {
        SerializedData serializedData = new SerializedData();
        playerData.serialize(serializedData);
        try {
            database.save(playerData.getStructure(), serializedData);
        } catch (SQLException e) {
            DataManager.getInstance().getErrorHandler().accept(e);
        }
    }

    public AbstractSQL getDatabase() {
        return database;
    }
}
