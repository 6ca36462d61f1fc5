/*
 * Constructing this class starts bStats data collection for the given plug-in under a fixed
 * service id; no reference to the bStats object is kept.
 */
package me.belrenex.statssb.metrics;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Starts bStats for the plug-in; server owners switch it off in plugins/bStats/config.yml.
 */
public class Metrics {

    // Chosen here, not given by bStats: the id bStats gives the plug-in goes here.
    private static final int SERVICE_ID = 1364;

    public Metrics(JavaPlugin plugin) {
        new org.bstats.bukkit.Metrics(plugin, SERVICE_ID);
    }
}
