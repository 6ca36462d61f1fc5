package me.belrenex.datalib.data;

import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * An AbstractSQL whose connections come from a HikariCP pool.
 */
public abstract class HikariCPDatabase extends AbstractSQL {

    private HikariDataSource dbSource;

    public HikariCPDatabase(String table) {
        super(table);
    }

    public void setDbSource(HikariDataSource dbSource) {
        this.dbSource = dbSource;
    }

    public HikariDataSource getDbSource() {
        return dbSource;
    }

    @Override
    public ConnectionLender getConnection() {
        return consumer -> {
            try (Connection connection = dbSource.getConnection()) {
                consumer.accept(connection);
            } catch (SQLException e) {
                throw e;
            } catch (Throwable throwable) {
                throw new SQLException(throwable);
            }
        };
    }

    @Override
    public void shutdown() {
        dbSource.close();
    }
}
