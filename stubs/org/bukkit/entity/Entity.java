// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.World;

public interface Entity {
  UUID getUniqueId();
  World getWorld();
}
