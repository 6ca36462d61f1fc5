/*
 * Pairs serialize and deserialize, each taking a SerializedData, and DataObject implements it.
 */
package me.belrenex.datalib.data.storage;

public interface SerializableObject {

    void serialize(SerializedData data);

    void deserialize(SerializedData data);

}
