/*
 * Base for a calibration dialog fragment whose subclass only supplies the model. onCreateView
 * inflates a data-bound layout under a fixed theme, clears the window background, binds the model
 * from createModel and routes the close, confirm and cancel buttons to onClick; onResume then
 * widens the window. The binding field is filled in onCreateView, so getBinding must not be called
 * before it. Confirm passes a positive click to negativeListener before dismissing, while cancel
 * and close only dismiss.
 */
package app.camera;

import app.kotlin.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import app.binding.BindingHolder;
import app.binding.CalibrationDialogBinding;
import p.niska.model.CalibrationDialogModel;

public abstract class BaseCalibrationDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    public CalibrationDialogBinding binding;
    /**
     * May stay null, in which case confirm only dismisses. When set, it is called with which = -1,
     * which is DialogInterface.BUTTON_POSITIVE.
     */
    public DialogInterface.OnClickListener negativeListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter("inflater", inflater);
        // The clone wraps the fragment context in a ContextThemeWrapper, so the layout below is
        // inflated under that theme instead of the host's.
        LayoutInflater layoutInflaterCloneInContext = inflater.cloneInContext(new android.view.ContextThemeWrapper(getContext(), 2132017441));
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A ColorDrawable of color 0 is fully transparent, so only the inflated layout's
                // own background shows around the content.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        CalibrationDialogBinding inflatedBinding = (CalibrationDialogBinding) DataBindingUtil.inflate(layoutInflaterCloneInContext, 2131558520, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue("inflate(...)", inflatedBinding);
        this.binding = inflatedBinding;
        CalibrationDialogBinding binding = getBinding();
        Context context = inflater.getContext();
        Intrinsics.checkNotNullExpressionValue("getContext(...)", context);
        CalibrationDialogModel calibrationDialogModelCreateModel = createModel(context);
        BindingHolder bindingHolder = (BindingHolder) binding;
        bindingHolder.model = calibrationDialogModelCreateModel;
        // This is the usual generated-binding setter sequence: set dirty bit 1 under the holder's
        // lock, announce property 1, then request a rebind, so the pending rebind treats the model
        // as changed.
        synchronized (bindingHolder) {
            bindingHolder.dirtyFlags |= 1L;
        }
        bindingHolder.notifyPropertyChanged(1);
        bindingHolder.requestRebind();
        // All three buttons share this fragment as their listener, and onClick tells them apart by
        // view identity.
        getBinding().closeButton.setOnClickListener(this);
        getBinding().confirmButton.setOnClickListener(this);
        getBinding().cancelButton.setOnClickListener(this);
        return getBinding().mRoot;
    }

    // Stretches the dialog window to full width and gives the content side margins.
    @Override
    public final void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                Dialog dialog2 = getDialog();
                Window window2;
                WindowManager.LayoutParams attributes;
                if (dialog2 != null && (window2 = dialog2.getWindow()) != null && (attributes = window2.getAttributes()) != null) {
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, which give full width and a
                    // height fitted to the content.
                    attributes.width = -1;
                    attributes.height = -2;
                } else {
                    attributes = null;
                }
                window.setAttributes(attributes);
            }
        }
        View view = getView();
        if (view != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (marginLayoutParams != null) {
                marginLayoutParams.height = -2;
                // Converts 10 dp to pixels and truncates the result. At density 2.75 that is 27.5,
                // so the left and right margins are 27 px.
                int iApplyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics());
                marginLayoutParams.setMargins(iApplyDimension, 0, iApplyDimension, 0);
            }
            view.setLayoutParams(marginLayoutParams);
        }
    }

    public abstract CalibrationDialogModel createModel(Context context);

    public final CalibrationDialogBinding getBinding() {
        CalibrationDialogBinding calibrationDialogBinding = this.binding;
        if (calibrationDialogBinding != null) {
            return calibrationDialogBinding;
        }
        // Reached when binding is still null, that is, before onCreateView has stored it.
        Intrinsics.throwUninitialized("binding");
        throw null;
    }

    @Override
    public final void onClick(View view) {
        // The listener runs before dismiss(), so getDialog() still returns the live dialog that it
        // receives. Any view other than the three buttons returns without dismissing.
        if (Intrinsics.areEqual(view, getBinding().confirmButton)) {
            DialogInterface.OnClickListener onClickListener = this.negativeListener;
            if (onClickListener != null) {
                onClickListener.onClick(getDialog(), -1);
            }
        } else if (!Intrinsics.areEqual(view, getBinding().cancelButton) && !Intrinsics.areEqual(view, getBinding().closeButton)) {
            return;
        }
        dismiss();
    }
}
