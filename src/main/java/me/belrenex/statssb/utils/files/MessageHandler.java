/*
 * Loads messages.yml, adds any missing message with its built-in default and saves the file back,
 * then serves messages with the prefix inserted and & colour codes translated. State is one static
 * configuration that load replaces; before load runs, getMessage falls back to the enum defaults.
 */
package me.belrenex.statssb.utils.files;

import java.io.File;
import java.io.IOException;

import me.belrenex.statssb.StatsSB;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The messages of messages.yml, each written there with its default when missing.
 */
public class MessageHandler {

    /**
     * Starts empty, so getMessage works before load by returning defaults.
     */
    private static FileConfiguration messages = new YamlConfiguration();

    public enum Message {
        /**
         * PREFIX is a message in its own right, editable like the others, and replaces %prefix% in
         * every message.
         */
        PREFIX("&3[&bStatsSB&3] "),
        NO_PERMISSION("%prefix%&cYou do not have permission to do that."),
        PLAYER_REQUIRED("%prefix%&cOnly a player can do that."),
        STATS_USAGE("%prefix%&7/stats <player>"),
        STATS_NOT_EXIST("%prefix%&cNo stats found for &b%name%&c."),
        SCOREBOARD_SHOWN("%prefix%&7Scoreboard &ashown&7."),
        SCOREBOARD_HIDDEN("%prefix%&7Scoreboard &chidden&7."),
        RELOAD_DONE("%prefix%&aConfiguration reloaded."),
        ADD_USAGE("%prefix%&7/statssb add <player> <StatType> <amount>"),
        SET_USAGE("%prefix%&7/statssb set <player> <StatType> <amount>"),
        REMOVE_USAGE("%prefix%&7/statssb remove <player> <StatType> <amount>"),
        ADD_NOT_EXIST("%prefix%&b%name% &chas no stats."),
        ADD_MUST_BE_NUMBER("%prefix%&cThe amount must be a whole number."),
        ADD_DONE("%prefix%&7Added &b%amount% &7%type% to &b%name%&7. New total: &b%newamount%"),
        SET_DONE("%prefix%&7Set &b%name%&7's %type% to &b%newamount%&7."),
        REMOVE_DONE("%prefix%&7Removed &b%amount% &7%type% from &b%name%&7. New total: &b%newamount%");

        private final String defaultMessage;

        Message(String defaultMessage) {
            this.defaultMessage = defaultMessage;
        }
    }

    public static void load(StatsSB plugin) {
        File file = new File(plugin.getDataFolder(), "messages.yml");
        messages = YamlConfiguration.loadConfiguration(file);
        // Defaults are keyed by the constant name, such as NO_PERMISSION, so renaming a constant
        // adds a new key and leaves the old one in the file.
        for (Message message : Message.values()) messages.addDefault(message.name(), message.defaultMessage);
        // With copyDefaults on, save writes the missing keys into the file, and values already
        // there are kept.
        messages.options().copyDefaults(true);
        try {
            // Saved on every load, so a missing file is created holding all defaults.
            messages.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getMessage(Message message) {
        // Falls back to the enum default when the key is absent; other placeholders such as %name%
        // stay in the text for the caller to replace.
        String text = messages.getString(message.name(), message.defaultMessage);
        // Colour codes are translated after %prefix% is inserted, so codes inside the prefix are
        // translated too.
        return ChatColor.translateAlternateColorCodes('&', text.replace("%prefix%", messages.getString(Message.PREFIX.name(), Message.PREFIX.defaultMessage)));
    }
}
