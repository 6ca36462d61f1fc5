/*
 * Holds the folder, database name and table for an SQLite file and builds a SQLiteOldDatabase pool
 * from them. build returns the database injected through sqlLiteDatabase(...) when one is set, and
 * otherwise creates a new pool on every call. test borrows one connection to prove the URL opens.
 * The fluent setters return this for chaining, and the no-argument accessors read the same fields.
 */
package me.belrenex.datalib.data.sqlite.old;

import java.io.File;

import me.belrenex.datalib.data.SQLCredential;

public class SQLiteOldCredential implements SQLCredential {

    private File folder;
    private String database;
    private String table;
    private SQLiteOldDatabase sqlLiteDatabase;
    private boolean needsTreatment = false;

    public SQLiteOldCredential(File folder, String database, String table) {
        this.folder = folder;
        // Creates the folder and any missing parents at construction; folder(File) later only
        // swaps the field and creates nothing.
        if(!folder.exists()) folder.mkdirs();
        this.database = database;
        this.table = table;
    }

    @Override
    public SQLiteOldDatabase build() {
        // The new pool is not stored here, so two calls without an injected database yield two
        // separate pools.
        if(sqlLiteDatabase != null) return sqlLiteDatabase;
        return new SQLiteOldDatabase(this, folder.getPath());
    }

    @Override
    public boolean needsSpecialTreatment() {
        return this.needsTreatment;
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
        // For folder /srv/data and database players this gives jdbc:sqlite:/srv/data/players.db on
        // a Unix system.
        return "jdbc:sqlite:" + folder.getAbsolutePath() + File.separator + database + ".db";
    }

    public boolean test() {
        try {
            SQLiteOldDatabase build = build();
            try {
                // The empty body only opens and releases a connection, and that is the whole
                // check.
                build.getConnection().use(conn -> {});
            } finally {
                // A pool built just for the test is closed again; an injected one stays open.
                if (build != sqlLiteDatabase) build.shutdown();
            }
        } catch (Throwable throwable) {
            // Any failure, errors included, is rethrown, so test either returns true or throws and
            // never returns false.
            throw new IllegalStateException("SQLite database test failed...", throwable);
        }

        System.out.println("Test Complete. Connection Successful");
        return true;
    }

    public SQLiteOldCredential folder(File folder) {
        this.folder = folder;
        return this;
    }

    public SQLiteOldCredential database(String database) {
        this.database = database;
        return this;
    }

    public SQLiteOldCredential table(String table) {
        this.table = table;
        return this;
    }

    public SQLiteOldCredential sqlLiteDatabase(SQLiteOldDatabase sqlLiteDatabase) {
        this.sqlLiteDatabase = sqlLiteDatabase;
        return this;
    }

    public SQLiteOldCredential needsTreatment(boolean needsTreatment) {
        this.needsTreatment = needsTreatment;
        return this;
    }

    public File folder() {
        return folder;
    }

    public String database() {
        return database;
    }

    public String table() {
        return table;
    }

    public SQLiteOldDatabase sqlLiteDatabase() {
        return sqlLiteDatabase;
    }

    public boolean needsTreatment() {
        return needsTreatment;
    }

}
