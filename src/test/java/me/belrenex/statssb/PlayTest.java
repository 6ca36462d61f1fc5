package me.belrenex.statssb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.belrenex.statssb.events.PlayerStreakBrokeEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

class PlayTest extends HostTest {

    @Test
    void sidebarShowsFilledLinesWithEconomyAndPlaceholders() {
        // With the hooks, %money% becomes alice's balance and %player_name% her name.
        assertHas(sidebar(true), "[board alice] Money: 12.5", "[board alice] Name: alice");
        // A subfolder gives the second run fresh data, so nothing from the first run carries over.
        folder = new File(folder, "without");
        assertHas(sidebar(false), "[board alice] Money: %money%", "[board alice] Name: %player_name%");
    }

    String sidebar(boolean hooks) {
        try {
            // Economy is enabled and both placeholders sit on the sidebar next to the stat lines.
            config("Scoreboard:\n  Economy:\n    enabled: true\n  lines:\n  - '&3Kills: &b%kills%'\n  - '&3Deaths: &b%deaths%'\n  - '&3K/D: &b%kd%'\n"
                    + "  - '&3Streak: &b%streak%'\n  - 'Money: %money%'\n  - 'Name: %player_name%'\n");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        start(hooks, hooks, false);
        assertHas(run("join alice", "board alice"), "[board alice] StatsSB", "[board alice] Kills: 0");
        // Two kills on bob and one death to bob give alice kills 2, deaths 1 and K/D 2.0, and her
        // death resets her streak to 0; wait 1 lets scheduled board updates run.
        run("join bob", "die bob alice", "die bob alice", "die alice bob", "money alice 12.5", "wait 1");
        String board = run("board alice");
        assertHas(board, "Kills: 2", "Deaths: 1", "K/D: 2.0", "Streak: 0");
        // Stopping here lets the second call start another host in the new folder.
        run("stop");
        return board;
    }

    @Test
    void worldFilterRemovesTheSidebarAndIgnoresDeaths() throws Exception {
        // Only "world" is enabled, so "nether" falls outside the filter.
        config("MainOptions:\n  disableCertainWorlds: true\n  enabledWorlds:\n  - world\n");
        start();
        assertHas(run("join alice", "join bob", "board alice"), "[board alice] StatsSB");
        run("world alice nether");
        // In the nether the sidebar is gone and dying there adds no death.
        assertHas(run("board alice", "die alice bob", "/stats alice"), "[board alice] (none)", "Deaths: 0");
        assertHas(run("world alice world", "board alice"), "[board alice] StatsSB");
        // A player who joins straight into a filtered world never gets the sidebar.
        assertHas(run("join carol nether", "board carol"), "[board carol] (none)");
    }

    @Test
    void deathsCreditKillersAndLastHitters() {
        start();
        List<PlayerStreakBrokeEvent> broken = new ArrayList<>();
        // Registered after start so it hears the events StatsSB fires; every broken streak is kept
        // in order.
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onBroke(PlayerStreakBrokeEvent event) {
                broken.add(event);
            }
        }, StatsSB.getInstance());
        // alice kills bob for a streak of 1; then bob hits alice and she dies with no killer, so
        // the kill goes to bob as her last attacker and her streak breaks.
        run("join alice", "join bob", "die bob alice", "hit bob alice", "die alice");
        assertHas(run("/stats alice"), "Kills: 1", "Deaths: 1", "Streak: 0");
        assertHas(run("/stats bob"), "Kills: 1", "Deaths: 1", "Streak: 1");
        PlayerStreakBrokeEvent event = broken.get(broken.size() - 1);
        // The last event names bob as attacker, alice as victim and her lost streak of 1.
        assertEquals("bob alice 1", event.getAttacker().getName() + " " + event.getVictim().getName() + " " + event.getStreak());
        // A second death without a killer gives alice 2 deaths and bob no second kill from the
        // same hit.
        assertHas(run("die alice", "/stats alice", "/stats bob"), "Deaths: 2", "Kills: 1");
        // With NPC metadata, bob's death to alice is not counted and his deaths stay at 1.
        host.player("bob").setMetadata("NPC", true);
        assertHas(run("die bob alice", "/stats bob"), "Deaths: 1");
    }

    @Test
    void leaderboardsRebuildWhenChanged() {
        start();
        // alice dies twice to bob, giving bob a streak of 2, then kills bob once, leaving alice at
        // 1 and bob at 0.
        run("join alice", "op alice", "join bob", "die alice bob", "die alice bob", "die bob alice", "wait 31");
        assertHas(run("as alice /leaderboard kill_streak"), "Top Kill Streaks", "1. alice - 1", "2. bob - 0");
        // Without a type the leaderboard ranks kills.
        assertHas(run("as alice /leaderboard"), "1. bob - 2", "2. alice - 1");
        // Two more kills bring bob's streak back to 2 and reset alice to 0, and the next rebuild
        // flips the ranking.
        assertHas(run("die alice bob", "die alice bob", "wait 31", "as alice /leaderboard kill_streak"), "1. bob - 2", "2. alice - 0");
    }

    @Test
    void hologramsAreCreatedKeptAndDeleted() throws Exception {
        start(false, false, true);
        run("join admin", "op admin", "join bob", "die admin bob");
        // The hologram stands at the admin's location, here world 0, 64, 0, and shows the kills
        // top list.
        assertHas(run("as admin /statssb hologram create top kill", "holograms"), "Hologram top created", "[hologram] world 0.0 64.0 0.0", "Top Kills");
        // A second hologram next to an existing one is refused.
        assertHas(run("as admin /statssb hologram create near death"), "Too close");
        assertHas(run("as admin /statssb displays"), "Name: top Type: kills");
        // holograms.yml keeps the hologram across restarts.
        assertTrue(Files.readString(data("holograms.yml").toPath()).contains("top"));
        run("stop");
        start(false, false, true);
        // After the restart the hologram is rebuilt from that file and filled with saved stats.
        assertHas(run("holograms"), "Top Kills", "1. bob - 1");
        run("join admin", "op admin", "join bob", "die admin bob", "wait 31");
        // bob's new kill appears once the next rebuild has run.
        assertHas(run("holograms"), "1. bob - 2");
        assertHas(run("as admin /statssb hologram delete top", "as admin /statssb hologram foo"), "Hologram top deleted", "Correct Usage");
        assertFalse(run("holograms").contains("[hologram]"));
        // Deleting also removes the hologram from the file.
        assertFalse(Files.readString(data("holograms.yml").toPath()).contains("top"));
        run("stop");
        start();
        run("join admin", "op admin");
        assertHas(run("as admin /statssb hologram create top kill", "as admin /statssb displays"), "cannot be found", "cannot be found on this server");
        assertHas(run("/statssb hologram create top kill"), "Cannot be run from console");
    }
}
