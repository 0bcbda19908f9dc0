package app.activation2;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

/** Closing a page's dialog: kind 1 closes the page too, taking it off the back stack. */
public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Fragment page;

    public DismissHandler(int kind, Fragment page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 1 && page.isAdded()) {
            page.getParentFragmentManager().popBackStack();
        }
    }
}
