/*
 * Defines the plugin's permission nodes, each with an optional master whose grant also covers it.
 * hasPermission checks three things in order: the admin node, then the master's node, then the
 * permission's own node. Only one level of master is checked, and every master used here has none
 * of its own.
 */
package me.belrenex.statssb.utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public enum Permission {

    STATS("statssb.stats", null),
    TOGGLE_SCOREBOARD("statssb.togglescoreboard", null),
    LEADERBOARD("statssb.leaderboard", null),
    KILL_LEADERBOARD("statssb.leaderboard.kill", LEADERBOARD),
    DEATH_LEADERBOARD("statssb.leaderboard.death", LEADERBOARD),
    ADMIN("statssb.admin", null),
    RELOAD("statssb.reload", ADMIN),
    SET("statssb.admin.set", ADMIN),
    ADD("statssb.admin.add", ADMIN),
    REMOVE("statssb.admin.remove", ADMIN),
    DISPLAYS("statssb.admin.displays", ADMIN),
    HOLOGRAM("statssb.admin.hologram", ADMIN);

    String permission;
    private final String node;
    /**
     * Parent permission whose node also grants this one; null for top-level permissions.
     */
    private final Permission master;

    Permission(String node, Permission master) {
        this.node = node;
        this.master = master;
    }

    public String getNode() {
        return this.node;
    }

    public Permission getMaster() { return this.master; }

    public static boolean hasPermission(Player player, Permission permission) {
        // The admin node grants everything. For example, a player holding only statssb.leaderboard
        // passes KILL_LEADERBOARD through its master but fails ADMIN checks.
        if(player.hasPermission(ADMIN.getNode())) return true;
        if(permission.getMaster() != null) {
            if(player.hasPermission(permission.getMaster().getNode())) {
                return true;
            }
        }
        return player.hasPermission(permission.getNode());
    }

    /**
     * Applies the same rule to any sender, including the console.
     */
    public static boolean hasPermission(CommandSender sender, Permission permission) {
        if(sender.hasPermission(ADMIN.getNode())) return true;
        if(permission.getMaster() != null) {
            if(sender.hasPermission(permission.getMaster().getNode())) {
                return true;
            }
        }
        return sender.hasPermission(permission.getNode());
    }
}
