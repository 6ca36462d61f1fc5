/*
 * Builds a HikariCP connection pool over the SQLite JDBC driver at the credential's URL and hands
 * it to the HikariCPDatabase base through setDbSource, with the credential's table name passed to
 * the base constructor. Once constructed, createTable sends its fixed-schema statement through the
 * inherited executeQuery.
 */
package me.belrenex.datalib.data.sqlite;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.SQLException;

import me.belrenex.datalib.data.HikariCPDatabase;
import me.belrenex.datalib.other.DataPair;

public class SQLiteDatabase extends HikariCPDatabase {

    private final SQLiteCredential credential;
    private final String path;

    public SQLiteDatabase(SQLiteCredential credential, String path) {
        super(credential.getTable());
        this.credential = credential;
        this.path = path;
        // The pool holds at most 30 connections. maxLifetime 60000 ms retires each connection
        // after one minute, and connectionTimeout 120000 ms lets a borrower wait up to two minutes
        // before failing.
        HikariConfig config = new HikariConfig();
        config.setPoolName("AL-SQLite-Pool");
        config.setDriverClassName("org.sqlite.JDBC");
        config.setJdbcUrl(credential.toURL());
        // HikariCP runs SELECT 1 to check that a connection is still alive.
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
     * IF NOT EXISTS makes repeated calls harmless. A failure is rethrown wrapped in
     * IllegalStateException.
     */
    public void createTable() {
        // In SQLite an INTEGER PRIMARY KEY column aliases the rowid, so id is filled in when an
        // insert leaves it out.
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

    public SQLiteCredential getCredential() {
        return credential;
    }

}
