/*
 * Two static arrays of Android attribute resource ids, kept as plain int constants.
 */
package app.res;

public abstract class ThemeAttrs {
    public static final int[] themeAttrIds = {0x7f04027e, 0x7f040452};

    public static final int[] styleableAttrIds = {
        0x010100b3, 0x7f04028a, 0x7f04028b, 0x7f04028d, 0x7f0402bf, 0x7f0402ca,
        0x7f0402cb
    };
}
