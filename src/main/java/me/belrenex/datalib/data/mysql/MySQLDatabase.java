package me.belrenex.datalib.data.mysql;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import me.belrenex.datalib.data.HikariCPDatabase;
import me.belrenex.datalib.other.DataPair;

public class MySQLDatabase extends HikariCPDatabase {

    /**
     * Pool settings follow SQLiteDatabase, with the MySQL driver and the credential's login.
     */
    public MySQLDatabase(MySQLCredential credential) {
        super(credential.getTable());
        HikariConfig config = new HikariConfig();
        config.setPoolName("AL-MySQL-Pool");
        config.setDriverClassName("com.mysql.cj.jdbc.Driver");
        config.setJdbcUrl(credential.toURL());
        config.setUsername(credential.username());
        config.setPassword(credential.password());
        config.setMaxLifetime(60000L);
        config.setMaximumPoolSize(30);
        config.setConnectionTimeout(120000L);
        setDbSource(new HikariDataSource(config));
    }

    @Override
    public String getType() {
        return "MYSQL";
    }

    @Override
    public void renameColumn(String table, DataPair<String, String>... pairs) {

    }

    @Override
    public void dropColumn(String table, String... columns) {

    }
}
