/*
 * Checks where StatsSB keeps stats and how it takes over older tables: SQLite by default, MySQL
 * when configured, conversion of old SQLite and MySQL tables on start, bungee mode rereading rows
 * changed outside the plug-in, and the public API. Stats are made during play and the host is
 * stopped. The database is then read directly over JDBC, or the plug-in is started again to read
 * them back. The MySQL test needs a reachable MySQL server with the database and account it names.
 */
package me.belrenex.statssb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import me.belrenex.datalib.data.HikariCPDatabase;
import me.belrenex.datalib.data.SQLCredential;
import me.belrenex.datalib.data.mysql.old.MySQLOldCredential;
import me.belrenex.statssb.api.StatsSBAPI;
import me.belrenex.statssb.utils.FileConverter;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class StorageTest extends HostTest {

    static final String MYSQL = "jdbc:mysql://127.0.0.1:3306/statssb_test";

    /**
     * JDBC URL of a SQLite file in the plug-in's data folder.
     */
    String sqlite(String file) {
        return "jdbc:sqlite:" + data(file).getAbsolutePath();
    }

    @Test
    void sqliteKeepsStatsAcrossRestartsAndDisableClosesThePool() throws Exception {
        start();
        run("join alice", "join bob", "die bob alice", "stop");
        // Stopping the plug-in must also close its Hikari pool.
        assertTrue(((HikariCPDatabase) StatsSB.getInstance().getPlayerDataHolder().getDatabase()).getDbSource().isClosed());
        try (Connection connection = DriverManager.getConnection(sqlite("statssblite_stats.db"));
             ResultSet rows = connection.createStatement().executeQuery("SELECT name, kills, deaths, streak FROM statssb_stats ORDER BY name")) {
            assertTrue(rows.next());
            // alice killed bob once: kills 1, deaths 0, streak 1; rows come ordered by name.
            assertEquals("alice 1 0 1", rows.getString(1) + " " + rows.getInt(2) + " " + rows.getInt(3) + " " + rows.getInt(4));
            assertTrue(rows.next());
            assertEquals("bob 0 1 0", rows.getString(1) + " " + rows.getInt(2) + " " + rows.getInt(3) + " " + rows.getInt(4));
        }
        start();
        // Adding 0 prints the stored total unchanged, so after the restart all three values must
        // read 1.
        String totals = run("/statssb add alice kills 0", "/statssb add alice streak 0", "/statssb add bob deaths 0");
        // With limit -1 split keeps trailing empty pieces, so pieces minus one is exactly the
        // number of matches, 3 here.
        assertEquals(3, totals.split("New total: 1", -1).length - 1, totals);
    }

    @Test
    void mysqlKeepsStatsAndConvertsTheOldTable() throws Exception {
        // Starts with no new table and an old-layout table holding carol with 4 kills, 2 deaths
        // and a killstreak of 3.
        sql(MYSQL, "statssb", "statssb", "DROP TABLE IF EXISTS statssb_stats", "DROP TABLE IF EXISTS stats",
                "CREATE TABLE stats (uuid VARCHAR(36), name TEXT, kills INT, deaths INT, killstreak INT, top_killstreak INT, kdr DOUBLE, scoreboard INT)",
                "INSERT INTO stats VALUES ('" + uuid("carol") + "', 'carol', 4, 2, 3, 5, 2.0, 1)");
        config("database:\n  type: mysql\n  hostname: 127.0.0.1\n  database: statssb_test\n  username: statssb\n  password: statssb\n");
        start();
        run("join alice", "join bob", "die bob alice", "stop");
        try (Connection connection = DriverManager.getConnection(MYSQL, "statssb", "statssb")) {
            ResultSet rows = connection.createStatement().executeQuery("SELECT name, kills, deaths, streak FROM statssb_stats ORDER BY name");
            StringBuilder all = new StringBuilder();
            while (rows.next()) all.append(rows.getString(1)).append(' ').append(rows.getString(2)).append(' ').append(rows.getString(3)).append(' ').append(rows.getString(4)).append(';');
            // carol's old row arrives as 4, 2, 3, her killstreak becoming the streak column,
            // beside the rows made in play.
            assertEquals("alice 1 0 1;bob 0 1 0;carol 4 2 3;", all.toString());
            // The old stats table is dropped once converted.
            assertFalse(connection.getMetaData().getTables(connection.getCatalog(), null, "stats", null).next());
        }
        // With no old table left there is nothing to convert, and the converter says it is done.
        SQLCredential old = new MySQLOldCredential().hostname("127.0.0.1").database("statssb_test").table("stats").username("statssb").password("statssb");
        assertTrue(new FileConverter(StatsSB.getInstance(), StatsSB.getInstance().getPlayerDataHolder(), old).isCompleted());
    }

    @Test
    void sqliteConversionKeepsNewRecordsAndDeletesTheOldFiles() throws Exception {
        data("").mkdirs();
        // The new SQLite table already holds carol with 9 kills, stored as text.
        sql(sqlite("statssblite_stats.db"), null, null, "CREATE TABLE statssb_stats (uuid VARCHAR(64) PRIMARY KEY, name TEXT, kills TEXT, deaths TEXT, streak TEXT)",
                "INSERT INTO statssb_stats VALUES ('" + uuid("carol") + "', 'carol', '9', '0', '0')");
        // The old player_stats.db holds carol with 4 kills and erin; carol's record in the new
        // table must win.
        sql(sqlite("player_stats.db"), null, null, "CREATE TABLE stats (uuid TEXT, name TEXT, kills INTEGER, deaths INTEGER, killstreak INTEGER, top_killstreak INTEGER, kdr REAL, scoreboard INTEGER)",
                "INSERT INTO stats VALUES ('" + uuid("carol") + "', 'carol', 4, 2, 3, 5, 2.0, 1)",
                "INSERT INTO stats VALUES ('" + uuid("erin") + "', 'erin', 2, 7, 1, 5, 0.3, 1)");
        start();
        assertFalse(data("player_stats.db").exists());
        // carol keeps 9 kills, while erin comes over with 2 kills, 7 deaths and her killstreak of
        // 1 as streak.
        assertHas(run("/stats carol", "/stats erin"), "Kills: 9", "Kills: 2", "Deaths: 7", "Streak: 1");
        run("stop");
        // A second old layout, stats.db with username and streak columns, is converted on the next
        // start.
        sql(sqlite("stats.db"), null, null, "CREATE TABLE stats (uuid TEXT, username TEXT, kills INTEGER, deaths INTEGER, streak INTEGER)",
                "INSERT INTO stats VALUES ('" + uuid("frank") + "', 'frank', 6, 1, 6)");
        start();
        assertFalse(data("stats.db").exists());
        assertHas(run("/stats frank"), "frank", "Kills: 6", "Streak: 6");
    }

    @Test
    void bungeeModeReloadsChangesFromAnotherServer() throws Exception {
        config("database:\n  bungee: true\n");
        start();
        run("join alice");
        // Changes alice's row outside the plug-in, as another server sharing the database would.
        sql(sqlite("statssblite_stats.db"), null, null, "UPDATE statssb_stats SET kills = '7' WHERE name = 'alice'");
        // After 21 s of ticks the plug-in has reread the row and shows 7 kills.
        assertHas(run("wait 21", "/stats alice"), "Kills: 7");
    }

    @Test
    void apiReadsAndWritesStatsOfOnlinePlayers() {
        start();
        run("join alice", "join bob", "die bob alice");
        StatsSBAPI api = StatsSB.getApi();
        Player alice = host.player("alice");
        assertEquals(1, api.getKills(alice));
        assertEquals(1, api.getStreak(alice));
        assertEquals(1, api.getDeaths(host.player("bob")));
        // With data loaded, each setter and the save return true.
        assertTrue(api.setKills(alice, 5) && api.setDeaths(alice, 3) && api.savePlayer(alice));
        run("stop");
        start();
        // The values set through the API were saved and survive a restart.
        assertHas(run("/stats alice"), "Kills: 5", "Deaths: 3");
        run("join ghost");
        Player ghost = host.player("ghost");
        api = StatsSB.getApi();
        // Removing ghost's entry from the holder leaves an online player with no loaded data.
        StatsSB.getInstance().getPlayerDataHolder().getData().remove(ghost.getUniqueId());
        assertEquals(0, api.getKills(ghost));
        // Then reads give 0 and every write or save returns false.
        assertFalse(api.setKills(ghost, 1) || api.setDeaths(ghost, 1) || api.savePlayer(ghost));
    }
}
