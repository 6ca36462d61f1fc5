// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.scoreboard;

public enum DisplaySlot { BELOW_NAME, PLAYER_LIST, SIDEBAR }
