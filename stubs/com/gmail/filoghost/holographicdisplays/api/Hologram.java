// Stand-in for the HolographicDisplays API (not the real plug-in): only what StatsSB calls.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public class Hologram {
  final Plugin plugin;
  private final Location location;
  private final List<String> lines = new CopyOnWriteArrayList<>();
  Hologram(Plugin plugin, Location location) { this.plugin = plugin; this.location = location; }
  /**
   * Returns nothing here; the real API returns the new text line.
   */
  public void appendTextLine(String text) { lines.add(text); }
  public void clearLines() { lines.clear(); }
  public void delete() { HologramsAPI.ALL.remove(this); }
  public Location getLocation() { return location; }
  public int size() { return lines.size(); }
  public List<String> getTextLines() { return new ArrayList<>(lines); }
}
