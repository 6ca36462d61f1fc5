/*
 * Checks once per call for a newer release. When checking is enabled, an async task reads the
 * first whitespace-separated token from the configured URL and compares it with the running
 * plug-in version.
 */
package me.belrenex.statssb.update;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import me.belrenex.statssb.StatsSB;

import org.bukkit.Bukkit;

public class Update {

    /**
     * Off the main thread, asks the configured URL for the latest version; any other answer than
     * the running version marks an update as available.
     */
    public static void checkUpdate(StatsSB plugin) {
        if (!plugin.getFileUtil().getConfigFile().isUpdateChecking()) return;
        String url = plugin.getFileUtil().getConfigFile().getUpdateURL();
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try (InputStream inputStream = new URL(url).openStream(); Scanner scanner = new Scanner(inputStream)) {
                // An empty response leaves the flag unchanged; any different token, older or
                // newer, sets it.
                if (scanner.hasNext() && !scanner.next().equals(plugin.getDescription().getVersion())) {
                    plugin.setNeedsUpdate(true);
                }
            } catch (IOException e) {
                // A bad URL also lands here, since MalformedURLException is an IOException; the
                // flag keeps its previous value.
                Bukkit.getConsoleSender().sendMessage("§9[§bStatsSB§9] §cCould not check for updates: " + e);
            }
        });
    }
}
