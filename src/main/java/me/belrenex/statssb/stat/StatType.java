/*
 * Lists the tracked stats, each with a short lower-case name, and looks types up either by enum
 * name or by that short name.
 */
package me.belrenex.statssb.stat;

public enum StatType {

    KILL("kills"),
    DEATH("deaths"),
    KILL_STREAK("streak");

    private final String commonName;

    StatType(String commonName) {
        this.commonName = commonName;
    }

    public String getCommonName() {
        return commonName;
    }

    /**
     * Matches the enum name, ignoring case; null when none matches.
     */
    public static StatType matchStatType(String name) {
        for (StatType type : values()) {
            // equalsIgnoreCase returns false for a null argument, so a null name gives null
            // instead of throwing.
            if (type.name().equalsIgnoreCase(name)) return type;
        }
        return null;
    }

    public static StatType matchCommonNameStat(String name) {
        for (StatType type : values()) {
            // Example: "Streak" gives KILL_STREAK here, while matchStatType needs "kill_streak".
            if (type.getCommonName().equalsIgnoreCase(name)) return type;
        }
        return null;
    }
}
