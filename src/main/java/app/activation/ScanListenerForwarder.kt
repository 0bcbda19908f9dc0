/*
 * Relays scan callbacks to the fragment's listener and vets each result before passing it on. When
 * the config has infoOnly set, results pass through unchanged. Otherwise onResult reads the
 * OutputRequest output and does several things in order. It shows a retry alert when there is no
 * connection and updates the shared session's enabled and unsupportedDevice flags. It then checks
 * a suspended key in shared preferences and starts a DispatchTask thread. Four specific barcodeIds
 * are answered with synthetic SuperQR results, and any other barcodeId forwards the original
 * result.
 */
package app.activation

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import app.dispatch.DispatchTask
import app.net2.AppRequestHelper
import niska.sdk.internal.OutputRequest
import niska.sdk.internal.JNIProccessor

class ScanListenerForwarder(val fragment: ScanFragment) : ActivationListener, UiCallback {

    /**
     * A non-null listener must also implement UiCallback, or this cast throws.
     */
    override fun onShow() {
        (fragment.listener as UiCallback?)?.onShow()
    }

    override fun onInfo(helper: AppRequestHelper) {
        fragment.listener?.onInfo(helper)
    }

    override fun onCameraUnavailable() {
        fragment.listener?.onCameraUnavailable()
    }

    override fun onHide() {
        (fragment.listener as UiCallback?)?.onHide()
    }

    override fun onResult(
        result: FullResult?,
        dialog: Runnable?
    ) {
        val cfg = JNIProccessor.getInstance().mConfig

        // With infoOnly set, the result goes to the listener as is, even when null, and none of
        // the checks below run.
        if (cfg.infoOnly) {
            fragment.listener?.onResult(result, dialog)
            return
        }

        // From here result must be non-null and its info an OutputRequest, or this line throws.
        val output = (result!!.info as OutputRequest).output
        // On NoConnection the listener is not called. dialog runs only when the alert is
        // dismissed, and the empty retry handler just closes it.
        if (output.markStatus == "NoConnection") {
            val builder = AlertDialog.Builder(fragment.getContext())
            builder.setMessage(R.string.no_internet)
            builder.setPositiveButton(
                R.string.retry
            ) { _: DialogInterface?, _: Int ->
            }
            builder.show()
                .setOnDismissListener { dialog?.run() }
            return
        }

        val calibrated = output.calibrated
        val supported = output.supported

        // When invoked, sets enabled to the inverse of calibrated and unsupportedDevice to the
        // inverse of supported, then returns the stored value under suspendedKey, defaulting to
        // "0". For example, calibrated=false gives enabled=true. Both flags must be non-null or
        // the !! throws.
        val active = { ->
            ScanFragment.session!!.enabled = !calibrated!!
            ScanFragment.session!!.unsupportedDevice = !supported!!
            (ScanFragment.session!!.context
                .getSharedPreferences("com.infotoo.certieye.control", Context.MODE_PRIVATE)
                .getString(ScanFragment.session!!.suspendedKey, "0")!!
            )
        }


        val suspendedKey = active()
        // Suspension holds only when the stored value equals the key name itself. For example, key
        // "k" with the value "k" stored under it.
        val suspendedKeyActive = (ScanFragment.session!!.suspendedKey == suspendedKey)

        if (suspendedKeyActive) {
            output.descriptions.put("suspended", true)
        }

        // Starts for every result that gets this far, suspended ones included, and runs on its own
        // thread apart from the listener calls below.
        val dispatch = DispatchTask(1, result, fragment)
        Thread(dispatch).start()

        // Suspended results end with an alert instead of a listener call, and dialog runs when the
        // alert is dismissed.
        if (suspendedKeyActive) {
            val builder = AlertDialog.Builder(fragment.getContext())
            builder.setMessage(R.string.now_allowed)
            builder.setPositiveButton(
                R.string.retry
            ) { _: DialogInterface?, _: Int ->
            }
            builder.show().setOnDismissListener { dialog?.run() }
            return
        }

        // Special SuperQR codes are answered with synthetic results
        val debugInvalidLicenceOther = { ->
            AppRequestHelper(
                CodeType.SuperQR, "", true, null, null,
                true, true, "4892662846951", 0,
                null, false, "", null, null
            )
        }

        // Takes the same arguments as debugInvalidLicenceOther, except that the sixth and seventh
        // are false here.
        val debugInvalidLicence = { ->
            AppRequestHelper(
                CodeType.SuperQR, "", true, null, null,
                false, false, "4892662846951", 0,
                null, false, "", null, null
            )
        }
        val debugInvalidTooBlur = { ->
            AppRequestHelper(
                CodeType.SuperQR, "", true, null, null,
                false, false, "4892662846951", 0,
                null, false, "", null, null
            )
        }
        // Differs from debugInvalidLicence only in its third argument, which is false here.
        val debugInvalidNotOwned = { ->
            AppRequestHelper(
                CodeType.SuperQR, "", false, null, null,
                false, false, "4892662846951", 0,
                null, false, "", null, null
            )
        }

        val out2 = result.info as OutputRequest
        // The target must be a BaseInformation, or this cast throws.
        val base = out2.target as BaseInformation

        // Each matched barcodeId replaces the original result with a synthetic one.
        // superqr_too_blur gives TooBlur, and the other three give Unrecognized.
        if (base!!.barcodeId == "superqr_not_support") {
            fragment.listener?.onResult(
                FullResult(
                    debugInvalidLicenceOther(),
                    RecognitionResult.Unrecognized,
                    null
                ), dialog
            )
            return
        } else if (base.barcodeId == "superqr_too_blur") {
            fragment.listener?.onResult(
                FullResult(
                    debugInvalidTooBlur(),
                    RecognitionResult.TooBlur,
                    null
                ), dialog
            )
            return
        } else if (base.barcodeId == "superqr_not_owned") {
            fragment.listener?.onResult(
                FullResult(
                    debugInvalidNotOwned(), RecognitionResult.Unrecognized,
                    null
                ), dialog
            )
            return
        } else if (base.barcodeId == "superqr_unrecognized") {
            fragment.listener?.onResult(
                FullResult(
                    debugInvalidLicence(), RecognitionResult.Unrecognized,
                    null
                ), dialog
            )
            return
        } else {
            // Any other barcodeId forwards the original result unchanged.
            fragment.listener?.onResult(result, dialog)
        }
    }

    override fun onCancel() {
        fragment.listener?.onCancel()
    }

}
