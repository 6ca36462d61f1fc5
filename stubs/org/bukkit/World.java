// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit;

public class World {
  private final String name;
  public World(String name) { this.name = name; }
  public String getName() { return name; }
}
