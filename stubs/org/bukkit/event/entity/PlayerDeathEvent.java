// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.*;

/**
 * Carries no drops or death message, unlike Bukkit's.
 */
public class PlayerDeathEvent extends Event {
  private static final HandlerList HANDLERS = new HandlerList();
  private final Player player;
  public PlayerDeathEvent(Player player) { this.player = player; }
  public Player getEntity() { return player; }
  public HandlerList getHandlers() { return HANDLERS; }
  public static HandlerList getHandlerList() { return HANDLERS; }
}
