package me.belrenex.datalib.data.sqlite;

import java.io.File;

import me.belrenex.datalib.data.SQLCredential;

/**
 * The SQLite file database/table.db in folder, which is created if missing.
 */
public class SQLiteCredential implements SQLCredential {

    private final File folder;
    private final String database;
    private final String table;
    private boolean needsTreatment = false;

    public SQLiteCredential(File folder, String database, String table) {
        this.folder = folder;
        if (!folder.exists()) folder.mkdirs();
        this.database = database;
        this.table = table;
    }

    @Override
    public SQLiteDatabase build() {
        return new SQLiteDatabase(this, folder.getPath());
    }

    @Override
    public boolean needsSpecialTreatment() {
        return needsTreatment;
    }

    @Override
    public void setNeedsSpecialTreatment(boolean needsSpecialTreatment) {
        this.needsTreatment = needsSpecialTreatment;
    }

    @Override
    public String getTable() {
        return table;
    }

    public String toURL() {
        return "jdbc:sqlite:" + folder.getAbsolutePath() + File.separator + database + ".db";
    }
}
