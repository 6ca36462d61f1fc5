// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.scoreboard;

import java.util.*;

public class Scoreboard {
  final Map<String, Objective> objectives = new LinkedHashMap<>();
  Scoreboard() {}
  /**
   * Criteria is ignored here; Bukkit stores it as the objective's criteria.
   */
  public Objective registerNewObjective(String name, String criteria) {
    if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
    Objective o = new Objective(this, name);
    objectives.put(name, o);
    return o;
  }
  public Objective getObjective(DisplaySlot slot) {
    for (Objective o : objectives.values()) if (o.getDisplaySlot() == slot) return o;
    return null;
  }
  public Set<String> getEntries() {
    Set<String> r = new LinkedHashSet<>();
    for (Objective o : objectives.values()) r.addAll(o.scores.keySet());
    return r;
  }
  public void resetScores(String entry) { for (Objective o : objectives.values()) o.scores.remove(entry); }
}
