// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.event;

public enum EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }
