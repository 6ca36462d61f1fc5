/*
 * A global on/off switch for console debug output, shared by every caller through static state.
 */
package me.belrenex.statssb.utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class DebugLogger {

    /**
     * Off until setDebug(true) is called, so messages logged before that are dropped.
     */
    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        DebugLogger.debug = debug;
    }

    /**
     * Sent to the console only while debug is on; & colour codes are translated.
     */
    public static void logDebugMessage(String message) {
        if (!debug) return;
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&9[&bStatsSB Debug&9] &7" + message));
    }
}
