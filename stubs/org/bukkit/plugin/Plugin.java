// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

public interface Plugin {
  String getName();
  PluginDescriptionFile getDescription();
  Logger getLogger();
  File getDataFolder();
  boolean isEnabled();
}
