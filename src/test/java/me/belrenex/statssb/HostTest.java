/*
 * Base for the StatsSB tests: builds a Host over a temporary folder, starts the plug-in in it and
 * feeds it console lines. A test may call config before start to seed settings, then calls start
 * and uses run to get the lines its input printed. stopHost shuts the host down after each test,
 * and the uuid and sql helpers let tests seed or change databases outside the plug-in.
 */
package me.belrenex.statssb;

import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.UUID;

import me.belrenex.datalib.DataManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs StatsSB in the stand-in host, as the console program does.
 */
abstract class HostTest {

    @TempDir
    File folder;
    Host host;

    /**
     * Resolves names inside the plug-in's data folder; data("") is the folder itself.
     */
    File data(String name) {
        return new File(folder, "plugins/StatsSB/" + name);
    }

    /**
     * Writes settings over the plug-in's defaults before the start.
     */
    void config(String yaml) throws IOException {
        data("").mkdirs();
        Files.writeString(data("config.yml").toPath(), yaml);
    }

    void start(boolean vault, boolean placeholderApi, boolean holographicDisplays) {
        // A server loads each start of a plug-in in a new class loader; here the classes stay.
        DataManager.instance = null;
        // Output is discarded here because the host also keeps every printed line in a list, which
        // run reads.
        host = new Host(folder, new PrintStream(OutputStream.nullOutputStream()), vault, placeholderApi, holographicDisplays);
        host.start();
    }

    void start() {
        start(false, false, false);
    }

    /**
     * Runs the lines and returns what they printed.
     */
    String run(String... lines) {
        // Taking the list size before running makes the result hold only the lines these inputs
        // printed.
        int from = host.output().size();
        for (String line : lines) host.run(line);
        List<String> output = host.output();
        return String.join("\n", output.subList(from, output.size()));
    }

    static void assertHas(String output, String... expected) {
        for (String text : expected) assertTrue(output.contains(text), "missing \"" + text + "\" in:\n" + output);
    }

    static UUID uuid(String name) {
        // Builds the name-based UUID that Bukkit gives offline-mode players, which tests use as
        // the key of seeded database rows.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Runs all statements over one connection, closed afterwards even when a statement fails.
     */
    static void sql(String url, String user, String password, String... statements) throws SQLException {
        try (Connection connection = DriverManager.getConnection(url, user, password); Statement statement = connection.createStatement()) {
            for (String sql : statements) statement.execute(sql);
        }
    }

    @AfterEach
    void stopHost() {
        // host is still null when a test failed before start.
        if (host != null) host.stop();
    }
}
