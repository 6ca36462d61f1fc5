/*
 * Number helpers for showing stats and balances: rounding, whole-number checks and US-style
 * thousands separators.
 */
package me.belrenex.statssb.utils;

import java.text.NumberFormat;
import java.util.Locale;

public class MathUtil {

    /**
     * Used to round a number to two decimal places
     */
    public static double roundTwoDecimals(double value) {
        // Example: 2.345 becomes 234.5, rounds to 235, then 2.35.
        value = Math.round(value * 100);
        value = value / 100;
        return value;
    }

    public static boolean isInt(double value) {
        // True for 3.0, false for 3.5; values outside int range cast to the int limits and so give
        // false.
        return value == (int) value;
    }

    /**
     * Truncates toward zero: 2.9 gives 2, and -2.9 gives -2.
     */
    public static int getInt(double value) {
        return (int) value;
    }

    /**
     * Used to add commas to digits in thousands, millions, etc
     */
    public static String addCommas(Object value) {

        // Non-numbers and values strictly between -1000 and 1000 skip formatting: 999 gives "999"
        // and null gives "null".
        if (!(value instanceof Number) || Math.abs(((Number) value).doubleValue()) < 1000) {
            return String.valueOf(value);
        }

        // US grouping, so 1234567 prints as "1,234,567" whatever the server locale.
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        return numberFormat.format(value);
    }

    public static boolean isInt(String value) {

        try {
            // Only decimal ints in range pass: "12" and "-3" give true, while "1.5", "" and
            // "3000000000" give false.
            Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
