package app.camera;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Checkable;
import android.widget.PopupWindow;

import niska.sdk.internal.CameraCalibrationBase;
import popup.ListPopup;
import app.kotlin.internal.Intrinsics;
import ui.BaseActivity;

/**
 * What handler holds depends on kind: a scale detector for 0, a gesture detector for 1, and a
 * ListPopup for any other value.
 */
public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    public final Object handler;

    /**
     * The fragment must be attached to an activity, or requireNonNull throws.
     */
    public TouchHandler(CameraCalibrationBase cameraCalibrationBase) {
        this.kind = 0;
        BaseActivity context = cameraCalibrationBase.getFragment().getActivity();
        Intrinsics.requireNonNull(context);
        this.handler = new ScaleGestureDetector(context, new ScaleListener(cameraCalibrationBase));
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                Object obj = this.handler;
                Intrinsics.requireNonNull(motionEvent);
                return ((ScaleGestureDetector) obj).onTouchEvent(motionEvent);
            case 1:
                Checkable checkable = (Checkable) view;
                if (checkable.isChecked()) {
                    // A view that is not checked gets no gesture handling, and the touch is
                    // reported as unhandled.
                    return ((GestureDetector) this.handler).onTouchEvent(motionEvent);
                }
                return false;
            default:
                int action = motionEvent.getAction();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                ListPopup popup = (ListPopup) this.handler;
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP. A press inside the shown popup, in
                // the range [0, width) by [0, height), starts the resize runnable after 250 ms.
                // Lifting the finger cancels it.
                if (action == 0) {
                    PopupWindow popupWindow = popup.popupWindow;
                    if (popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popup.popupWindow.getWidth() && y >= 0 && y < popup.popupWindow.getHeight()) {
                        popup.handler.postDelayed(popup.resizeRunnable, 250L);
                        return false;
                    }
                }
                if (action == 1) {
                    popup.handler.removeCallbacks(popup.resizeRunnable);
                }
                // This branch always returns false, so the touch also reaches the view itself.
                return false;
        }
    }

    public TouchHandler(int kind, Object obj) {
        this.kind = kind;
        this.handler = obj;
    }
}
