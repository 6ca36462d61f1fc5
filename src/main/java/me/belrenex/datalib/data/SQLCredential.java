/*
 * Provides an AbstractSQL builder, a table name and a special-treatment flag.
 */
package me.belrenex.datalib.data;

public interface SQLCredential {

    AbstractSQL build();

    void setNeedsSpecialTreatment(boolean needsSpecialTreatment);

    boolean needsSpecialTreatment();

    String getTable();
}
