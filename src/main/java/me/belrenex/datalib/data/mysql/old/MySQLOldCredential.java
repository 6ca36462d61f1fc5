package me.belrenex.datalib.data.mysql.old;

import me.belrenex.datalib.data.mysql.MySQLCredential;

/**
 * A MySQL table in an older layout, read once for conversion.
 */
public class MySQLOldCredential extends MySQLCredential {

    @Override
    public MySQLOldDatabase build() {
        return new MySQLOldDatabase(this);
    }
}
