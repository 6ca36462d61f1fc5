/*
 * Single-method interface; concrete DataObject subclasses must supply save themselves.
 */
package me.belrenex.datalib.data.storage;

public interface Saveable {

    void save();

}
