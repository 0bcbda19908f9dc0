/*
 * Submits a user-corrected OCR string to the processor instance when the dialog's checkbox is
 * ticked, then dismisses the dialog. Depending on the returned flag, it either reports a rebuilt
 * result through fragmentObserver or shows the processor error; unticked input goes back to the
 * calibration dialog.
 */
package niska.sdk.internal

import app.activation.FullResult

import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText

/**
 * Handles the OCR correction dialog: submits the edited text when the box is checked,
 * otherwise falls back to the calibration dialog.
 */
internal class OcrConfirmListener(

    private val  view: View,
    private val  fragment: CameraCalibrationBase,
    private val  result: FullResult,
    private val   output: JNIProccessor.ProcessorOutput,
    deleteImage: DeleteImagesTask
) : DialogInterface.OnClickListener{

    /**
     * Stored as a function type, so DeleteImagesTask is invoked directly; it runs after a
     * submission, before the dialog is dismissed.
     */
    private val deleteImage : () -> Any? = deleteImage

    override fun onClick(di: DialogInterface, i: Int){
        // Both conditions must hold: a ticked checkbox and text other than the
        // "OCR_FAIL_DETECTION" marker; otherwise the calibration dialog is reopened with true.
        if (view.findViewById<CheckBox>(R.id.detail_trail_notice_text).isChecked && view.findViewById<EditText>(R.id.camdetection).text.toString()  != "OCR_FAIL_DETECTION") {

            val str = view.findViewById<EditText>(R.id.camdetection).text.toString()
            val res = JNIProccessor.JNIProccessorInstanceHolder.mInstance._6(str, output.getUUID())
            // The string and flag are written into output before branching, so both the report
            // path and showProcessorError see them.
            output.ocrString = str
            output.ocrResult = res
            deleteImage()
            di.dismiss()
            if (res) {
                val nw = JNIProccessor.JNIProccessorInstanceHolder.mInstance._11()
                // The previous descriptions are nested under the "redescriptions" key; supported
                // and calibrated are copied as they are.
                nw.descriptions.put("redescriptions", output.descriptions)
                nw.supported = output.supported
                nw.calibrated = output.calibrated
                fragment.fragmentObserver.reportResult(nw, false, false)

            } else
                fragment.apply {
                    showProcessorError(result,output)
                }
        }
        else
            fragment.apply {
                showCalibrationDialog(result,output,true)
            }
    }
}
