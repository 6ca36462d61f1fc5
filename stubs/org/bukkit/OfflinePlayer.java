// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class OfflinePlayer {
  private final String name;
  private final UUID id;
  public OfflinePlayer(String name) { this.name = name; id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
  public UUID getUniqueId() { return id; }
  public String getName() { return name; }
}
