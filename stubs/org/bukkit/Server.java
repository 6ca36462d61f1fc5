// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit;

import java.util.*;
import java.util.concurrent.*;
import java.util.function.Consumer;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
  private final List<Player> online = new CopyOnWriteArrayList<>();
  private final Map<String, World> worlds = new ConcurrentHashMap<>();
  private final ConsoleCommandSender console = new ConsoleCommandSender(this);
  private final PluginManager plugins = new PluginManager();
  private final ServicesManager services = new ServicesManager();
  private final ScoreboardManager boards = new ScoreboardManager();
  private final BukkitScheduler scheduler;
  private final Consumer<String> out;
  public Server(BukkitScheduler scheduler, Consumer<String> out) { this.scheduler = scheduler; this.out = out; }
  public void print(String who, String msg) { for (String l : String.valueOf(msg).split("\n")) out.accept("[" + who + "] " + l); }
  public void setOnline(Player p, boolean on) { online.remove(p); if (on) online.add(p); }
  public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableList(online); }
  public Player getPlayer(UUID id) { return online.stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null); }
  public OfflinePlayer getOfflinePlayer(String name) {
    return online.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().map(OfflinePlayer.class::cast).orElse(new OfflinePlayer(name));
  }
  /**
   * Creates any unknown world on demand; Bukkit returns null for a world that isn't loaded.
   */
  public World getWorld(String name) { return worlds.computeIfAbsent(name, World::new); }
  public ConsoleCommandSender getConsoleSender() { return console; }
  public BukkitScheduler getScheduler() { return scheduler; }
  public PluginManager getPluginManager() { return plugins; }
  public ServicesManager getServicesManager() { return services; }
  public ScoreboardManager getScoreboardManager() { return boards; }
}
