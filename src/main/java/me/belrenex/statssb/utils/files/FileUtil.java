/*
 * Owns the loaded ConfigFile: setupConfig must run before getConfigFile, which otherwise returns
 * null, and each call replaces it with one over the freshly reloaded config.
 */
package me.belrenex.statssb.utils.files;

import java.io.File;
import java.io.IOException;

import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.utils.MakeFiles;

public class FileUtil {

    private final StatsSB plugin;
    private ConfigFile configFile;

    public FileUtil(StatsSB plugin) {
        this.plugin = plugin;
    }

    /**
     * Writes name.yml from the plug-in's own copy when missing, then (re)loads it, the other
     * files and the messages.
     */
    public void setupConfig(String name) {
        // The exists check already skips the copy, and false also keeps an existing file from
        // being overwritten.
        if (!new File(plugin.getDataFolder(), name + ".yml").exists()) plugin.saveResource(name + ".yml", false);
        plugin.reloadConfig();
        configFile = new ConfigFile(plugin.getConfig());
        try {
            MakeFiles.makeStatsFiles();
        } catch (IOException e) {
            // A failure while making the stats files is only printed; the messages still load.
            e.printStackTrace();
        }
        MessageHandler.load(plugin);
    }

    public ConfigFile getConfigFile() {
        return configFile;
    }
}
