// Stand-in for androidx data binding's ViewDataBinding (the data binding runtime is not served): the members the app
// calls.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * A layout's binding: the views that the layout's code reads, gathered once after inflating. Subclasses fill their
 * views from their model in executeBindings.
 */
public abstract class ViewDataBinding {
    /** The layout's root view. */
    public final View mRoot;

    protected ViewDataBinding(View root) {
        this.mRoot = root;
    }

    /**
     * The views of a layout in an array of count slots: the root at 0, and each view whose id viewsWithIds maps to a
     * slot at that slot.
     */
    public static Object[] mapBindings(View root, int count, Object includes, SparseIntArray viewsWithIds) {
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
    public final void setRootTag(View root) {
        root.setTag(this);
    }

    /** Fills the views from the model now. */
    public void executePendingBindings() {
        executeBindings();
    }

    protected void executeBindings() {
    }
}
