package me.belrenex.datalib.data.storage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import me.belrenex.datalib.DataManager;

/**
 * The fields of one record, by column name, as JSON values.
 */
public class SerializedData {

    private final JsonObject jsonObject;

    public SerializedData() {
        this(new JsonObject());
    }

    public SerializedData(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void write(String field, Object value) {
        jsonObject.add(field, DataManager.getInstance().getGson().toJsonTree(value));
    }

    /**
     * Returns null when the field is missing or null.
     */
    public <T> T applyAs(String field, Class<T> type) {
        JsonElement element = jsonObject.get(field);
        if (element == null || element.isJsonNull()) return null;
        return DataManager.getInstance().getGson().fromJson(element, type);
    }

    public JsonObject getJsonObject() {
        return jsonObject;
    }
}
