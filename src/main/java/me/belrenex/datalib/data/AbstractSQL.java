package me.belrenex.datalib.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.belrenex.datalib.data.storage.SerializedData;
import me.belrenex.datalib.other.DataPair;
import me.belrenex.datalib.other.ThrowableConsumer;

/**
 * One table of an SQL database. The first column of a structure is the table's key.
 */
public abstract class AbstractSQL {

    private final String dbTable;

    public AbstractSQL(String table) {
        this.dbTable = table;
    }

    public String getDbTable() {
        return dbTable;
    }

    public abstract String getType();

    public abstract ConnectionLender getConnection();

    public abstract void shutdown();

    public abstract void renameColumn(String table, DataPair<String, String>... pairs);

    public abstract void dropColumn(String table, String... columns);

    /**
     * Runs a statement that returns no rows; update picks executeUpdate over execute.
     */
    public void executeQuery(String sql, boolean update) throws SQLException {
        getConnection().use(connection -> {
            try (Statement statement = connection.createStatement()) {
                if (update) statement.executeUpdate(sql);
                else statement.execute(sql);
            }
        });
    }

    public List<String> getColumns() {
        List<String> columns = new ArrayList<>();
        try {
            getConnection().use(connection -> {
                try (Statement statement = connection.createStatement();
                     ResultSet resultSet = statement.executeQuery("SELECT * FROM " + dbTable + " WHERE 1 = 0")) {
                    ResultSetMetaData meta = resultSet.getMetaData();
                    for (int i = 1; i <= meta.getColumnCount(); i++) columns.add(meta.getColumnLabel(i));
                }
            });
        } catch (SQLException e) {
            return Collections.emptyList();
        }
        return columns;
    }

    public List<String> getTables() {
        List<String> tables = new ArrayList<>();
        try {
            getConnection().use(connection -> {
                try (ResultSet resultSet = connection.getMetaData().getTables(connection.getCatalog(), null, "%", new String[]{"TABLE"})) {
                    while (resultSet.next()) tables.add(resultSet.getString("TABLE_NAME"));
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tables;
    }

    public void createTable(String[] structure) throws SQLException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + dbTable + " (" + structure[0] + " VARCHAR(64) NOT NULL PRIMARY KEY");
        for (int i = 1; i < structure.length; i++) sql.append(", ").append(structure[i]).append(" TEXT");
        executeQuery(sql.append(")").toString(), true);
    }

    /**
     * Every row of the table, each column under its own name.
     */
    public List<SerializedData> loadAll() throws SQLException {
        List<SerializedData> rows = new ArrayList<>();
        getConnection().use(connection -> {
            try (Statement statement = connection.createStatement();
                 ResultSet resultSet = statement.executeQuery("SELECT * FROM " + dbTable)) {
                ResultSetMetaData meta = resultSet.getMetaData();
                while (resultSet.next()) {
                    JsonObject row = new JsonObject();
                    for (int i = 1; i <= meta.getColumnCount(); i++) row.addProperty(meta.getColumnLabel(i), resultSet.getString(i));
                    rows.add(new SerializedData(row));
                }
            }
        });
        return rows;
    }

    /**
     * Inserts the record, or replaces the one with the same key.
     */
    public void save(String[] structure, SerializedData data) throws SQLException {
        String marks = String.join(", ", Collections.nCopies(structure.length, "?"));
        String sql = "REPLACE INTO " + dbTable + " (" + String.join(", ", Arrays.asList(structure)) + ") VALUES (" + marks + ")";
        getConnection().use(connection -> {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                for (int i = 0; i < structure.length; i++) {
                    JsonElement element = data.getJsonObject().get(structure[i]);
                    if (element == null || element.isJsonNull()) statement.setString(i + 1, null);
                    else statement.setString(i + 1, element.isJsonPrimitive() ? element.getAsString() : element.toString());
                }
                statement.executeUpdate();
            }
        });
    }

    /**
     * Lends a pooled connection to the consumer and takes it back afterwards.
     */
    public interface ConnectionLender {
        void use(ThrowableConsumer<Connection> consumer) throws SQLException;
    }
}
