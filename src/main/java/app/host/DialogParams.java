package app.host;

import android.content.Context;
import android.content.DialogInterface;

/** What an AlertDialogHelper's dialog shows: its message and its positive button. */
public final class DialogParams {
    public final Context context;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public android.view.View view;

    public DialogParams(Context context) {
        this.context = context;
    }
}
