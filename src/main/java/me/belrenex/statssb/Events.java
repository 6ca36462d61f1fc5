/*
 * Bukkit listener that keeps player data and scoreboards in step with joins, quits and world
 * changes, and turns player deaths into DEATH and KILL stats. The constructor registers the
 * listener, so constructing it is enough to start receiving events. When one player damages
 * another, the attacker is stored on the victim's data as last hitter. On death, that last hitter
 * is credited when the server reports no killer, and it is cleared once a different attacker has
 * been credited. Every stat change goes through the plugin's PlayerStatManager.
 */
package me.belrenex.statssb;

import me.belrenex.statssb.data.PlayerData;
import me.belrenex.statssb.stat.StatType;
import me.belrenex.statssb.utils.DebugLogger;
import me.belrenex.statssb.utils.PlayerStatManager;
import me.belrenex.statssb.utils.Utilities;
import me.belrenex.statssb.utils.files.ConfigFile;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Events implements Listener {

    /**
     * Source of the data holder, config file and stat manager used by every handler.
     */
    private StatsSB plugin;

    public Events(StatsSB plugin) {
        this.plugin = plugin;
        // Registration happens here, so each constructed Events object becomes a live listener.
        this.plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    /**
     * HIGHEST makes this handler run after lower-priority join handlers. It loads the player's
     * data, or creates it if none exists, refreshes the stored name, saves it, starts the
     * scoreboard and adds the player to the plugin's maps.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onJoin(PlayerJoinEvent playerJoinEvent) {
        Player player = playerJoinEvent.getPlayer();
        // Uses getOrInsert, whereas the quit, world-change, damage and death handlers go through
        // getPlayerData, which calls getOrNull.
        PlayerData playerData = plugin.getPlayerDataHolder().getOrInsert(player.getUniqueId());
        // The name is set before save, so the saved record holds the name the player joined with.
        playerData.setName(player.getName());
        playerData.save();
        playerData.startBoard();
        Utilities.addToPlayerMaps(plugin, playerData);

        // All three must hold: admin permission, the needsUpdate flag set through setNeedsUpdate,
        // and update checking enabled in the config.
        if (player.hasPermission("statssb.admin") && plugin.isNeedsUpdate() && plugin.getFileUtil().getConfigFile().isUpdateChecking()) {
            player.sendMessage(ChatColor.AQUA + "Stats Scoreboard Update available.");
            player.sendMessage(ChatColor.AQUA + "https://www.spigotmc.org/resources/stats-scoreboard.43424/");
        }
    }

    /**
     * Only the scoreboard is removed on quit. This handler neither saves the data nor removes it
     * from the holder.
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent playerQuitEvent) {
        PlayerData playerData = plugin.getPlayerData(playerQuitEvent.getPlayer().getUniqueId());
        playerData.getBoard().remove();
    }

    /**
     * Acts only when the config disables certain worlds. In that case the board is dropped if
     * scoreboards are off or the new world is not listed as enabled. Otherwise the board is
     * allowed and started. For example, with enabled worlds [world], moving into world_nether
     * removes the board.
     */
    @EventHandler
    public void onWorldChangeEvent(PlayerChangedWorldEvent playerChangedWorldEvent) {
        Player player = playerChangedWorldEvent.getPlayer();
        ConfigFile configFile = plugin.getFileUtil().getConfigFile();
        PlayerData playerData = plugin.getPlayerData(player.getUniqueId());
        DebugLogger.logDebugMessage("&cWorld Changed.");

        if (!configFile.isDisableCertainWorlds()) {
            DebugLogger.logDebugMessage("&cDisable Worlds is not enabled.");
            return;
        }

        // A player without a data record is skipped before any board is touched.
        if (playerData == null) return;

        if (!configFile.isScoreboardEnabled()) {
            playerData.getBoard().remove();
            return;
        }

        DebugLogger.logDebugMessage(configFile.getEnabledWorlds().toString());
        // The check uses the world the player is in after the change.
        if (!Utilities.containsString(player.getWorld().getName(), configFile.getEnabledWorlds())) {
            playerData.getBoard().remove();
            return;
        }

        playerData.getBoard().setAllowed(true);
        playerData.getBoard().start();
    }

    /**
     * A player hurt by a player keeps the attacker as last hitter, credited if no killer is known.
     */
    @EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent damageEvent) {
        // Both sides must be players. An arrow or other projectile is its own damager entity, so
        // ranged hits are not recorded here.
        if (!(damageEvent.getEntity() instanceof Player) || !(damageEvent.getDamager() instanceof Player)) return;
        PlayerData victim = plugin.getPlayerData(damageEvent.getEntity().getUniqueId());
        PlayerData attacker = plugin.getPlayerData(damageEvent.getDamager().getUniqueId());
        // If either side has no data record, the victim's last hitter is left unchanged.
        if (victim != null && attacker != null) victim.setLastHitter(attacker);
    }

    /**
     * Decides who gets credit for a death. If the server reports a killer, the killer gets KILL.
     * If not, the stored last hitter gets it. If there is neither, the victim's own data is passed
     * as the second argument. A kill is never added when the credited data is the victim's own.
     */
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent playerDeathEvent) {
        try {
            ConfigFile configFile = plugin.getFileUtil().getConfigFile();
            Player playerVictim = playerDeathEvent.getEntity();

            // Entities carrying NPC metadata are skipped, so their deaths change no stats.
            if (playerDeathEvent.getEntity().hasMetadata("NPC")) return;

            PlayerData user = plugin.getPlayerData(playerVictim.getUniqueId());

            // With world filtering on, a death outside the enabled worlds records nothing.
            if (configFile.isDisableCertainWorlds() && !Utilities.containsString(playerVictim.getWorld().getName(), configFile.getEnabledWorlds())) {
                return;
            }

            PlayerStatManager statManager = plugin.getPlayerStatManager();

            if (playerVictim.getKiller() == null) {
                if (user.getLastHitter() != null) {
                    PlayerData attacker = user.getLastHitter();
                    statManager.addStatAsync(user, attacker, StatType.DEATH, 1);

                    // If the last hitter is the victim's own data, only the death is recorded.
                    if (user == attacker) return;

                    statManager.addStatAsync(attacker, null, StatType.KILL, 1);

                    // Only this path clears the last hitter, so a later death without a new hit
                    // will not credit the same attacker again.
                    user.setLastHitter(null);
                    return;
                }

                // With no killer and no last hitter, the victim is passed as both the subject and
                // the second argument.
                statManager.addStatAsync(user, user, StatType.DEATH, 1);
                return;
            }

            // Here the killer's data is looked up by the killer's UUID, and the stored last hitter
            // is ignored.
            PlayerData attacker = plugin.getPlayerData(playerVictim.getKiller().getUniqueId());
            statManager.addStatAsync(user, attacker, StatType.DEATH, 1);

            if (user == attacker) return;

            statManager.addStatAsync(attacker, null, StatType.KILL, 1);

        } catch (Exception ex) {
            // Nothing is rethrown and the stat change is dropped, so the failure goes to the console.
            Bukkit.getConsoleSender().sendMessage("§9[§bStatsSB§9] §cCould not record a death: " + ex);
        }
    }


}
