/*
 * Reacts to layout passes: with type 0 and a SerialCheckFragment target it scrolls that fragment's
 * form to the end, and any other type does nothing.
 */
package app.screens;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.Iterator;


public final class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Cast to SerialCheckFragment for type 0 and unused otherwise.
     */
    public final Object target;
    public final int type;

    public GlobalLayoutHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        Object obj = this.target;
        switch (this.type) {
            // Removing itself matters here: left registered, every later layout pass would snap
            // the form back to the bottom. The target must be a SerialCheckFragment, or the cast
            // fails.
            case 0:
                // Scrolls the form to the bottom once, then stops listening.
                SerialCheckFragment serialCheck = (SerialCheckFragment) obj;
                ((NestedScrollView) serialCheck.getBinding().scrollView).fullScroll(View.FOCUS_DOWN);
                ((NestedScrollView) serialCheck.getBinding().scrollView).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            default:
                return;
        }
    }
}
