/*
 * Creates messages.yml, errors.yml and holograms.yml in the plugin's data folder when any of them
 * is missing, and leaves an existing file untouched so its edited contents are kept.
 */
package me.belrenex.statssb.utils;

import java.io.File;
import java.io.IOException;

import me.belrenex.statssb.StatsSB;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MakeFiles {

    /**
     * Each file is handled on its own, but an IOException from one save stops the method and goes
     * to the caller, so the files after it are not created.
     */
    public static void makeStatsFiles() throws IOException {
        //Make Messages File
        File messagesFile = new File(StatsSB.getInstance().getDataFolder(), "messages.yml");
        if (!messagesFile.exists()) {
            // Loading a file that does not exist gives an empty configuration, so the save below
            // writes an empty YAML file.
            FileConfiguration msgList = YamlConfiguration.loadConfiguration(messagesFile);
            msgList.options().copyDefaults(true);
            msgList.save(messagesFile);
        }

        //Make Errors File
        File errorFile = new File(StatsSB.getInstance().getDataFolder(), "errors.yml");
        if (!errorFile.exists()) {
            FileConfiguration errList = YamlConfiguration.loadConfiguration(errorFile);
            errList.options().copyDefaults(true);
            errList.save(errorFile);
        }

        //Make Holograms File
        File holoFile = new File(StatsSB.getInstance().getDataFolder(), "holograms.yml");
        if (!holoFile.exists()) {
            FileConfiguration holoList = YamlConfiguration.loadConfiguration(holoFile);
            holoList.options().copyDefaults(true);
            holoList.save(holoFile);
        }
    }
}
