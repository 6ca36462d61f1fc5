// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit;

public enum ChatColor {
  BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
  DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
  MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');
  private final char code;
  ChatColor(char code) { this.code = code; }
  public String toString() { return "\u00a7" + code; }
  public static String translateAlternateColorCodes(char alt, String s) {
    char[] b = s.toCharArray();
    // Unlike Bukkit, x and X are not translated, so hex colour codes stay as typed.
    for (int i = 0; i < b.length - 1; i++)
      if (b[i] == alt && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(b[i + 1])) >= 0) {
        b[i] = '\u00a7';
        b[i + 1] = Character.toLowerCase(b[i + 1]);
      }
    return new String(b);
  }
  public static String stripColor(String s) { return s == null ? null : s.replaceAll("(?i)\u00a7[0-9a-fk-orx]", ""); }
}
