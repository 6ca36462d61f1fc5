// Stand-in for the Bukkit API (not the real server): only what StatsSB calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.*;

/**
 * Not cancellable and without damage or cause, unlike Bukkit's.
 */
public class EntityDamageByEntityEvent extends Event {
  private static final HandlerList HANDLERS = new HandlerList();
  private final Entity damager, entity;
  public EntityDamageByEntityEvent(Entity damager, Entity entity) { this.damager = damager; this.entity = entity; }
  public Entity getDamager() { return damager; }
  public Entity getEntity() { return entity; }
  public HandlerList getHandlers() { return HANDLERS; }
  public static HandlerList getHandlerList() { return HANDLERS; }
}
