// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
  private final Server server;
  public ConsoleCommandSender(Server server) { this.server = server; }
  public void sendMessage(String m) { server.print("console", m); }
  /**
   * Grants every node, including Bukkit's default-false ones.
   */
  public boolean hasPermission(String node) { return true; }
  public String getName() { return "CONSOLE"; }
}
