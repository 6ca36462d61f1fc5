// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
  private final Map<String, PluginCommand> commands = new HashMap<>();
  private Server server;
  private PluginDescriptionFile description;
  private File folder;
  private Logger logger;
  private volatile boolean enabled;
  private FileConfiguration config;
  public void init(Server server, PluginDescriptionFile description, File dataFolder) {
    this.server = server;
    this.description = description;
    folder = dataFolder;
    logger = Logger.getLogger(description.getName());
    description.getCommands().forEach((name, m) -> {
      Map<String, Object> o = m == null ? Map.of() : m;
      PluginCommand c = new PluginCommand(name, String.valueOf(o.getOrDefault("usage", "/" + name)));
      commands.put(name.toLowerCase(), c);
      Object a = o.getOrDefault("aliases", List.of());
      for (Object x : a instanceof List<?> l ? l : List.of(a)) commands.putIfAbsent(x.toString().toLowerCase(), c);
    });
  }
  public void onEnable() {}
  public void onDisable() {}
  public final void setEnabled(boolean on) {
    if (enabled == on) return;
    enabled = on;
    if (on) onEnable();
    else {
      // Only scheduler tasks are cancelled; the plugin's listeners stay registered, whereas
      // Bukkit's disable also unregisters them.
      onDisable();
      server.getScheduler().cancelTasks(this);
    }
  }
  public Server getServer() { return server; }
  public File getDataFolder() { return folder; }
  public PluginDescriptionFile getDescription() { return description; }
  public String getName() { return description.getName(); }
  public Logger getLogger() { return logger; }
  public boolean isEnabled() { return enabled; }
  public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }
  public InputStream getResource(String name) { return getClass().getClassLoader().getResourceAsStream(name); }
  public FileConfiguration getConfig() {
    if (config == null) reloadConfig();
    return config;
  }
  public void reloadConfig() {
    config = YamlConfiguration.loadConfiguration(new File(folder, "config.yml"));
    InputStream in = getResource("config.yml");
    if (in != null) config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8)));
  }
  public void saveDefaultConfig() {
    if (!new File(folder, "config.yml").exists()) saveResource("config.yml", false);
  }
  public void saveResource(String name, boolean replace) {
    File out = new File(folder, name);
    try (InputStream in = getResource(name)) {
      if (in == null) throw new IllegalArgumentException("The embedded resource '" + name + "' cannot be found");
      out.getParentFile().mkdirs();
      // An existing file is kept without the warning Bukkit logs.
      if (replace || !out.exists()) Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
