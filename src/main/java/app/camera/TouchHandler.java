/*
 * Routes touch events to a gesture detector chosen by kind. Kind 0, built from a
 * CameraCalibrationBase, feeds a ScaleGestureDetector driven by ScaleListener. Kind 1 feeds a
 * GestureDetector only while the touched view is checked. Other kinds consume nothing.
 */
package app.camera;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Checkable;
import android.widget.PopupWindow;

import niska.sdk.internal.CameraCalibrationBase;
import app.kotlin.internal.Intrinsics;
import androidx.fragment.app.FragmentActivity;

public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    public final Object handler;

    /**
     * The owner's fragment must be attached to an activity, since the detector uses that activity
     * as its context.
     */
    public TouchHandler(CameraCalibrationBase cameraCalibrationBase) {
        this.kind = 0;
        FragmentActivity context = cameraCalibrationBase.getFragment().getActivity();
        Intrinsics.checkNotNull(context);
        this.handler = new ScaleGestureDetector(context, new ScaleListener(cameraCalibrationBase));
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                Object obj = this.handler;
                Intrinsics.checkNotNull(motionEvent);
                // The detector's return value is passed back, so the event counts as consumed
                // exactly when the detector consumed it.
                return ((ScaleGestureDetector) obj).onTouchEvent(motionEvent);
            case 1:
                // Kind 1 assumes the listener is set on a Checkable view and that handler holds a
                // GestureDetector.
                Checkable checkable = (Checkable) view;
                if (checkable.isChecked()) {
                    return ((GestureDetector) this.handler).onTouchEvent(motionEvent);
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * handler must match kind: a GestureDetector for 1, or a ScaleGestureDetector for 0.
     */
    public TouchHandler(int kind, Object handler) {
        this.kind = kind;
        this.handler = handler;
    }
}
