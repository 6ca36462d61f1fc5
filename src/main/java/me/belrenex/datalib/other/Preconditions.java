/*
 * Throws IllegalArgumentException with the given message when the checked condition is false.
 */
package me.belrenex.datalib.other;

public class Preconditions {
    public static void checkArgument(boolean arg, String message) {
        if (!arg) {
            throw new IllegalArgumentException(message);
        }
    }
}
