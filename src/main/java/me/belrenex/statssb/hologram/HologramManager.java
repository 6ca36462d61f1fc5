/*
 * Keeps the shown leaderboard holograms in memory, keyed by name, and mirrors them in
 * holograms.yml. load rebuilds the map from the file, create and delete change the map and the
 * file together, and refresh redraws only the holograms of one stat type after its leaderboard is
 * rebuilt. checkDistance reads the file rather than the map, so it also sees entries whose type or
 * world could not be loaded. Every write reloads the file first, so other entries already in it
 * are kept.
 */
package me.belrenex.statssb.hologram;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.stat.StatType;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The leaderboard holograms, kept in holograms.yml as holograms.<name>.type and
 * holograms.<name>.location.world|x|y|z.
 */
public class HologramManager {

    private final StatsSB plugin;
    private final File file;
    /**
     * Keyed by the same name used as the YAML key; LinkedHashMap keeps the order holograms were
     * loaded or created in.
     */
    private final Map<String, StatHologram> holograms = new LinkedHashMap<>();

    public HologramManager(StatsSB plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "holograms.yml");
    }

    /**
     * Shows every stored hologram again, in place of those shown before.
     */
    public void load() {
        // Shown holograms are removed from the world before the map is cleared, so a reload does
        // not leave copies behind.
        holograms.values().forEach(StatHologram::delete);
        holograms.clear();
        // With holographic displays switched off, nothing is shown and the map stays empty.
        if (!plugin.isUseHolographicDisplays()) return;
        FileConfiguration holoList = YamlConfiguration.loadConfiguration(file);
        if (holoList.getConfigurationSection("holograms") == null) return;
        for (String name : holoList.getConfigurationSection("holograms").getKeys(false)) {
            String path = "holograms." + name;
            StatType statType = StatType.matchStatType(holoList.getString(path + ".type"));
            World world = Bukkit.getWorld(holoList.getString(path + ".location.world"));
            // Entries with an unknown type or an unloaded world are skipped but stay in the file,
            // so a later load shows them once both resolve.
            if (statType == null || world == null) continue;
            Location location = new Location(world, holoList.getDouble(path + ".location.x"), holoList.getDouble(path + ".location.y"), holoList.getDouble(path + ".location.z"));
            holograms.put(name, new StatHologram(plugin, name, statType, location));
        }
    }

    public void create(String name, StatType statType, Location location) throws IOException {
        // The hologram is shown before the file is written; if saving throws IOException, it stays
        // shown and in the map but is absent from the file.
        holograms.put(name, new StatHologram(plugin, name, statType, location));
        FileConfiguration holoList = YamlConfiguration.loadConfiguration(file);
        // The enum name is stored, which load reads back through matchStatType.
        holoList.set("holograms." + name + ".type", statType.name());
        holoList.set("holograms." + name + ".location.world", location.getWorld().getName());
        holoList.set("holograms." + name + ".location.x", location.getX());
        holoList.set("holograms." + name + ".location.y", location.getY());
        holoList.set("holograms." + name + ".location.z", location.getZ());
        holoList.save(file);
    }

    public void delete(String name) throws IOException {
        // An unknown name still has its file entry cleared and the file saved.
        StatHologram hologram = holograms.remove(name);
        if (hologram != null) hologram.delete();
        FileConfiguration holoList = YamlConfiguration.loadConfiguration(file);
        // Setting the section to null removes the whole holograms.<name> entry, type and location
        // together.
        holoList.set("holograms." + name, null);
        holoList.save(file);
    }

    /**
     * Returns true when a hologram with a different name, case-insensitive, sits in the same world
     * less than 4 blocks away. The hologram's own entry is skipped so it can be moved in place.
     */
    public boolean checkDistance(Location loc, String name) {
        File holofile = new File(StatsSB.getInstance().getDataFolder(), "holograms.yml");
        FileConfiguration holoList = YamlConfiguration.loadConfiguration(holofile);
        boolean tooClose = false;

        // No holograms section means nothing can be too close.
        if (holoList.getConfigurationSection("holograms") == null) return tooClose;

        Set<String> names = holoList.getConfigurationSection("holograms").getKeys(false);
        Object[] nameArray = names.toArray();
        for (int i = 0; i < nameArray.length; i++) {

            World world = Bukkit.getWorld(holoList.getString("holograms." + nameArray[i].toString() + ".location.world"));
            double x = holoList.getDouble("holograms." + nameArray[i].toString() + ".location.x");
            double y = holoList.getDouble("holograms." + nameArray[i].toString() + ".location.y");
            double z = holoList.getDouble("holograms." + nameArray[i].toString() + ".location.z");
            Location fileLoc = new Location(world, x, y, z);

            // Worlds are compared by reference; a stored world that is not loaded gives null and
            // never matches.
            if (loc.getWorld() == fileLoc.getWorld()) if (loc.distance(fileLoc) < 4)
                if (!name.equalsIgnoreCase(nameArray[i].toString())) tooClose = true;
        }
        // Example: an entry named Kills 3 blocks away blocks a hologram named deaths but not one
        // named KILLS, which counts as the same entry.
        return tooClose;
    }

    public void refresh(StatType statType) {
        for (StatHologram hologram : holograms.values()) {
            // Identity comparison is enough because stat types are enum constants.
            if (hologram.getStatType() == statType) hologram.update();
        }
    }

    public Map<String, StatHologram> getHolograms() {
        return holograms;
    }
}
