// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.scoreboard;

public class Score {
  private final Objective objective;
  private final String entry;
  Score(Objective objective, String entry) { this.objective = objective; this.entry = entry; }
  /**
   * Only stored here; Bukkit also updates viewing players.
   */
  public void setScore(int s) { objective.scores.put(entry, s); }
  public int getScore() { return objective.scores.getOrDefault(entry, 0); }
  public boolean isScoreSet() { return objective.scores.containsKey(entry); }
  public String getEntry() { return entry; }
}
