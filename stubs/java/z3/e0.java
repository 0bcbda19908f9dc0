// Stand-in for two library helpers that the code reaches under this one name (neither is served): view binding's
// child-view lookup, and the analytics hit builder's indexed parameter names.
package z3;

import android.view.View;
import android.view.ViewGroup;

public final class e0 {
    private e0() {
    }

    /** The child with the id, searched among the direct children of a ViewGroup, or null. */
    public static View p(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i).findViewById(id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** An indexed parameter name such as "&cd3", or null for an index below 1. */
    public static String H(String prefix, Object index) {
        return Integer.parseInt(String.valueOf(index)) < 1 ? null : prefix + index;
    }
}
