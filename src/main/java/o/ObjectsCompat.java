/*
 * Null-tolerant equality, hashing and string helpers that use java.util.Objects on KitKat and
 * later and a hand-written equivalent on older platforms.
 */
package o;

import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

public class ObjectsCompat {

    static class Api19Impl {
        static boolean areEqual(Object left, Object right) {
            return Objects.equals(left, right);
        }

        static int hash(Object... objects) {
            return Objects.hash(objects);
        }
    }

    /*
     * Returns {@code true} if the two given objects are equal, or both are {@code null}.
     */
    public static boolean areEqual(Object left, Object right) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Api19Impl.areEqual(left, right);
        } else {
            // Reference equality covers the both-null case; otherwise left's equals decides, so a
            // null left with a non-null right gives false.
            return (left == right) || (left != null && left.equals(right));
        }
    }

    public static int hash(Object... objects) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Api19Impl.hash(objects);
        }
        // Objects.hash is defined as Arrays.hashCode of its arguments, so both branches give the
        // same value for the same array.
        return Arrays.hashCode(objects);
    }

    /**
     * Returns def only for a null argument; otherwise the object's own toString result is
     * returned.
     */
    public static String toStringOrDefault(Object string, String def) {
        return string != null ? string.toString() : def;
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }

        return obj;
    }

    public static <T> T identity(T obj) {
        return obj;
    }
}
