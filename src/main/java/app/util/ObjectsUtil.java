/*
 * An equality helper that treats two nulls as equal and a null as unequal to anything else.
 */
package app.util;

public final class ObjectsUtil {

    /** Null-safe equality. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
