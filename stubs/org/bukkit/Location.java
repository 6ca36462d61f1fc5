// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit;

public class Location {
  private final World world;
  private final double x, y, z;
  public Location(World world, double x, double y, double z) { this.world = world; this.x = x; this.y = y; this.z = z; }
  public World getWorld() { return world; }
  public double getX() { return x; }
  public double getY() { return y; }
  public double getZ() { return z; }
  /**
   * Ignores worlds; Bukkit throws IllegalArgumentException across different worlds.
   */
  public double distance(Location o) { return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z)); }
}
