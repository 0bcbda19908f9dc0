package app.scan

import android.graphics.Matrix
import android.graphics.Rect
import app.camera.CameraBackend
import app.camera.Size2
import app.concurrent.PendingResult
import app.camera.PreviewScanResult
import niska.sdk.internal.ImageHolder

/**
 * What a camera backend hands its work to: the sizes it offers, each preview frame, each capture, exposure readings
 * and errors; and what the preview asks of it, the display transform and the focus and metering area.
 */
abstract class AbstractScanProcessor {
    /** Horizontal centre of the aim, as a fraction of the preview. */
    abstract val centerRatio: Double

    abstract fun getPreviewMatrix(previewSize: Size2): Matrix

    abstract fun updateExposure(exposure: Float, ev: Float, iso: Int)

    abstract fun getFocusRect(previewRect: Rect, isForExposure: Boolean): Rect

    abstract fun reportError(error: Throwable)

    abstract fun showCameraUnavailable()

    abstract fun startCapture(task: PendingResult<*>, activeCamera: CameraBackend)

    abstract fun onFrameAvailable(frameData: ImageHolder, activeCamera: CameraBackend)

    abstract fun onCameraConfigured(info: PreviewScanResult)

    abstract fun updateProcessorConfig()

    /** Called when a preview controller attaches; nothing to set up by default. */
    open fun onControllerAttached() {
    }

    /** A backend step failed: reported like any other error. */
    fun fail(error: Exception) {
        reportError(error)
    }
}
