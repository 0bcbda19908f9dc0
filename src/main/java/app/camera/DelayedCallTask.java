/*
 * Task that calls updateFocusProgress on a CameraController with the two flags fixed at
 * construction.
 */
package app.camera;

import app.kotlin.internal.Intrinsics;

public final class DelayedCallTask implements Runnable {
    public final CameraController host;
    public final boolean enabled;
    public final boolean override;

    public DelayedCallTask(CameraController host, boolean enabled, boolean override) {
        this.host = host;
        this.enabled = enabled;
        this.override = override;
    }

    @Override
    public final void run() {
        boolean enabledVal = enabled;
        boolean overrideVal = override;
        CameraController model = host;
        Intrinsics.checkNotNullParameter("this$0", model);
        try {
            // Any Exception thrown here is swallowed, so a failed update leaves no trace and the
            // task still finishes normally.
            model.updateFocusProgress(enabledVal, overrideVal);
        } catch (Exception ignored) {}
    }
}
