// Stand-in for the analytics hit builder's helper that the code reaches under this name (not served): indexed
// parameter names.
package z3;

public final class e0 {
    private e0() {
    }

    /** An indexed parameter name such as "&cd3", or null for an index below 1. */
    public static String H(String prefix, Object index) {
        return Integer.parseInt(String.valueOf(index)) < 1 ? null : prefix + index;
    }
}
