/*
 * Shows one player's sidebar on a scoreboard of its own. start needs the player online: it removes
 * any earlier board, builds a fresh scoreboard with one sidebar objective, draws it and schedules
 * repeated redraws. remove cancels the timer and gives the player the server's main scoreboard
 * back. allowed is only stored here for callers to check.
 */
package me.belrenex.statssb.scoreboard;

import java.util.List;

import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.data.PlayerData;
import me.belrenex.statssb.utils.Utilities;
import me.belrenex.statssb.utils.files.ConfigFile;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A player's sidebar: the configured title and lines with placeholders filled, redrawn every
 * Scoreboard.updateTime ticks while shown.
 */
public class Board {

    private final StatsSB plugin;
    private final PlayerData playerData;
    private boolean allowed = true;
    private Scoreboard scoreboard;
    private Objective objective;
    private BukkitTask task;

    public Board(StatsSB plugin, PlayerData playerData) {
        this.plugin = plugin;
        this.playerData = playerData;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public void start() {
        Player player = Bukkit.getPlayer(playerData.getUuid());
        if (player == null) return;
        // Cancels any earlier timer first, so calling start twice never leaves two redraw tasks
        // running.
        remove();
        scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        // Each start makes a new scoreboard, so the objective name only needs to be unique within
        // it.
        objective = scoreboard.registerNewObjective("statssb", "dummy");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        player.setScoreboard(scoreboard);
        update();
        // The period is in ticks, and the first timed redraw comes one period later because update
        // has already run just above.
        long period = plugin.getFileUtil().getConfigFile().getScoreboardUpdateTime();
        task = Bukkit.getScheduler().runTaskTimer(plugin, this::update, period, period);
    }

    public void remove() {
        if (task != null) task.cancel();
        task = null;
        Player player = Bukkit.getPlayer(playerData.getUuid());
        // The main scoreboard is restored only if this board was started and the player is still
        // online.
        if (objective != null && player != null) player.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
        objective = null;
    }

    private void update() {
        ConfigFile configFile = plugin.getFileUtil().getConfigFile();
        // Needs scoreboard and objective set by start; remove cancels the timer before clearing
        // objective, so timed calls never see it null.
        objective.setDisplayName(Utilities.replacePlaceholders(playerData, configFile.getScoreboardTitle()));
        // All scores are reset before redrawing, so lines whose placeholders changed do not stay
        // behind as old entries.
        for (String entry : scoreboard.getEntries()) scoreboard.resetScores(entry);
        List<String> lines = configFile.getScoreboardLines();
        for (int i = 0; i < lines.size(); i++) {
            // Scores count down from the line count so the first configured line sits on top:
            // three lines get scores 3, 2, 1. Lines that resolve to the same text share one entry,
            // which is why each %blank-N% gives different text.
            objective.getScore(Utilities.replacePlaceholders(playerData, lines.get(i))).setScore(lines.size() - i);
        }
    }
}
