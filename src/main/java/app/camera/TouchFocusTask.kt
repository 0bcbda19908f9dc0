/*
 * Runs one camera action chosen by the type code against the controller's camera state, torch
 * setting or backend. Type 4, which the touch constructor always selects, does nothing. Codes
 * above 5 or below 0 request a reset of the camera state.
 */
package app.camera

import niska.sdk.internal.CameraMarkScanner
import niska.sdk.internal.ScanController

class TouchFocusTask internal constructor(private val mController: CameraController, private val mType: Int) : Runnable {

    // the touch position is not used
    internal constructor(controller: CameraController, x: Float, y: Float) : this(controller, 4)

    override fun run() {
        when (mType) {
            0 -> {
                // Does nothing without camera state. Otherwise it prepares and closes the current
                // camera, then schedules PreviewTask 17 on the frame executor and PreviewTask 1 on
                // the main thread.
                val controller = mController.cameraState
                if (controller != null) {
                    controller.currentCamera?.prepare()
                    controller.torchOff = true
                    controller.currentCamera?.close()
                    controller.frameExecutor.submit(PreviewTask(controller, 17))
                    controller.mainHandler.post(PreviewTask(controller, 1))
                }
            }
            1 -> (mController.settings as ScanController).setTorchState(false)
            2 -> {
                // The argument is false only when camera state exists and its info mode is true; a
                // missing state passes true.
                val pause = mController.cameraState == null || mController.cameraState?.settings?.isInfoMode != true
                (mController.settings as ScanController).setTorchState(pause)
            }
            3 -> (mController.cameraState as CameraMarkScanner).torchOff = false
            4 -> {
            }
            5 -> mController.backend?.onStart()
            else -> mController.cameraState?.requestReset()
        }
    }
}
