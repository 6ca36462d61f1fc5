// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.command;

import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.util.StringUtil;

public class PluginCommand extends Command {
  private CommandExecutor executor;
  private TabCompleter completer;
  public PluginCommand(String name, String usage) { super(name, usage); }
  public void setExecutor(CommandExecutor e) { executor = e; }
  public CommandExecutor getExecutor() { return executor; }
  public void setTabCompleter(TabCompleter t) { completer = t; }
  /**
   * Checks neither the plugin's enabled state nor the command's permission, both of which Bukkit
   * checks first.
   */
  public boolean execute(CommandSender s, String label, String[] args) {
    try {
      if (executor != null && executor.onCommand(s, this, label, args)) return true;
      if (!getUsage().isEmpty()) s.sendMessage(getUsage().replace("<command>", label));
    } catch (Throwable t) {
      t.printStackTrace();
      s.sendMessage("An internal error occurred while attempting to perform this command");
    }
    return false;
  }
  public List<String> tabComplete(CommandSender s, String alias, String[] args) {
    TabCompleter t = completer != null ? completer : executor instanceof TabCompleter c ? c : null;
    List<String> r = t == null ? null : t.onTabComplete(s, this, alias, args);
    if (r != null) return r;
    r = new ArrayList<>();
    for (var p : Bukkit.getOnlinePlayers()) if (StringUtil.startsWithIgnoreCase(p.getName(), args[args.length - 1])) r.add(p.getName());
    return r;
  }
}
