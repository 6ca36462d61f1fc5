package me.belrenex.datalib.data.mysql;

import me.belrenex.datalib.data.SQLCredential;

/**
 * Connection settings of a MySQL or MariaDB table. The fluent setters return the caller's own
 * credential type, so MySQLOldCredential chains the same way.
 */
@SuppressWarnings("unchecked")
public class MySQLCredential implements SQLCredential {

    private String hostname = "localhost";
    private String database;
    private String table;
    private String username;
    private String password;
    private int port = 3306;
    private boolean useSSL = false;
    private boolean needsTreatment = false;

    @Override
    public MySQLDatabase build() {
        return new MySQLDatabase(this);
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
        return "jdbc:mysql://" + hostname + ":" + port + "/" + database + "?useSSL=" + useSSL;
    }

    public <T extends MySQLCredential> T hostname(String hostname) {
        this.hostname = hostname;
        return (T) this;
    }

    public <T extends MySQLCredential> T database(String database) {
        this.database = database;
        return (T) this;
    }

    public <T extends MySQLCredential> T table(String table) {
        this.table = table;
        return (T) this;
    }

    public <T extends MySQLCredential> T username(String username) {
        this.username = username;
        return (T) this;
    }

    public <T extends MySQLCredential> T password(String password) {
        this.password = password;
        return (T) this;
    }

    public <T extends MySQLCredential> T port(int port) {
        this.port = port;
        return (T) this;
    }

    public <T extends MySQLCredential> T useSSL(boolean useSSL) {
        this.useSSL = useSSL;
        return (T) this;
    }

    public String username() {
        return username;
    }

    public String password() {
        return password;
    }
}
