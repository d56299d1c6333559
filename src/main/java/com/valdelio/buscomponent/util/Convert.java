/*
 * Converts between primitives, strings and objects by rendering the source as text and parsing
 * that text with the target type's parser. Each numeric conversion therefore succeeds only when
 * the text form is valid for that parser.
 */
package com.valdelio.buscomponent.util;

public class Convert {

    public static String toString(int value) {
        return Integer.toString(value);
    }

    public static String toString(float value) {
        return Float.toString(value);
    }

    public static String toString(double value) {
        return Double.toString(value);
    }

    public static String toString(long value) {
        return Long.toString(value);
    }

    /**
     * Calls toString on the argument, so null throws NullPointerException; the Object overloads
     * below inherit this.
     */
    public static String toString(Object value) { return value.toString(); }

    public static int toInt(String value) {
        return Integer.parseInt(value);
    }

    public static int toInt(float value) {
        // A float renders with a decimal point, so 2.0f becomes "2.0" and parseInt throws
        // NumberFormatException. The double overload and the float and double toLong overloads
        // behave the same way.
        return toInt(toString(value));
    }

    public static int toInt(double value) {
        return toInt(toString(value));
    }

    public static int toInt(long value) {
        // Longs outside the int range fail parsing rather than wrapping; for example, 3000000000L
        // throws.
        return toInt(toString(value));
    }

    public static int toInt(Object value) { return toInt(toString(value)); }

    public static float toFloat(String value) {
        return Float.parseFloat(value);
    }

    public static float toFloat(int value) {
        return toFloat(toString(value));
    }

    public static float toFloat(double value) {
        return toFloat(toString(value));
    }

    public static float toFloat(long value) {
        return toFloat(toString(value));
    }

    public static double toDouble(String value) {
        return Double.parseDouble(value);
    }

    public static double toDouble(int value) {
        return toDouble(toString(value));
    }

    public static double toDouble(float value) {
        return toDouble(toString(value));
    }

    public static double toDouble(long value) {
        return toDouble(toString(value));
    }

    public static double toDouble(Object value) {
        return toDouble(toString(value));
    }

    public static long toLong(String value) {
        return Long.parseLong(value);
    }

    public static long toLong(int value) {
        return toLong(toString(value));
    }

    public static long toLong(float value) {
        return toLong(toString(value));
    }

    public static long toLong(double value) {
        return toLong(toString(value));
    }

    public static long toLong(Object value) {
        return toLong(toString(value));
    }

    public static boolean toBoolean(String value) {
        // True only for "true" in any letter case; null and any other text give false.
        return Boolean.parseBoolean(value);
    }

    public static boolean toBoolean(Object value) {
        return toBoolean(toString(value));
    }

    /**
     * Positive values are true; zero and negative values are false.
     */
    public static boolean toBoolean(int value) { return value > 0; }

}
