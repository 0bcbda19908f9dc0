/*
 * Handles the result of an autofocus pass for a camera holder, and either reports the outcome to
 * the listener or starts another pass. Callbacks are ignored once the holder is released or once
 * this instance has already handled one. In continuous-picture mode, a failed focus with focus
 * locked can switch to the fallback mode and retries through ResetFocusCallback; any other outcome
 * cancels autofocus and reports. Outside that mode, a success is reported only when the scanner's
 * hasFocus setting is not true.
 */
package app.camera

import app.preview.PreviewSize
import p.niska.reflection.CommonCamera
import niska.sdk.internal.CameraMarkScanner

class AutoFocusCallback(private val controller: CameraHolder, private val listener: StateListener) : CommonCamera.AutoFocusCallback {

    var scanning = false

    override fun onAutoFocus(success: Int, camera: CommonCamera) {
        // Any nonzero code counts as success, so both overloads share the Boolean path.
        onAutoFocus(success != 0, camera)
    }

    override fun onAutoFocus(success: Boolean, camera: CommonCamera) {
        if (controller.released) {
            return
        }
        // The scanning flag is set below and never cleared in this class, so only the first
        // callback on an instance does any work.
        if (scanning) {
            return
        }

        scanning = true

        val mode = camera.parameters.focusMode
        // Both the camera's current parameters and the holder's requested mode must be
        // continuous-picture; if either differs, control goes to the else branch below.
        if (mode.contains("continuous-picture") && controller.focusMode == "continuous-picture") {
            controller.setFocusArea()
            val settings = (controller.processor as CameraMarkScanner?)?.settings
            if (!success && settings?.focusLocked == true) {

                // The fallback focus mode is written only when no focus mode has been applied yet;
                // the retry below runs either way.
                if (!controller.focusApplied) {
                    val params = controller.camera?.parameters as CommonCamera.Parameters
                    params.focusMode = controller.fallbackFocusMode
                    try {
                        controller.camera?.parameters = params
                    } catch (e: Exception) {
                        // a focus mode the camera rejects is ignored
                        e.toString()
                    }
                }

                // Throws if the holder's camera is null at this point.
                controller.camera!!.autoFocus(ResetFocusCallback(controller, listener))
            } else {
                controller.camera?.cancelAutoFocus()
                listener.onStateChanged(controller, success)
            }
        } else {
            // A failed focus, or a success while hasFocus is true, starts another autofocus pass
            // instead of reporting.
            if (success && (controller.processor as CameraMarkScanner?)?.settings?.hasFocus != true) {
                listener.onStateChanged(controller, success)
            } else {
                controller.camera!!.autoFocus(PreviewSize(7, controller, listener))
            }
        }
    }
}
