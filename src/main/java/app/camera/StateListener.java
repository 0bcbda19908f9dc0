/*
 * A callback told when a camera backend's state changes, along with a boolean flag.
 */
package app.camera;

public interface StateListener {
    void onStateChanged(final CameraBackend backend, final boolean z);
}
