package pr;

/**
 * Replacement for the Kotlin text helpers under their short names, with Kotlin's default-argument
 * convention: mask bit 2 gives startIndex its default, bit 4 gives ignoreCase its default (false).
 */
public final class yk_2 {
    private yk_2() {
    }

    /** Index of the first occurrence of string at or after startIndex (default 0), or -1. */
    public static int ep(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask, Object unused) {
        boolean fold = (mask & 4) == 0 && ignoreCase;
        return fold(text, fold).indexOf(fold(string, fold), (mask & 2) != 0 ? 0 : startIndex);
    }

    /** Index of the last occurrence of string at or before startIndex (default the last index), or -1. */
    public static int cu(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask, Object unused) {
        boolean fold = (mask & 4) == 0 && ignoreCase;
        String source = fold(text, fold);
        return source.lastIndexOf(fold(string, fold), (mask & 2) != 0 ? source.length() - 1 : startIndex);
    }

    private static String fold(CharSequence text, boolean fold) {
        return fold ? text.toString().toLowerCase() : text.toString();
    }
}
