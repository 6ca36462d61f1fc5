/*
 * Ranks all loaded players by one stat, writes each player's rank back into their Stat and makes
 * the matching holograms redraw. Other code only flags a change through setStatsChanged;
 * buildIfChanged rebuilds when the flag is set. getTop hands out new maps holding the head of the
 * current ranking.
 */
package me.belrenex.statssb.leaderboards;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.data.PlayerData;
import me.belrenex.statssb.stat.StatType;

/**
 * Every player ordered by one stat, highest first. Built at construction, then again by
 * LeaderboardThread when a change has flagged it.
 */
public class Leaderboard {

    private final StatsSB plugin;
    private final StatType statType;
    /**
     * Volatile and replaced whole rather than edited, so a reader on another thread sees either
     * the old map or the new one, complete.
     */
    private volatile Map<PlayerData, Object> top = new LinkedHashMap<>();
    private volatile boolean statsChanged = false;

    public Leaderboard(StatsSB plugin, StatType statType) {
        this.plugin = plugin;
        this.statType = statType;
        build();
    }

    /**
     * Orders the players, sets their ranks and refreshes this type's holograms.
     */
    public void build() {
        // Cleared before the players are read, so a change flagged during the build triggers
        // another build later instead of being lost.
        statsChanged = false;
        List<PlayerData> players = new ArrayList<>(plugin.getPlayerDataHolder().getAllPlayerDatas());
        // Descending by the int value; players with equal values keep the order the holder
        // returned them in, since List.sort is stable.
        players.sort(Comparator.comparingInt((PlayerData playerData) -> (int) playerData.getStat(statType).getValue()).reversed());
        Map<PlayerData, Object> built = new LinkedHashMap<>();
        // Ranks start at 1 and are never shared: values 5, 5, 3 get ranks 1, 2, 3.
        int rank = 1;
        for (PlayerData playerData : players) {
            playerData.getStat(statType).setRank(rank++);
            built.put(playerData, playerData.getStat(statType).getValue());
        }
        top = built;
        // Runs on every build, including the one in the constructor, so the hologram manager must
        // already exist when a Leaderboard is created.
        plugin.getHologramManager().refresh(statType);
    }

    public boolean buildIfChanged() {
        if (!statsChanged) return false;
        build();
        return true;
    }

    /**
     * The first amount entries, highest first.
     */
    public Map<PlayerData, Object> getTop(int amount) {
        Map<PlayerData, Object> result = new LinkedHashMap<>();
        for (Map.Entry<PlayerData, Object> entry : top.entrySet()) {
            // Stops once amount entries are taken; zero or a negative amount gives an empty map,
            // and fewer players than amount gives all of them.
            if (result.size() >= amount) break;
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    public boolean contains(PlayerData playerData) {
        return top.containsKey(playerData);
    }

    public void setStatsChanged(boolean statsChanged) {
        this.statsChanged = statsChanged;
    }

    public StatType getStatType() {
        return statType;
    }
}
