package app.camera;

import p.niska.reflection.CommonCamera;

/** The autofocus callback after the fallback focus mode was applied: the result goes to the listener. */
public final class ResetFocusCallback implements CommonCamera.AutoFocusCallback {
    public final CameraHolder holder;
    public final StateListener listener;

    public ResetFocusCallback(CameraHolder holder, StateListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onAutoFocus(boolean success, CommonCamera camera) {
        if (!holder.released) {
            listener.onStateChanged(holder, success);
        }
    }

    @Override
    public void onAutoFocus(int state, CommonCamera camera) {
        onAutoFocus(state != 0, camera);
    }
}
