// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("unchecked")
public class ServicesManager {
  private final Map<Class<?>, RegisteredServiceProvider<?>> services = new ConcurrentHashMap<>();
  /**
   * Ignores plugin and replaces earlier providers, unlike Bukkit.
   */
  public <T> void register(Class<T> service, T provider, Plugin plugin) { services.put(service, new RegisteredServiceProvider<>(provider)); }
  public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) { return (RegisteredServiceProvider<T>) services.get(service); }
}
