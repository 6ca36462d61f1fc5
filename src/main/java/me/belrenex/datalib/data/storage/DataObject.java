/*
 * Abstract base that adds a key and a structure array to the old-format hooks, serialization and
 * save.
 */
package me.belrenex.datalib.data.storage;

public abstract class DataObject extends OldSerializedObject implements SerializableObject, Saveable {

    public abstract String getKey();

    public abstract String[] getStructure();

}
