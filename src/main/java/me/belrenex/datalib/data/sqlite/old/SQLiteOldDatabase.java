/*
 * Builds a HikariCP connection pool over the SQLite JDBC driver from a SQLiteOldCredential's URL
 * and hands it to the HikariCPDatabase base through setDbSource, with the credential's table name
 * passed to the base constructor. SQLiteOldCredential.build creates instances of this class, and
 * createTable sends its fixed-schema statement through the inherited executeQuery.
 */
package me.belrenex.datalib.data.sqlite.old;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.SQLException;

import me.belrenex.datalib.data.HikariCPDatabase;
import me.belrenex.datalib.other.DataPair;

public class SQLiteOldDatabase extends HikariCPDatabase {

    private final SQLiteOldCredential credential;
    private final String path;

    public SQLiteOldDatabase(SQLiteOldCredential credential, String path) {
        super(credential.getTable());
        this.credential = credential;
        this.path = path;
        // The pool holds up to 30 connections. maxLifetime 60000 ms retires each one after a
        // minute, and connectionTimeout 120000 ms caps a borrower's wait at two minutes.
        HikariConfig config = new HikariConfig();
        config.setPoolName("AL-SQLite-Pool");
        config.setDriverClassName("org.sqlite.JDBC");
        config.setJdbcUrl(credential.toURL());
        // HikariCP uses SELECT 1 to confirm a connection is still alive.
        config.setConnectionTestQuery("SELECT 1");
        config.setMaxLifetime(60000L);
        config.setMaximumPoolSize(30);
        config.setConnectionTimeout(120000L);
        setDbSource(new HikariDataSource(config));
    }

    @Override
    public String getType() {
        return "SQLITE";
    }

    @Override
    public void renameColumn(String table, DataPair<String, String>... pairs) {

    }

    @Override
    public void dropColumn(String table, String... columns) {

    }

    /**
     * Safe to repeat because of IF NOT EXISTS. Errors are rethrown wrapped in IllegalStateException.
     */
    public void createTable() {
        // id as INTEGER PRIMARY KEY aliases SQLite's rowid, so it is assigned automatically when
        // omitted.
        String sql_create_table = "CREATE TABLE IF NOT EXISTS " + credential.getTable() + " (\n"
                + "\tid integer PRIMARY KEY,\n"
                + "\tname text NOT NULL,\n"
                + "\tcapacity real\n"
                + ");";

        try {
            executeQuery(sql_create_table, true);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not create table " + credential.getTable(), e);
        }
    }

    public SQLiteOldCredential getCredential() {
        return credential;
    }

}
