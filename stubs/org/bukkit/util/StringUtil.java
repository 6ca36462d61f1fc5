// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.util;

import java.util.Collection;

public final class StringUtil {
  /**
   * Unlike Bukkit, null arguments are not rejected up front.
   */
  public static <T extends Collection<? super String>> T copyPartialMatches(String token, Iterable<String> originals, T collection) {
    for (String s : originals) if (startsWithIgnoreCase(s, token)) collection.add(s);
    return collection;
  }
  public static boolean startsWithIgnoreCase(String s, String prefix) { return s.length() >= prefix.length() && s.regionMatches(true, 0, prefix, 0, prefix.length()); }
}
