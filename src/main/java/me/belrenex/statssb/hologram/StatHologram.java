/*
 * Wraps one HolographicDisplays hologram for a named stat type. The hologram is created and filled
 * in the constructor, and update clears and rewrites every line from the current leaderboard:
 * first a title from the config, then one formatted line per top player.
 */
package me.belrenex.statssb.hologram;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.util.Map;

import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.data.PlayerData;
import me.belrenex.statssb.leaderboards.Leaderboard;
import me.belrenex.statssb.stat.StatType;
import me.belrenex.statssb.utils.MathUtil;
import me.belrenex.statssb.utils.Utilities;
import me.belrenex.statssb.utils.files.ConfigFile;

import org.bukkit.Location;

/**
 * A hologram showing the title and the top rows of one leaderboard.
 */
public class StatHologram {

    private final StatsSB plugin;
    private final String id;
    private final StatType statType;
    private final Hologram hologram;

    public StatHologram(StatsSB plugin, String id, StatType statType, Location location) {
        this.plugin = plugin;
        this.id = id;
        this.statType = statType;
        // Created at the given location as soon as the object exists, so constructing a
        // StatHologram always shows it.
        this.hologram = HologramsAPI.createHologram(plugin, location);
        update();
    }

    public void update() {
        ConfigFile configFile = plugin.getFileUtil().getConfigFile();
        // Clearing first makes each update a full rewrite rather than an append.
        hologram.clearLines();
        hologram.appendTextLine(Utilities.getLBTitle(plugin, statType));
        Leaderboard leaderboard = plugin.getLeaderboards().get(statType);
        // Without a leaderboard for this type, only the title line is shown.
        if (leaderboard == null) return;
        for (Map.Entry<PlayerData, Object> entry : leaderboard.getTop(configFile.getLeaderboardNumberOfPlayers()).entrySet()) {
            // Both %player% and %name% take the player name, %rank% is the rank stored by the last
            // leaderboard build, and %amount% gets commas from 1000 upward.
            hologram.appendTextLine(configFile.getLeaderboardPlayerFormat()
                    .replace("%rank%", entry.getKey().getStat(statType).getRank() + "")
                    .replace("%player%", entry.getKey().getName())
                    .replace("%name%", entry.getKey().getName())
                    .replace("%amount%", MathUtil.addCommas(entry.getValue())));
        }
    }

    public void delete() {
        hologram.delete();
    }

    public String getId() {
        return id;
    }

    public StatType getStatType() {
        return statType;
    }
}
