package app.preview;

import app.camera.CameraBackend;
import app.camera.CameraHolder;
import app.camera.PreviewSurface;
import app.camera.StateListener;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import p.niska.reflection.CommonCamera;

/**
 * Kind 6: hears of the preview view's surface and hands it to the camera backends through the view's surface subject.
 * Kind 7: the autofocus callback of a focus started again; it reports the result to the listener.
 */
public final class PreviewSize implements CommonCamera.AutoFocusCallback {
    public final int kind;
    public final Object first;
    public final Object second;

    public PreviewSize(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @SuppressWarnings("unchecked")
    private void emit(PreviewSurface surface) {
        ((BehaviorSubject<Object>) second).onNext(surface);
    }

    public void onSurfaceAvailable(PreviewSurface surface) {
        emit(surface);
    }

    public void onSurfaceSizeChanged(PreviewSurface surface) {
        emit(surface);
    }

    /** The camera keeps drawing into the surface until it stops, so the surface is left to it. */
    public void onSurfaceDestroyed(PreviewSurface surface) {
    }

    public void onFrame(PreviewSurface surface) {
        emit(surface);
    }

    @Override
    public void onAutoFocus(boolean success, CommonCamera camera) {
        CameraHolder holder = (CameraHolder) first;
        if (!holder.released) {
            ((StateListener) second).onStateChanged(holder, success);
        }
    }

    @Override
    public void onAutoFocus(int state, CommonCamera camera) {
        onAutoFocus(state != 0, camera);
    }
}
