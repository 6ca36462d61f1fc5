// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.plugin;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.event.*;

public class PluginManager {
  private record Handler(Listener listener, Plugin plugin, Method method, int order) {}
  private final Map<String, Plugin> plugins = new LinkedHashMap<>();
  private final List<Handler> handlers = new CopyOnWriteArrayList<>();
  public void addPlugin(Plugin p) { plugins.put(p.getName(), p); }
  public Plugin getPlugin(String name) { return plugins.get(name); }
  /**
   * Accepts disabled plugins, which Bukkit rejects.
   */
  public synchronized void registerEvents(Listener l, Plugin p) {
    Set<Method> ms = new LinkedHashSet<>(List.of(l.getClass().getMethods()));
    ms.addAll(List.of(l.getClass().getDeclaredMethods()));
    for (Method m : ms) {
      EventHandler h = m.getAnnotation(EventHandler.class);
      if (h == null || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
      m.setAccessible(true);
      handlers.add(new Handler(l, p, m, h.priority().ordinal()));
    }
    handlers.sort(Comparator.comparingInt(Handler::order));
  }
  /**
   * Ignores ignoreCancelled and calls handlers of disabled plugins, both of which Bukkit skips.
   */
  public void callEvent(Event e) {
    for (Handler h : handlers)
      if (h.method.getParameterTypes()[0].isInstance(e)) try { h.method.invoke(h.listener, e); } catch (Throwable t) {
        System.err.println("Could not pass event " + e.getClass().getSimpleName() + " to " + h.plugin.getName());
        (t instanceof InvocationTargetException ? t.getCause() : t).printStackTrace();
      }
  }
}
