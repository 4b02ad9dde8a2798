/*
 * Static precondition helpers: asserts throws AssertionError on a false check, and notNull throws
 * IllegalArgumentException on null and otherwise returns its argument.
 */
package com.selsalio.client.http;

class Utils {

    private Utils() {
    }

    public static void asserts(boolean expression, String message) {
        if (!expression) {
            throw new AssertionError(message);
        }
    }

    public static <T> T notNull(T obj, String message) {
        if (obj == null) {
            throw new IllegalArgumentException(message + " should not be null!");
        }
        return obj;
    }
}
