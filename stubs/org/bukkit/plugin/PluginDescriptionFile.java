// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class PluginDescriptionFile {
  private final Map<String, Object> map;
  /**
   * Missing fields fall back to defaults; Bukkit throws InvalidDescriptionException instead.
   */
  public PluginDescriptionFile(InputStream in) { map = new Yaml().load(in) instanceof Map<?, ?> m ? (Map<String, Object>) m : Map.of(); }
  private <T> T get(String key, T def) { Object v = map.get(key); return v == null ? def : (T) v; }
  public String getName() { return get("name", null); }
  public String getVersion() { return String.valueOf(map.getOrDefault("version", "")); }
  public String getMain() { return get("main", null); }
  public Map<String, Map<String, Object>> getCommands() { return get("commands", Map.of()); }
  public List<String> getSoftDepend() { return get("softdepend", List.of()); }
}
