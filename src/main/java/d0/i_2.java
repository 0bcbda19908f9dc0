package d0;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * A layout's binding: the views that the layout's code reads, gathered once after inflating. Subclasses fill their
 * views from their model in executeBindings.
 */
public abstract class i_2 {
    /** The layout's root view. */
    public final View m;

    protected i_2(View root) {
        this.m = root;
    }

    /**
     * The views of a layout in an array of count slots: the root at 0, and each view whose id viewsWithIds maps to a
     * slot at that slot.
     */
    public static Object[] i(View root, int count, Object includes, SparseIntArray viewsWithIds) {
        Object[] views = new Object[count];
        views[0] = root;
        if (viewsWithIds != null) {
            for (int k = 0; k < viewsWithIds.size(); k++) {
                views[viewsWithIds.valueAt(k)] = root.findViewById(viewsWithIds.keyAt(k));
            }
        }
        return views;
    }

    /** Marks the root as bound by this binding. */
    public final void k(View root) {
        root.setTag(this);
    }

    /** Fills the views from the model now. */
    public void g() {
        executeBindings();
    }

    protected void executeBindings() {
    }

    /** The view with the id under root, for the holders' constructors. */
    protected static <T extends View> T find(View root, int id) {
        return root instanceof ViewGroup || root.getId() != id ? root.findViewById(id) : (T) root;
    }
}
