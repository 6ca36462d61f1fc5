/*
 * Drives StatsSB's commands through console lines to the host and checks the printed replies. Each
 * test starts a fresh host in its own temporary folder and joins players with lines such as "join
 * alice". It then sends commands either from the console or "as" a player. Because run returns
 * only what its own lines printed, each assertion sees just the replies to those commands. Nodes
 * are granted with "perm" and full rights with "op".
 */
package me.belrenex.statssb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class CommandsTest extends HostTest {

    @Test
    void settingsAreWrittenAndReloaded() throws Exception {
        start();
        run("join alice");
        Path config = data("config.yml").toPath(), messages = data("messages.yml").toPath();
        // After start the plug-in has written its default messages file, which must hold the
        // NO_PERMISSION key.
        assertTrue(Files.readString(messages).contains("NO_PERMISSION"));
        // Renaming the sidebar title on disk before the reload, so the board can prove the reload
        // reread config.yml and redrew the sidebar.
        Files.writeString(config, Files.readString(config).replace("&b&lStatsSB", "&b&lArena"));
        // The pattern replaces the whole RELOAD_DONE line, so the console must show the new text
        // instead of the default "Configuration reloaded.".
        Files.writeString(messages, Files.readString(messages).replaceAll("RELOAD_DONE: .*", "RELOAD_DONE: Reloaded!"));
        assertHas(run("/statssb reload", "board alice"), "[console] Reloaded!", "[board alice] Arena");
    }

    @Test
    void guardedCommandsNeedTheirNode() {
        start();
        run("join bob");
        String denied = run("as bob /stats", "as bob /togglescoreboard", "as bob /leaderboard", "as bob /statssb reload", "as bob /statssb set bob kills 1",
                "as bob /statssb add bob kills 1", "as bob /statssb remove bob kills 1", "as bob /statssb hologram", "as bob /statssb displays");
        // split yields one more piece than there are matches, so nine denials give length 10; the
        // full output doubles as the failure message.
        assertEquals(9, denied.split("You do not have permission").length - 1, denied);
        run("perm bob statssb.stats");
        assertHas(run("as bob /stats"), "Kills: 0");
        // statssb.stats opens /stats but not the admin reload.
        assertHas(run("as bob /statssb reload"), "permission");
        run("perm bob statssb.admin.add");
        // statssb.admin.add lets add through, taking bob from 0 to 1 kill, while set is still
        // refused.
        assertHas(run("as bob /statssb add bob kills 1", "as bob /statssb set bob kills 1"), "New total: 1", "permission");
        run("perm bob statssb.admin");
        // The parent node statssb.admin covers both reload and add, so bob's kills go from 1 to 2.
        assertHas(run("as bob /statssb reload", "as bob /statssb add bob kills 1"), "Configuration reloaded.", "New total: 2");
        run("join carol", "op carol");
        // An op needs no node: removing 2 from bob's 2 kills leaves 0.
        assertHas(run("as carol /statssb remove bob kills 2"), "New total: 0");
    }

    @Test
    void statsShowsOwnOrNamedPlayer() {
        start();
        run("join alice", "join bob", "op alice", "die bob alice", "die bob alice");
        // alice killed bob twice: 2 kills, 0 deaths and a streak of 2, with K/D shown as 2.0 even
        // though she has no deaths.
        assertHas(run("as alice /stats"), "alice", "Kills: 2", "Deaths: 0", "K/D: 2.0", "Streak: 2");
        assertHas(run("as alice /stats bob"), "bob", "Kills: 0", "Deaths: 2", "K/D: 0.0");
        assertHas(run("as alice /stats nobody"), "No stats found for nobody");
        // A bare /stats from the console has no own stats to show, so it prints the usage that
        // takes a player name.
        assertHas(run("/stats"), "/stats <player>");
    }

    @Test
    void toggleScoreboardHidesAndShowsTheSidebar() {
        start();
        run("join alice", "op alice");
        assertHas(run("as alice /togglescoreboard", "board alice"), "Scoreboard hidden", "[board alice] (none)");
        // A second toggle brings back the sidebar with its StatsSB title.
        assertHas(run("as alice /togglescoreboard", "board alice"), "Scoreboard shown", "[board alice] StatsSB");
    }

    @Test
    void helpListsWhatTheSenderMayUse() {
        start();
        run("join bob", "perm bob statssb.admin.add");
        String help = run("as bob /statssb help");
        assertHas(help, "/stats (player)", "/statssb add");
        // The help only lists what the sender may use, so bob, holding only statssb.admin.add,
        // must not see reload.
        assertFalse(help.contains("/statssb reload"), help);
        assertHas(run("/statssb"), "StatsSB Console Commands", "/statssb remove");
    }

    @Test
    void setAddRemoveChangeSaveAndReachTheLeaderboard() {
        start();
        run("join alice", "op alice", "join bob");
        assertHas(run("/statssb set bob kills 5"), "Set bob's kills to 5");
        assertHas(run("/statssb add bob kills 2"), "New total: 7");
        // The singular "kill" is accepted as the stat type too: 7 - 3 = 4.
        assertHas(run("/statssb remove bob kill 3"), "New total: 4");
        assertHas(run("/statssb add bob kills x"), "must be a whole number");
        // Totals are printed with digit grouping: 4 + 1000 shows as 1,004, then removing 1000
        // gives 4 again.
        assertHas(run("/statssb add bob kills 1000", "/statssb remove bob kills 1000"), "New total: 1,004", "New total: 4");
        assertHas(run("/statssb set nobody kills 1"), "nobody has no stats");
        assertHas(run("/statssb remove bob foo 1"), "foo is not a valid StatType");
        assertHas(run("/statssb add bob"), "/statssb add <player> <StatType> <amount>");
        // The leaderboard is read after 31 s of ticks so a rebuild has run; bob with 4 kills ranks
        // above alice with 0.
        assertHas(run("wait 31", "as alice /leaderboard"), "Top Kills", "1. bob - 4", "2. alice - 0");
        // Stopping and starting again checks that the changed kills were saved, not just held in
        // memory.
        run("stop");
        start();
        assertHas(run("/stats bob"), "Kills: 4");
    }

    @Test
    void leaderboardListsTopPlayersOrValidTypes() {
        start();
        run("join alice", "op alice", "join bob", "die bob alice", "die bob alice", "die alice", "wait 31");
        assertHas(run("as alice /leaderboard death"), "Top Deaths", "1. bob - 2", "2. alice - 1");
        // An unknown type is answered with the list of valid types.
        assertHas(run("as alice /leaderboard foo"), "foo is not a valid StatType", "KILL, DEATH, KILL_STREAK");
        assertHas(run("/leaderboard"), "Only a player");
    }

    @Test
    void tabCompletesWhatTheSenderMayUse() {
        start();
        run("join alice", "join bob");
        // The console may use every subcommand, offered in alphabetical order.
        assertHas(run("tab /statssb "), "[tab] add, displays, help, hologram, reload, remove, set");
        // bob has no nodes, so only help is offered to him.
        assertHas(run("tab bob /statssb "), "[tab] help");
        assertHas(run("tab /statssb add "), "[tab] alice, bob");
        // Types starting with k are offered capitalised, KILL and KILL_STREAK becoming Kill and
        // Kill_streak.
        assertHas(run("tab /leaderboard k"), "[tab] Kill, Kill_streak");
    }
}
