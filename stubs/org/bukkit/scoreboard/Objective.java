// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.scoreboard;

import java.util.*;

public class Objective {
  final Map<String, Integer> scores = new LinkedHashMap<>();
  private final Scoreboard board;
  private String displayName;
  private DisplaySlot slot;
  Objective(Scoreboard board, String name) { this.board = board; displayName = name; }
  public void setDisplayName(String n) { displayName = n; }
  public String getDisplayName() { return displayName; }
  public DisplaySlot getDisplaySlot() { return slot; }
  public void setDisplaySlot(DisplaySlot s) {
    for (Objective o : board.objectives.values()) if (o.slot == s) o.slot = null;
    slot = s;
  }
  /**
   * Bukkit rejects a null entry or unregistered objective; no check here.
   */
  public Score getScore(String entry) { return new Score(this, entry); }
}
