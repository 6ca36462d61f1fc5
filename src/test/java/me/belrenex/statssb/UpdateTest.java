/*
 * Tests the update check against a local HTTP server that answers every request with a fixed
 * version text. joins starts that server on a free port, points updateURL at it and starts
 * StatsSB. It then plays an admin joining, being made op and rejoining, and a plain player
 * joining. The tests look for the notice in the printed output, and a third test points at an
 * address where nothing answers.
 */
package me.belrenex.statssb;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class UpdateTest extends HostTest {

    String joins(String served, boolean checking) throws Exception {
        // Port 0 lets the system choose a free port, read back when the config is written.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = served.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            config("MainOptions:\n  updateChecking: " + checking + "\n  updateURL: http://127.0.0.1:" + server.getAddress().getPort() + "/\n");
            start();
            // admin rejoins after being made op, so an op is seen joining; player is never op and
            // must get no notice.
            return run("join admin", "op admin", "quit admin", "join admin", "join player");
        } finally {
            // Stopping the HTTP server here leaves the host running until stopHost or an explicit
            // stop.
            server.stop(0);
        }
    }

    @Test
    void opsHearOfANewerVersion() throws Exception {
        String output = joins("9.9", true);
        assertTrue(output.contains("[admin] Stats Scoreboard Update available."), output);
        assertFalse(output.contains("[player] Stats"), output);
    }

    @Test
    void noNoticeForTheSameVersionOrWithCheckingOff() throws Exception {
        // Serving 1.0, which this test treats as the running version, gives no notice.
        assertFalse(joins("1.0", true).contains("Update available"));
        // The first host must be stopped before joins starts a second one.
        run("stop");
        assertFalse(joins("9.9", false).contains("Update available"));
    }

    @Test
    void unreachableUrlIsReportedWithoutATraceAndMetricsRun() throws Exception {
        config("MainOptions:\n  updateURL: http://127.0.0.1:9/\n");
        start();
        String output = String.join("\n", host.output());
        // The failed check must be reported as one message, without stack trace lines that begin
        // with a tab and "at ".
        assertTrue(output.contains("Could not check for updates"), output);
        assertFalse(output.contains("\tat "), output);
        // bStats still writes its server id into the config the host seeded.
        assertTrue(Files.readString(folder.toPath().resolve("plugins/bStats/config.yml")).contains("serverUuid"));
    }
}
