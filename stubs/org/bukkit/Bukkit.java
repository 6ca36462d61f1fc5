// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit;

import java.util.*;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
  private static volatile Server s;
  public static Server getServer() { return s; }
  /**
   * Replaces any earlier server; Bukkit throws UnsupportedOperationException when a server is
   * already set.
   */
  public static void setServer(Server server) { s = server; }
  public static ConsoleCommandSender getConsoleSender() { return s.getConsoleSender(); }
  public static BukkitScheduler getScheduler() { return s.getScheduler(); }
  public static Collection<? extends Player> getOnlinePlayers() { return s.getOnlinePlayers(); }
  public static OfflinePlayer getOfflinePlayer(String name) { return s.getOfflinePlayer(name); }
  public static Player getPlayer(UUID id) { return s.getPlayer(id); }
  public static PluginManager getPluginManager() { return s.getPluginManager(); }
  public static World getWorld(String name) { return s.getWorld(name); }
  public static ScoreboardManager getScoreboardManager() { return s.getScoreboardManager(); }
}
