/*
 * Holds one untyped params object and an int whose meaning depends on the constructor used. With a
 * Context, params is a DialogParams and the int is the theme handed to AlertDialog.Builder. With
 * the no-arg or list constructor, params is an ArrayList of timestamps and the int acts as its
 * size limit. buildDialog and showDialog need the DialogParams form, while isBelowLimit and
 * recordTimestamp need the list form, and calling a method on the other form fails at its cast
 * with a ClassCastException.
 */
package app.camera;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.host.DialogParams;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

public final class AlertDialogHelper {
    public final Object params;
    public int themeResId;

    /**
     * Theme 0 lets AlertDialog.Builder resolve the dialog theme from the context.
     */
    public AlertDialogHelper(final Context context) {
        this(context, 0);
    }

    public AlertDialogHelper(final Context context, final int themeResId) {
        this.params = new DialogParams(context);
        this.themeResId = themeResId;
    }

    public AlertDialogHelper(final int themeResId, final Object params) {
        this.params = params;
        this.themeResId = themeResId;
    }

    /**
     * Starts an empty timestamp list that recordTimestamp keeps to at most 15 entries.
     */
    public AlertDialogHelper() {
        this.params = new ArrayList();
        this.themeResId = 15;
    }

    /**
     * Requires params to be DialogParams: a dialog with its message and positive button, cancelable and cancelled by a
     * touch outside.
     */
    public AlertDialog buildDialog() {
        final DialogParams params = (DialogParams) this.params;
        final AlertDialog dialog = new AlertDialog.Builder(params.context, this.themeResId)
                .setMessage(params.message)
                .setPositiveButton(params.positiveButtonText, params.positiveButtonListener)
                .setView(params.view)
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * True only when the list holds more entries than the int. A list that starts empty under the
     * no-arg constructor and is filled only through recordTimestamp never passes 15 entries, so
     * for it this stays false.
     */
    public boolean isBelowLimit() {
        return this.themeResId < ((List) this.params).size();
    }

    /**
     * Appends the current time and drops the oldest entry once the size exceeds the int, giving a
     * sliding window. With 15, the 16th call removes the first timestamp. With a limit of 0 and an
     * empty list, the added entry is removed again and the empty check throws
     * NoSuchElementException.
     */
    public void recordTimestamp() {
        final ArrayList timestamps = (ArrayList) this.params;
        timestamps.add(System.currentTimeMillis());
        if (timestamps.size() > this.themeResId) {
            timestamps.remove(0);
        }
        if (timestamps.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        ((Number) timestamps.get(kotlin.collections.CollectionsKt.getLastIndex(timestamps))).longValue();
        ((Number) kotlin.collections.CollectionsKt.firstOrNull(timestamps)).longValue();
        TimeUnit.SECONDS.toMillis(1L);
        timestamps.size();
    }

    public AlertDialog showDialog() {
        final AlertDialog dialog = this.buildDialog();
        dialog.show();
        return dialog;
    }

    /**
     * The int keeps its default 0 here.
     */
    public AlertDialogHelper(final ArrayList params) {
        this.params = params;
    }
}
