/*
 * Runs one of several camera-screen actions chosen by the type code, with transform forwarding to
 * invoke so both interfaces share one path. Type 0 checks the calibration values and either shows
 * an alert or opens a browser with the calibration data in the query string. Type 1 posts an
 * overlay task to the camera handler, type 2 sets the scan description, and type 3 pads the bottom
 * of the window view. Any other code moves the alignment view and reshapes the preview button.
 * Each branch casts param to the type it expects, so a mismatched argument throws
 * ClassCastException.
 */
package app.camera

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.percentlayout.widget.PercentRelativeLayout
import app.dispatch.DispatchTask
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import niska.sdk.internal.CameraCalibrationBase

class DialogAction(val controller: CameraCalibrationBase, val type: Int) : Lambda<Any?>(1), (Any?) -> Any?, callbacks.Transformer {
    override fun transform(input: Any?): Any? = invoke(input)

    override fun invoke(param: Any?): Any {
        return when (type) {
            0 -> {
                // calibration test
                val photo = param as Boolean
                val begin = CameraConstants.focusMode
                val end = CameraConstants.exposureMode
                // A zero for either bound means there is no usable calibration. The alert text
                // depends on whether preview is running, and the builder itself is returned as the
                // result.
                if (begin == 0 || end == 0) {
                    val message = AlertDialog.Builder(controller.fragment.context!!)
                    if (CameraConstants.isPreviewing) {
                        message.setMessage("校準完成，暫不能能支持此機器,不能測試。")
                    } else {
                        message.setMessage("校準未完成，不能測試。")
                    }
                    message.show()
                    message
                } else {
                    val calibrations = JSONObject()
                    // Integer average of the two bounds. For example, 400 and 601 give 500, so
                    // min_pixel_ratio is 0.8 and max_pixel_ratio is 1.202.
                    val capturePixel = (begin + end) / 2
                    calibrations.put("optimal_capture_pixel", capturePixel)
                    calibrations.put("min_pixel_ratio", begin / capturePixel.toFloat())
                    calibrations.put("max_pixel_ratio", end / capturePixel.toFloat())
                    calibrations.put("expected_capture_height", controller.scanResults?.cameraState?.captureSize?.height)

                    // Newlines are removed from the JSON before it is appended, and "&4k" is added
                    // only when the Boolean argument is true.
                    val url = "https://cdn.calibration-test.example/download/live/?cal_test=" +
                            calibrations.toString().replace("\n", "") + if (photo) "&4k" else ""
                    val browser = Intent(Intent.ACTION_VIEW)
                    browser.data = Uri.parse(url)
                    // With no context attached, nothing is launched and the branch still returns
                    // Unit.
                    controller.fragment.context?.startActivity(browser)
                    Unit
                }
            }
            1 -> {
                // The null assertion on the overlay is evaluated only when scanResults exists.
                val overlay = param as PreviewController?
                controller.scanResults?.let { it.cameraHandler.post(DispatchTask(5, it, overlay!!)) }
                Unit
            }
            2 -> {
                controller.scanState?.setDescription(param as String)
                Unit
            }
            3 -> {
                val parent = controller.fragment.view?.findViewById<View>(R.id.window)
                if (parent != null) {
                    val layoutParams = parent.layoutParams
                    val padding = param as Float
                    // The Float is truncated toward zero, and the other three paddings are set to
                    // 0.
                    parent.setPadding(0, 0, 0, padding.toInt())
                    // Setting the same layout params again requests a new layout pass.
                    parent.layoutParams = layoutParams
                }
                Unit
            }
            else -> {
                // The ratio field sets both the alignment centre, offset by 0.6 times the
                // controller's scale, and the preview height.
                val item = param as Float

                // update alignment position
                controller.alignmentView?.setCenterRatio(item + controller.scale * .6f)

                // update aspect ratio
                val aspectRatio = (1 / (item + 0.21428573f))
                val preview = controller.rootView!!.findViewById<View>(R.id.button_preview)
                val par = preview.layoutParams as PercentRelativeLayout.LayoutParams
                par.percentLayoutInfo.aspectRatio = aspectRatio
                par.width = 0
                par.height = 0
                par.percentLayoutInfo.widthPercent = 1f
                par.percentLayoutInfo.heightPercent = -1f
                preview.layoutParams = par
                preview.requestLayout()

                // The camera thread receives the same ratio and scale through BlendRunnable.
                controller.scanResults?.let { it.cameraHandler.post(BlendRunnable(it, item, controller.scale)) }
                Unit
            }
        }
    }
}
