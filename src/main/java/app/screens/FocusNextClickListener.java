/*
 * Moves input focus from the given text view to the next focusable view below it when a dropdown
 * item is picked.
 */
package app.screens;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import app.kotlin.internal.Intrinsics;

public final class FocusNextClickListener implements AdapterView.OnItemClickListener {
    public final AutoCompleteTextView textView;

    public FocusNextClickListener(AutoCompleteTextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        View textView = this.textView;
        Intrinsics.checkNotNullParameter("$textView", textView);
        // Needs a focusable view below. focusSearch returns null when none exists, and
        // requestFocus would then throw.
        textView.focusSearch(View.FOCUS_DOWN).requestFocus();
    }
}
