package app.camera;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

/**
 * The meaning of params and themeResId depends on the constructor used. Each method casts params
 * to the type it expects, so calling a method on an instance built by another constructor fails
 * with ClassCastException.
 */
public final class AlertDialogHelper implements X2.T_2, V.v_2 {
    public final Object params;
    public int themeResId;

    public AlertDialogHelper(final Context context) {
        this(context, j.h_2.g(context, 0));
    }

    public AlertDialogHelper(final Context context, final int themeResId) {
        // The wrapped context gets the resolved theme, but themeResId keeps the raw requested
        // value, which is what buildDialog passes on.
        this.params = new j.d_2(new ContextThemeWrapper(context, j.h_2.g(context, themeResId)));
        this.themeResId = themeResId;
    }

    public AlertDialogHelper(final int themeResId, final Object params) {
        this.params = params;
        this.themeResId = themeResId;
    }

    public AlertDialogHelper(final int themeResId, final R.h_2[] entries) {
        this.themeResId = themeResId;
        this.params = entries;
    }

    public AlertDialogHelper() {
        this.params = new ArrayList();
        // This limit of 15 caps the timestamp list that recordTimestamp fills.
        this.themeResId = 15;
    }

    @Override
    public boolean a(View view) {
        ((BottomSheetBehavior) params).z(themeResId);
        return true;
    }

    /**
     * Requires params to be a j.d_2. A custom title view replaces both title and icon, which are
     * applied only when no such view is set. Each value is stored on the controller and also
     * pushed into its view when that view already exists.
     */
    public j.h_2 buildDialog() {
        final j.h_2 dialog = new j.h_2(((j.d_2) this.params).a, this.themeResId);
        final j.d_2 params = (j.d_2) this.params;
        final j.g_2 controller = dialog.n;
        View customView = params.e;
        if (customView != null) {
            controller.w = customView;
        } else {
            CharSequence title = params.d;
            if (title != null) {
                controller.e = title;
                TextView titleView = controller.u;
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
            Drawable icon = params.c;
            if (icon != null) {
                controller.s = icon;
                controller.r = 0;
                ImageView iconView = controller.t;
                if (iconView != null) {
                    iconView.setVisibility(0);
                    controller.t.setImageDrawable(icon);
                }
            }
        }
        CharSequence message = params.f;
        if (message != null) {
            controller.f = message;
            TextView messageView = controller.v;
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        CharSequence positiveText = params.g;
        if (positiveText != null) {
            DialogInterface.OnClickListener positiveListener = params.h;
            // -1 is DialogInterface.BUTTON_POSITIVE. Without a listener the button gets no
            // message, but its text is still set.
            Message positiveMessage = positiveListener != null ? controller.E.obtainMessage(-1, positiveListener) : null;
            controller.l = positiveText;
            controller.m = positiveMessage;
            controller.n = null;
        }
        if (params.j != null) {
            final AlertController$RecycleListView listView = (AlertController$RecycleListView) params.b.inflate(controller.A, null);
            final int itemLayout = params.m ? controller.B : controller.C;
            final ListAdapter adapter = params.j;
            controller.x = adapter == null ? new j.f_2(params.a, itemLayout, android.R.id.text1, null) : adapter;
            controller.y = params.n;
            if (params.k != null) {
                listView.setOnItemClickListener(new j.c_2(params, controller));
            }
            if (params.m) {
                // 1 is ListView.CHOICE_MODE_SINGLE, used only when params.m also picked the
                // single-choice item layout.
                listView.setChoiceMode(1);
            }
            controller.g = listView;
        }
        View view = params.l;
        if (view != null) {
            controller.h = view;
            controller.i_3 = 0;
            controller.j = false;
        }
        // Cancelable and touch-outside cancel are always on, and the cancel and dismiss listeners
        // are always cleared, whatever params holds.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        final DialogInterface.OnKeyListener keyListener = params.i;
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return dialog;
    }

    /**
     * True only when the list holds more entries than themeResId.
     */
    public boolean isBelowLimit() {
        return this.themeResId < ((List) this.params).size();
    }

    /**
     * Appends the current time and keeps at most themeResId entries by dropping the oldest. With
     * 15, the 16th call removes the first entry.
     */
    public void recordTimestamp() {
        final ArrayList timestamps = (ArrayList) this.params;
        timestamps.add(System.currentTimeMillis());
        if (timestamps.size() > this.themeResId) {
            timestamps.remove(0);
        }
        // This can only throw when the limit is 0. The new entry is then removed at once, which is
        // the case for an instance built from a bare ArrayList.
        if (timestamps.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        ((Number) timestamps.get(kotlin.collections.CollectionsKt.getLastIndex(timestamps))).longValue();
        ((Number) kotlin.collections.CollectionsKt.firstOrNull(timestamps)).longValue();
        TimeUnit.SECONDS.toMillis(1L);
        timestamps.size();
    }

    public j.h_2 showDialog() {
        final j.h_2 dialog = this.buildDialog();
        dialog.show();
        return dialog;
    }

    public AlertDialogHelper(final R1.b b, final int themeResId) {
        U1.A_2.h(b);
        this.params = b;
        this.themeResId = themeResId;
    }

    public AlertDialogHelper(final ArrayList params) {
        this.params = params;
    }

    /**
     * Deletes a session's files only in terminal status 4, 5 or 6. Any other status throws with
     * the session id and deletes nothing.
     */
    @Override
    public Object zza() {
        final X2.U_2 sessionManager = (X2.U_2) this.params;
        final int sessionId = this.themeResId;
        final X2.Q_2 session = sessionManager.b(sessionId);
        final X2.P state = session.c;
        final int status = state.d;
        if (status != 5 && status != 6 && status != 4) {
            throw new X2.I_2(String.format("Could not safely delete session %d because it is not in a terminal state.", Integer.valueOf(sessionId)), sessionId);
        }
        final X2.r_2 storage = sessionManager.a;
        final String name = state.a;
        final int index = session.b;
        final long version = state.b;
        // Each file is removed only if it exists, so repeating the call does not fail on files
        // already gone.
        if (storage.c(index, version, name).exists()) {
            X2.r_2.g(storage.c(index, version, name));
        }
        final int currentStatus = state.d;
        // The second file is deleted only for status 5 or 6. Status 4 keeps it.
        if ((currentStatus == 5 || currentStatus == 6) && storage.i(index, version, name).exists()) {
            X2.r_2.g(storage.i(index, version, name));
        }
        return null;
    }
}
