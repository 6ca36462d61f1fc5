/*
 * No-op defaults for reading older formats, so subclasses override only the hooks they need;
 * oldStructure returns an empty array.
 */
package me.belrenex.datalib.data.storage;

public class OldSerializedObject {

    public void deserializeOld(SerializedData data) {

    }

    public void deserializeLite(SerializedData data) {

    }

    public String[] oldStructure() {
        return new String[0];
    }

}
