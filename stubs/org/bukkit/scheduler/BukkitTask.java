// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.scheduler;

public interface BukkitTask {
  int getTaskId();
  void cancel();
  boolean isCancelled();
}
