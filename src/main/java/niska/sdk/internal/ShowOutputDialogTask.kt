package niska.sdk.internal

import android.app.AlertDialog
import callbacks.Action
import kotlin.jvm.internal.Lambda

/** For test builds: shows the processor's verdict on a scan in a dialog first, and runs the action once it is closed. */
class ShowOutputDialogTask(
    val output: JNIProccessor.ProcessorOutput,
    val calibrationBase: CameraCalibrationBase,
    val action: Action,
) : Lambda<Any?>(0), Action {
    override fun invoke(): Any? {
        val context = calibrationBase.fragment.context ?: return action.invoke()
        AlertDialog.Builder(context)
            .setMessage("${output.markStatus}\n${output.descriptions}")
            .setOnDismissListener { action.invoke() }
            .show()
        return Unit
    }
}
