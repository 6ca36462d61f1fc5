// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.configuration;

import java.util.*;

@SuppressWarnings("unchecked")
public class ConfigurationSection {
  protected final Map<String, Object> data;
  protected ConfigurationSection defs;
  private final ConfigurationSection root;
  private final String path;
  public ConfigurationSection() { root = this; path = ""; data = new LinkedHashMap<>(); }
  private ConfigurationSection(ConfigurationSection root, String path) { this.root = root; this.path = path; data = null; }
  private String full(String p) { return path.isEmpty() ? p : p.isEmpty() ? path : path + "." + p; }
  private static Object raw(Object o, String p) {
    if (!p.isEmpty()) for (String k : p.split("\\.")) o = o instanceof Map ? ((Map<?, ?>) o).get(k) : null;
    return o;
  }
  public Object get(String p, Object def) {
    if (p.isEmpty()) return this;
    Object v = raw(root.data, full(p));
    // Each call builds a new view over the map, so two calls never return the same section object,
    // unlike Bukkit's stored sections.
    return v instanceof Map ? new ConfigurationSection(root, full(p)) : v == null ? def : v;
  }
  public Object get(String p) {
    Object v = get(p, null);
    return v == null && def(p) instanceof ConfigurationSection ? new ConfigurationSection(root, full(p)) : v == null ? def(p) : v;
  }
  private Object def(String p) { return root.defs == null ? null : root.defs.get(full(p)); }
  private Object typed(String p, Class<?> c, Object d) { Object v = get(p, null); return c.isInstance(v) ? v : d; }
  private static Number num(Object o) { return o instanceof Number n ? n : 0; }
  private static String str(Object v) { return v == null ? null : v.toString(); }
  public String getString(String p) { return str(get(p)); }
  public String getString(String p, String d) { return str(get(p, d)); }
  public int getInt(String p) { return getInt(p, num(def(p)).intValue()); }
  public int getInt(String p, int d) { return num(typed(p, Number.class, d)).intValue(); }
  public double getDouble(String p) { return getDouble(p, num(def(p)).doubleValue()); }
  public double getDouble(String p, double d) { return num(typed(p, Number.class, d)).doubleValue(); }
  public boolean getBoolean(String p) { return getBoolean(p, Boolean.TRUE.equals(def(p))); }
  public boolean getBoolean(String p, boolean d) { return (Boolean) typed(p, Boolean.class, d); }
  public List<?> getList(String p) { Object v = get(p); return v instanceof List ? (List<?>) v : null; }
  public List<String> getStringList(String p) {
    List<String> r = new ArrayList<>();
    List<?> l = getList(p);
    // Any scalar is kept via toString; Bukkit keeps only strings and primitive wrappers.
    if (l != null) for (Object o : l) if (o != null && !(o instanceof Map || o instanceof List)) r.add(o.toString());
    return r;
  }
  public boolean isSet(String p) { return raw(root.data, full(p)) != null; }
  public boolean contains(String p) { return get(p) != null; }
  public void set(String p, Object v) {
    String[] k = full(p).split("\\.");
    Map<String, Object> m = root.data;
    for (int i = 0; i < k.length - 1; i++) {
      if (!(m.get(k[i]) instanceof Map)) {
        if (v == null) return;
        m.put(k[i], new LinkedHashMap<String, Object>());
      }
      m = (Map<String, Object>) m.get(k[i]);
    }
    if (v == null) m.remove(k[k.length - 1]);
    else m.put(k[k.length - 1], v);
  }
  public ConfigurationSection getConfigurationSection(String p) { return get(p) instanceof ConfigurationSection s ? s : null; }
  public Set<String> getKeys(boolean deep) {
    Set<String> r = new LinkedHashSet<>();
    keys(raw(root.data, path), "", deep, r);
    // Default keys are added whatever copyDefaults says; Bukkit adds them only when copyDefaults
    // is true.
    if (root.defs != null && root.defs.get(path) instanceof ConfigurationSection d) r.addAll(d.getKeys(deep));
    return r;
  }
  private static void keys(Object o, String pre, boolean deep, Set<String> r) {
    if (o instanceof Map) for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
      r.add(pre + e.getKey());
      if (deep) keys(e.getValue(), pre + e.getKey() + ".", true, r);
    }
  }
  public void addDefault(String p, Object v) {
    if (root.defs == null) root.defs = new ConfigurationSection();
    root.defs.set(full(p), v);
  }
  public void setDefaults(ConfigurationSection d) { root.defs = d; }
}
