// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.entity;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends OfflinePlayer implements CommandSender, Entity {
  private final Server server;
  private final Set<String> perms = ConcurrentHashMap.newKeySet();
  private final Map<String, Object> meta = new ConcurrentHashMap<>();
  private volatile World world;
  private volatile boolean op;
  private volatile Player killer;
  private volatile Scoreboard board;
  public Player(Server server, String name, World world) {
    super(name);
    this.server = server;
    this.world = world;
    board = server.getScoreboardManager().getMainScoreboard();
  }
  public void sendMessage(String m) { server.print(getName(), m); }
  /**
   * Ops pass every node, even ones Bukkit defaults to false.
   */
  public boolean hasPermission(String node) { return op || perms.contains(node); }
  public boolean isOp() { return op; }
  public void setOp(boolean op) { this.op = op; }
  public void grant(String node) { perms.add(node); }
  public World getWorld() { return world; }
  public void setWorld(World w) { world = w; }
  /**
   * Always 0, 64, 0 in the current world; Bukkit gives the player's real position.
   */
  public Location getLocation() { return new Location(world, 0, 64, 0); }
  public Player getKiller() { return killer; }
  public void setKiller(Player p) { killer = p; }
  public boolean hasMetadata(String key) { return meta.containsKey(key); }
  public void setMetadata(String key, Object v) { if (v == null) meta.remove(key); else meta.put(key, v); }
  public Scoreboard getScoreboard() { return board; }
  public void setScoreboard(Scoreboard b) { board = b; }
}
