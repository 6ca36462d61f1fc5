// Stand-in for the HolographicDisplays API (not the real plug-in): only what StatsSB calls.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public final class HologramsAPI {
  static final List<Hologram> ALL = new CopyOnWriteArrayList<>();
  public static Hologram createHologram(Plugin plugin, Location location) {
    Hologram h = new Hologram(plugin, location);
    // Only lists the hologram; nothing is shown in any world.
    ALL.add(h);
    return h;
  }
  public static Collection<Hologram> getHolograms(Plugin plugin) {
    List<Hologram> r = new ArrayList<>();
    for (Hologram h : ALL) if (h.plugin == plugin) r.add(h);
    return r;
  }
}
