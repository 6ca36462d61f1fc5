package me.belrenex.statssb.data;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import me.belrenex.datalib.data.storage.DataObject;
import me.belrenex.datalib.data.storage.SerializedData;
import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.scoreboard.Board;
import me.belrenex.statssb.stat.Stat;
import me.belrenex.statssb.stat.StatType;
import me.belrenex.statssb.utils.Utilities;
import me.belrenex.statssb.utils.files.ConfigFile;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * One player's record: name and stats, stored as the columns of getStructure().
 */
public class PlayerData extends DataObject {

    private final UUID uuid;
    private String name;
    private final Map<StatType, Stat> stats = new EnumMap<>(StatType.class);
    private PlayerData lastHitter;
    private Board board;

    public PlayerData(UUID uuid) {
        this.uuid = uuid;
        for (StatType type : StatType.values()) stats.put(type, new Stat(0));
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Stat getStat(StatType type) {
        return stats.get(type);
    }

    public void setStat(StatType type, Object amount) {
        stats.get(type).setValue(amount);
    }

    public void addStat(StatType type, Object amount) {
        setStat(type, (int) getStat(type).getValue() + (int) amount);
    }

    public void removeStat(StatType type, Object amount) {
        setStat(type, (int) getStat(type).getValue() - (int) amount);
    }

    public PlayerData getLastHitter() {
        return lastHitter;
    }

    public void setLastHitter(PlayerData lastHitter) {
        this.lastHitter = lastHitter;
    }

    public Board getBoard() {
        if (board == null) board = new Board(StatsSB.getInstance(), this);
        return board;
    }

    /**
     * Shows the sidebar when scoreboards are on and the player is in an enabled world, and
     * removes it otherwise.
     */
    public void startBoard() {
        ConfigFile configFile = StatsSB.getInstance().getFileUtil().getConfigFile();
        Player player = Bukkit.getPlayer(uuid);
        boolean allowed = configFile.isScoreboardEnabled() && player != null && (!configFile.isDisableCertainWorlds()
                || Utilities.containsString(player.getWorld().getName(), configFile.getEnabledWorlds()));
        getBoard().setAllowed(allowed);
        if (allowed) getBoard().start();
        else getBoard().remove();
    }

    /**
     * Writes through the plug-in's own holder, off the main thread.
     */
    @Override
    public void save() {
        StatsSB.getInstance().getPlayerDataHolder().save(this, true);
    }

    @Override
    public String getKey() {
        return uuid.toString();
    }

    @Override
    public String[] getStructure() {
        return new String[]{"uuid", "name", "kills", "deaths", "streak"};
    }

    @Override
    public void serialize(SerializedData data) {
        data.write("uuid", uuid);
        data.write("name", name);
        data.write("kills", getStat(StatType.KILL).getValue());
        data.write("deaths", getStat(StatType.DEATH).getValue());
        data.write("streak", getStat(StatType.KILL_STREAK).getValue());
    }

    @Override
    public void deserialize(SerializedData data) {
        read(data, "name", "kills", "deaths", "streak");
    }

    /*
     * Older tables, converted once by FileConverter:
     * 8 columns or more: uuid, name, kills, deaths, killstreak, top_killstreak, kdr, scoreboard (deserializeOld);
     * fewer than 8: uuid, username, kills, deaths, streak (deserializeLite).
     */
    @Override
    public String[] oldStructure() {
        return new String[]{"uuid", "name", "kills", "deaths", "killstreak", "top_killstreak", "kdr", "scoreboard"};
    }

    @Override
    public void deserializeOld(SerializedData data) {
        read(data, "name", "kills", "deaths", "killstreak");
    }

    @Override
    public void deserializeLite(SerializedData data) {
        read(data, "username", "kills", "deaths", "streak");
    }

    private void read(SerializedData data, String nameField, String killsField, String deathsField, String streakField) {
        name = data.applyAs(nameField, String.class);
        readStat(data, StatType.KILL, killsField);
        readStat(data, StatType.DEATH, deathsField);
        readStat(data, StatType.KILL_STREAK, streakField);
    }

    private void readStat(SerializedData data, StatType type, String field) {
        Integer value = data.applyAs(field, Integer.class);
        setStat(type, value == null ? 0 : value);
    }
}
