/*
 * Runs a repeating server task that counts down seconds and, when the count runs out, asks every
 * leaderboard in the plugin's map to rebuild if its stats changed, then restarts the countdown.
 * The constructor starts the task at once, and getUpdateTimeLeft reports the seconds left, read
 * from the same counter the task changes.
 */
package me.belrenex.statssb.leaderboards;

import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.utils.DebugLogger;

import org.bukkit.scheduler.BukkitTask;

public class LeaderboardThread {

    private final StatsSB plugin;
    private BukkitTask task;
    private final int timeBetweenUpdates;
    /**
     * Seconds until the next rebuild pass; only the timer task changes it after start.
     */
    private int updateTimeLeft = 0;

    public LeaderboardThread(StatsSB plugin, int timeBetweenUpdates) {
        this.plugin = plugin;
        this.timeBetweenUpdates = timeBetweenUpdates;
        start();
    }

    private void start() {
        // Guard so a second call cannot schedule a second timer on top of the first.
        if (this.task != null) {
            return;
        }

        this.updateTimeLeft = timeBetweenUpdates;
        // Counts down once per second (20 ticks) and rebuilds changed leaderboards when it runs out
        this.task = plugin.getServer().getScheduler().runTaskTimer(plugin, () -> {
            // With timeBetweenUpdates = 3, the counter runs 3→2→1→0 over the first three runs, and
            // the fourth run rebuilds; after that a pass happens every third run.
            if (updateTimeLeft <= 0) {
                for (Leaderboard leaderboard : plugin.getLeaderboards().values()) {
                    boolean built = leaderboard.buildIfChanged();
                    if (!built) {
                        DebugLogger.logDebugMessage("&cLeaderboard: " + leaderboard.getStatType().name() + " Unchanged, Skipping");
                        continue;
                    }
                    DebugLogger.logDebugMessage("&cLeaderboard: " + leaderboard.getStatType().name() + " Rebuilding.");
                }
                // The reset is followed by the decrement below, so right after a pass
                // getUpdateTimeLeft reads timeBetweenUpdates - 1 (2 in the example above).
                this.updateTimeLeft = this.timeBetweenUpdates;
            }
            this.updateTimeLeft--;
        }, 20L, 20L);
    }

    public int getUpdateTimeLeft() {
        return updateTimeLeft;
    }
}
