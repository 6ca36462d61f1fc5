package me.belrenex.statssb.metrics;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Starts bStats for the plug-in; server owners switch it off in plugins/bStats/config.yml.
 */
public class Metrics {

    // The plug-in's id on bStats.
    private static final int SERVICE_ID = 1364;

    public Metrics(JavaPlugin plugin) {
        new org.bstats.bukkit.Metrics(plugin, SERVICE_ID);
    }
}
