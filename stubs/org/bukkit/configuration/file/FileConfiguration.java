// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.*;

public abstract class FileConfiguration extends ConfigurationSection {
  private final YamlConfigurationOptions options = new YamlConfigurationOptions();
  public YamlConfigurationOptions options() { return options; }
  public void save(File f) throws IOException {
    if (options.copyDefaults && defs != null)
      for (String k : defs.getKeys(true)) if (!isSet(k) && !(defs.get(k) instanceof ConfigurationSection)) set(k, defs.get(k));
    StringBuilder b = new StringBuilder();
    if (options.header != null) for (String l : options.header.split("\n")) b.append("# ").append(l).append('\n');
    DumperOptions o = new DumperOptions();
    o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    if (!data.isEmpty()) b.append(new Yaml(o).dump(data));
    f.getAbsoluteFile().getParentFile().mkdirs();
    Files.writeString(f.toPath(), b);
  }
  public void load(File f) throws IOException { try (Reader r = Files.newBufferedReader(f.toPath())) { load(r); } }
  @SuppressWarnings("unchecked")
  void load(Reader r) throws IOException {
    Object v;
    // Bad YAML becomes an IOException and a non-map top level an empty config; Bukkit throws
    // InvalidConfigurationException for both.
    try { v = new Yaml().load(r); } catch (RuntimeException e) { throw new IOException(e); }
    data.clear();
    if (v instanceof Map) data.putAll((Map<String, Object>) norm(v));
  }
  private static Object norm(Object v) {
    if (!(v instanceof Map)) return v;
    Map<String, Object> m = new LinkedHashMap<>();
    ((Map<?, ?>) v).forEach((k, x) -> m.put(String.valueOf(k), norm(x)));
    return m;
  }
}
