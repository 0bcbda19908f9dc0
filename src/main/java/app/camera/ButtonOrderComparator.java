/*
 * Orders items for sorting in one of two ways. Mode 0 treats them as Kotlin Pairs and delegates to
 * a wrapped Comparator. Any other mode treats them as buttons of a MaterialButtonToggleGroup.
 */
package app.camera;

import android.view.ViewGroup;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import java.util.Comparator;

public final class ButtonOrderComparator implements Comparator {
    public final int mode;
    /**
     * Holds either the wrapped Comparator (mode 0) or the MaterialButtonToggleGroup (other modes);
     * each branch casts it to the type it expects.
     */
    public final Object toggleGroup;

    public ButtonOrderComparator(int mode, Object toggleGroup) {
        this.mode = mode;
        this.toggleGroup = toggleGroup;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0:
                kotlin.Pair pair = (kotlin.Pair) first;
                kotlin.Pair pair2 = (kotlin.Pair) second;
                // A null Pair passes null to the wrapped comparator, so that comparator decides
                // where nulls go.
                return ((Comparator) this.toggleGroup).compare(pair != null ? pair.getFirst() : null, pair2 != null ? pair2.getFirst() : null);
            default:
                // Buttons sort by checked state (unchecked first), then by pressed state (not
                // pressed first), then by their child index in the toggle group.
                MaterialButton materialButton = (MaterialButton) first;
                MaterialButton materialButton2 = (MaterialButton) second;
                int compareTo = Boolean.valueOf(materialButton.isChecked()).compareTo(Boolean.valueOf(materialButton2.isChecked()));
                // The child index is the final tie-breaker, so buttons with equal checked and
                // pressed states keep their layout order. indexOfChild returns -1 for a view that
                // is not a child, which sorts it ahead of every child.
                return compareTo == 0 ? ((compareTo = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()))) == 0 ? Integer.valueOf(((ViewGroup) (MaterialButtonToggleGroup) this.toggleGroup).indexOfChild(materialButton)).compareTo(Integer.valueOf(((ViewGroup) (MaterialButtonToggleGroup) this.toggleGroup).indexOfChild(materialButton2))) : compareTo) : compareTo;
        }
    }
}
