package me.belrenex.datalib.data.mysql.old;

import me.belrenex.datalib.data.mysql.MySQLDatabase;

public class MySQLOldDatabase extends MySQLDatabase {

    public MySQLOldDatabase(MySQLOldCredential credential) {
        super(credential);
    }
}
