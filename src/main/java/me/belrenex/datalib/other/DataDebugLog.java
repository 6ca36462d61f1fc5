/*
 * Prints a prefixed line to standard output, but only while DataManager reports debug mode.
 */
package me.belrenex.datalib.other;

import me.belrenex.datalib.DataManager;

public class DataDebugLog {
    public static void logDebug(Object debug) {
        if (DataManager.isDebug()) {
            System.out.println("ALData Debug: " + debug);
        }
    }
}
