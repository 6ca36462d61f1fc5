// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
  boolean copyDefaults;
  String header;
  public YamlConfigurationOptions copyDefaults(boolean v) { copyDefaults = v; return this; }
  public boolean copyDefaults() { return copyDefaults; }
  public YamlConfigurationOptions header(String v) { header = v; return this; }
}
