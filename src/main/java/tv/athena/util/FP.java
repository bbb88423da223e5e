package tv.athena.util;

import java.util.Collection;
import java.util.Map;

/**
 * Small null-safe predicates over strings, collections, maps and arrays. A null argument always
 * counts as empty.
 */
public final class FP {

    private FP() {
    }

    /** A function of one argument, used where callers pass mapping steps around. */
    public interface UnaryFunc<R, T> {
        R apply(T t);
    }

    public static boolean empty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean empty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean empty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean empty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean empty(int[] a) {
        return a == null || a.length == 0;
    }

    public static boolean empty(long[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(CharSequence s) {
        return empty(s);
    }

    public static boolean isEmpty(Collection<?> c) {
        return empty(c);
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return empty(m);
    }

    public static boolean isEmpty(Object[] a) {
        return empty(a);
    }

    public static boolean isEmpty(int[] a) {
        return empty(a);
    }

    public static boolean isEmpty(long[] a) {
        return empty(a);
    }

    /** Null-safe equality: two nulls are equal. */
    public static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Whole megabytes in {@code bytes} (rounded down): 5 * 1024 * 1024 gives 5. */
    public static int bytesToMb(int bytes) {
        return bytes / (1024 * 1024);
    }
}
