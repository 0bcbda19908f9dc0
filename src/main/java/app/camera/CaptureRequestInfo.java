/*
 * Immutable pair of two flags with value equality, hash and string form, so two requests with the
 * same reconfigure and zoom settings compare equal.
 */
package app.camera;

public final class CaptureRequestInfo {
    public final boolean reconfigureCamera;
    public final boolean zoomMode;

    public CaptureRequestInfo(boolean reconfigureCamera, boolean zoomMode) {
        this.reconfigureCamera = reconfigureCamera;
        this.zoomMode = zoomMode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CaptureRequestInfo)) {
            return false;
        }
        CaptureRequestInfo captureRequestInfo = (CaptureRequestInfo) obj;
        if (this.reconfigureCamera != captureRequestInfo.reconfigureCamera || this.zoomMode != captureRequestInfo.zoomMode) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the reconfigure flag plus the zoom flag, each as 0 or 1. The four
        // combinations give the distinct values 0, 1, 31 and 32.
        return ((this.reconfigureCamera ? 1 : 0) * 31) + (this.zoomMode ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "RequestInfo(reconfigureCamera=" + this.reconfigureCamera + ", zoomMode=" + this.zoomMode + ")";
    }
}
