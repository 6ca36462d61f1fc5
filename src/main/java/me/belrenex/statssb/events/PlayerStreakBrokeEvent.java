/*
 * A Bukkit event that only carries the attacking player, the victim and a streak count, all fixed
 * at construction, for listeners to read back.
 */
package me.belrenex.statssb.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called when a death ends a player's kill streak. Either player is null when offline.
 */
public class PlayerStreakBrokeEvent extends Event {

    /**
     * One static list shared by every instance and returned by both getHandlers and the static
     * getHandlerList, which Bukkit looks up to register listeners for this event.
     */
    private static final HandlerList handlers = new HandlerList();
    private final Player attacker;
    private final Player victim;
    private final int streak;

    public PlayerStreakBrokeEvent(Player attacker, Player victim, int streak) {
        this.attacker = attacker;
        this.victim = victim;
        this.streak = streak;
    }

    public Player getAttacker() {
        return attacker;
    }

    public Player getVictim() {
        return victim;
    }

    public int getStreak() {
        return streak;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
