package app.net;

import android.content.DialogInterface;

import app.kotlin.internal.Intrinsics;

// Helper listener that dismisses the dialog when its button is clicked
public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick( DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter("dialog", dialog);
        dialog.dismiss();
    }
}
