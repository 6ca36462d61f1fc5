// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.configuration.file;

import java.io.*;

public class YamlConfiguration extends FileConfiguration {
  public static YamlConfiguration loadConfiguration(File f) {
    YamlConfiguration c = new YamlConfiguration();
    try { if (f.exists()) c.load(f); } catch (IOException e) { System.err.println("Cannot load " + f + ": " + e); }
    return c;
  }
  public static YamlConfiguration loadConfiguration(Reader r) {
    YamlConfiguration c = new YamlConfiguration();
    try { c.load(r); } catch (IOException e) { System.err.println("Cannot load configuration: " + e); }
    return c;
  }
}
