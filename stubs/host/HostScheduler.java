// Stand-in server host for running StatsSB from the console.
package host;

import java.util.*;
import java.util.concurrent.*;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.*;

public class HostScheduler implements BukkitScheduler {
  private final Executor pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "async task"); t.setDaemon(true); return t; });
  private final List<Task> tasks = new ArrayList<>();
  private int ids, pending;
  private long now;
  private class Task implements BukkitTask {
    final int id = ++ids;
    final Plugin plugin;
    final Runnable run;
    final long period;
    long at;
    volatile boolean cancelled;
    Task(Plugin p, Runnable r, long delay, long period) {
      // Throws IllegalStateException here, where Bukkit throws IllegalPluginAccessException.
      if (!p.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
      plugin = p; run = r; at = now + Math.max(delay, 1); this.period = period;
    }
    void fire() { try { if (!cancelled) run.run(); } catch (Throwable e) { e.printStackTrace(); } }
    public int getTaskId() { return id; }
    public void cancel() { cancelled = true; }
    public boolean isCancelled() { return cancelled; }
  }
  private synchronized Task add(Plugin p, Runnable r, long delay, long period) { Task t = new Task(p, r, delay, period); tasks.add(t); return t; }
  public BukkitTask runTask(Plugin p, Runnable r) { return add(p, r, 1, 0); }
  public BukkitTask runTaskTimer(Plugin p, Runnable r, long delay, long period) { return add(p, r, delay, Math.max(period, 1)); }
  public BukkitTask runTaskAsynchronously(Plugin p, Runnable r) {
    Task t;
    synchronized (this) { t = new Task(p, r, 0, 0); pending++; }
    pool.execute(() -> { t.fire(); synchronized (this) { pending--; } });
    return t;
  }
  /**
   * Async tasks never enter tasks, so this does not cancel them; Bukkit cancels a plugin's async
   * tasks too.
   */
  public synchronized void cancelTasks(Plugin p) { for (Task t : tasks) if (t.plugin == p) t.cancel(); }
  public synchronized boolean idle() { return pending == 0; }
  public void tick() {
    List<Task> due = new ArrayList<>();
    synchronized (this) {
      now++;
      for (Task t : tasks) if (!t.cancelled && t.at <= now) { due.add(t); t.at = t.period == 0 ? -1 : now + t.period; }
      tasks.removeIf(t -> t.cancelled || t.at < 0);
    }
    due.forEach(Task::fire);
  }
}
