/*
 * Handles a pick from the dropdown list: it hides the fragment's dropdown, then after 200 ms runs
 * a task on the picked text view through the fragment's handler.
 */
package app.screens;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import app.kotlin.internal.Intrinsics;
import tasks.MultiTaskRunnable;

public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final SerialCheckFragment fragment;
    public final AutoCompleteTextView textView;

    public DropdownItemClickListener(SerialCheckFragment fragment, AutoCompleteTextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SerialCheckFragment serialCheck = this.fragment;
        Intrinsics.checkNotNullParameter("this$0", serialCheck);
        AutoCompleteTextView autoCompleteTextView = this.textView;
        Intrinsics.checkNotNullParameter("$textView", autoCompleteTextView);
        // Hides the dropdown before the delayed task runs.
        serialCheck.setDropdownVisible(false);
        // Posted on the fragment's handler, so the task runs on that handler's thread 200 ms after
        // the hide.
        serialCheck.handler.postDelayed(new MultiTaskRunnable(12, autoCompleteTextView), 200L);
    }
}
