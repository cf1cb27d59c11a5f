package mn;

/**
 * Replacement for the Kotlin runtime's parameter check under its short name: a null value throws a
 * NullPointerException that names the parameter.
 */
public final class na_2 {
    private na_2() {
    }

    public static void vl(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }
}
