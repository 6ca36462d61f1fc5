// Stand-in for the PlaceholderAPI plug-in (not the real one): only what StatsSB calls.
package me.clip.placeholderapi;

import java.util.*;
import org.bukkit.OfflinePlayer;

public final class PlaceholderAPI {
  /**
   * Expands only %player_name%; PlaceholderAPI expands every registered placeholder.
   */
  public static String setPlaceholders(OfflinePlayer player, String text) {
    return player == null || text == null ? text : text.replace("%player_name%", String.valueOf(player.getName()));
  }
  public static List<String> setPlaceholders(OfflinePlayer player, List<String> text) {
    if (text == null) return null;
    List<String> r = new ArrayList<>();
    for (String s : text) r.add(setPlaceholders(player, s));
    return r;
  }
}
