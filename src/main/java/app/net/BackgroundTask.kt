/*
 * Runs one of several small background jobs, chosen by the integer kind, and passes its inputs
 * through three untyped slots that each branch casts back to the types it needs. Each constructor
 * fixes kind and fills the slots, so the object in each slot must match what the chosen branch
 * casts it to, or run fails with a ClassCastException. The branches cover several jobs: saving and
 * uploading a scan report with a gzipped local backup, turning a session connect result into a
 * numeric callback code on the UI thread, and deleting a stale preview file. Others show a dialog
 * or popup for a processor's mark status, attach a camera session to its preview surface, finish
 * or reset a frame capture, and queue a snapshot save. The last builds HTML text for a verified
 * label's fields. A kind with no branch returns at once.
 */
package app.net

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.hardware.camera2.CameraDevice
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.widget.PopupWindow
import app.activation.DismissClickListener
import app.activation.ResultCallbackRunner
import app.activation.ScanFragment
import app.activation.StartupTask
import app.activation2.QrVerifier
import app.camera.CameraBackend
import app.camera.CameraTask
import app.camera.ClickDispatcher
import app.camera.DismissResumeListener
import app.camera.ModeAction
import app.camera.PopupDismissListener
import app.camera.PreviewTask
import app.camera.SessionConfigurator
import app.camera.ThreadPriorityHelper
import app.dispatch.DispatchTask
import callbacks.Action
import callbacks.Transformer
import niska.sdk.internal.Camera2Session
import niska.sdk.internal.CameraCalibrationBase
import niska.sdk.internal.CameraMarkScanner
import niska.sdk.internal.ImageHolder
import niska.sdk.internal.JNIProccessor
import niska.sdk.internal.JNIProccessor.ProcessorOutput
import niska.sdk.internal.OutputRequest
import niska.sdk.internal.PreviewFrameTask
import niska.sdk.internal.SaveSnapTask
import niska.sdk.internal.ShowOutputDialogTask
import niska.sdk.internal.SnapListenerImpl
import tasks.IntTask
import kotlin.jvm.internal.Ref
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor
import java.util.zip.GZIPOutputStream
import org.json.JSONObject

// One runnable for many small background jobs; `kind` selects the job.
class BackgroundTask : Runnable {
    /**
     * Selects the branch in run; it is set once by each constructor, and kinds 0 to 9 and 12 have
     * branches.
     */
    @JvmField
    val kind: Int
    /**
     * payload, owner and data are opaque slots whose meaning depends on kind; each branch casts
     * them to its own types.
     */
    @JvmField
    val payload: Any?
    @JvmField
    val owner: Any?
    @JvmField
    val data: Any?

    constructor(bundle: Bundle, controller: ScanController, bundle2: Bundle) {
        // Kind 0 uploads a snap report: the first bundle supplies the log id sent to the native
        // processor, and the second bundle is the report that is uploaded.
        kind = 0
        payload = bundle
        owner = controller
        data = bundle2
    }

    /**
     * Executes exactly one branch per call, on the caller's thread; kind 3 builds dialogs and
     * popups directly, so it must run on the main thread, while kinds 1, 6 and 12 post their UI
     * work themselves.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val bundle = payload as Bundle
                val controller = owner as ScanController
                val bundle2 = data as Bundle
                val string = bundle.getString("log_id")
                // If getInstance returns null, the safe call skips _14 entirely.
                JNIProccessor.getInstance()?._14(string)
                val string2 = bundle2.getString("log_id")
                val context = controller.context
                // Reports waiting for upload are kept in this private preferences file, keyed by
                // log_id, so they survive until a successful post removes them.
                val hashMap = context.getSharedPreferences(
                    "com.infotoo.certieye.failed_report",
                    Context.MODE_PRIVATE
                )
                val edit = hashMap.edit()
                // The clone lets the stored copy drop the raw thumbnail bytes while bundle2 keeps
                // them for the upload.
                val bundle3 = bundle2.clone() as Bundle
                if (bundle3.containsKey("thumbnail")) {
                    val byteArray = bundle3.getByteArray("thumbnail")
                    // The thumbnail is written to disk only when a snap path exists, and it is
                    // placed beside that file; for example "/x/snap.png" becomes
                    // "/x/snap.png.thumbnail.png".
                    if (bundle3.containsKey("mark-snappng")) {
                        val string3 = bundle3.getString("mark-snappng")!!
                        val str = "$string3.thumbnail.png"
                        try {
                            val file = File(str)
                            val parentFile = file.parentFile
                            // A path without a parent throws here, and the empty catch below then
                            // leaves the thumbnail bytes inside bundle3.
                            parentFile!!.mkdirs()
                            val fileOutputStream = FileOutputStream(str)
                            try {
                                fileOutputStream.write(byteArray)
                            } finally {
                                fileOutputStream.close()
                            }
                            // Both bundles record the path so that the cleanup after upload, which
                            // reads bundle2, finds the file; the bytes are removed only after a
                            // successful write.
                            bundle3.putString("mark-thumbnail", str)
                            bundle2.putString("mark-thumbnail", str)
                            bundle3.remove("thumbnail")
                        } catch (e: Exception) {
                        }
                    }
                }
                // Keep a gzipped, base64 copy of the report until the upload succeeds
                val obtain = Parcel.obtain()
                var str2: String? = null
                try {
                    // marshall yields the bundle's raw bytes; closing the gzip stream before
                    // toByteArray flushes its trailer, and without that the stored data would be
                    // truncated.
                    obtain.writeBundle(bundle3)
                    val byteArrayOutputStream2 = ByteArrayOutputStream()
                    val gZIPOutputStream = GZIPOutputStream(BufferedOutputStream(byteArrayOutputStream2))
                    gZIPOutputStream.write(obtain.marshall())
                    gZIPOutputStream.close()
                    str2 = Base64.encodeToString(byteArrayOutputStream2.toByteArray(), Base64.DEFAULT)
                } catch (e2: IOException) {
                } finally {
                    // The parcel is recycled whether or not compression succeeded.
                    obtain.recycle()
                }
                // The backup is committed synchronously before the upload, so a failed or
                // interrupted post leaves it on disk; if compression failed, str2 is null and
                // putString with null removes the key instead.
                edit.putString(string2, str2).commit()
                try {
                    controller.postRemoteItem(bundle2, "snap")
                    // On success, the entry keyed by the first bundle's log_id is cleared; if that
                    // id is null, the !! throws, which lands in the catch and triggers the retry.
                    hashMap.edit().remove(string!!).commit()
                } catch (e3: Exception) {
                    // One retry; the local files are kept in this path
                    try {
                        controller.postRemoteItem(bundle2, "snap")
                        hashMap.edit().remove(string!!).commit()
                    } catch (e4: Exception) {
                    }
                    return
                }
                // Reached only after a successful upload: the snap image and then its thumbnail
                // are deleted, and a missing key or missing file simply ends the branch.
                val string4: String? = bundle2.getString("mark-snappng", null as String?)
                if (string4 != null) {
                    val file2 = File(string4)
                    if (file2.exists()) {
                        try {
                            file2.delete()
                        } catch (e5: Exception) {
                        }
                    }
                }
                val string5: String? = bundle2.getString("mark-thumbnail", null as String?)
                if (string5 == null) {
                    return
                }
                val file3 = File(string5)
                if (!file3.exists()) {
                    return
                }
                // File.delete reports failure by returning false; the catch only covers exceptions
                // such as a SecurityException.
                try {
                    file3.delete()
                    return
                } catch (e6: Exception) {
                    return
                }
            }
            1 -> {
                // Kind 1 checks the session connection and reports one integer code to the
                // transformer on the activity's UI thread.
                val appContext = payload as SdkContext
                val activity = data as Activity
                val transformer = owner as Transformer
                Bundle()
                try {
                    activity.runOnUiThread(
                        ResultCallbackRunner(
                            transformer,
                            if (!appContext.checkUpdate) {
                                0
                            } else {
                                // ScanFragment.session must be set, because a null session throws
                                // here and the catch then handles it like any other failure.
                                when (ScanFragment.session!!.connect()) {
                                    ConnectionState.Terminated -> 1
                                    ConnectionState.NoNetwork -> 2
                                    ConnectionState.BadNetwork -> 3
                                    else -> 4
                                }
                            }
                        )
                    )
                    return
                } catch (e7: Exception) {
                    val exception = e7
                    exception.message
                    val stringWriter = StringWriter()
                    exception.printStackTrace(PrintWriter(stringWriter))
                    stringWriter.toString()
                    // The message is lowercased before matching: "terminated" gives 5, "expired"
                    // gives 6, and any other or missing message gives 7. For example, "Session
                    // EXPIRED" becomes "session expired" and yields 6.
                    if (exception.message != null &&
                        exception.message!!.lowercase(Locale.getDefault()).contains("terminated")
                    ) {
                        activity.runOnUiThread(ResultCallbackRunner(transformer, 5))
                        return
                    } else if (exception.message == null ||
                        !exception.message!!.lowercase(Locale.getDefault()).contains("expired")
                    ) {
                        activity.runOnUiThread(ResultCallbackRunner(transformer, 7))
                        return
                    } else {
                        activity.runOnUiThread(ResultCallbackRunner(transformer, 6))
                        return
                    }
                }
            }
            2 -> {
                // Kind 2 deletes the file unless its request equals the info of the preview task's
                // primary or secondary result; on a match it does nothing.
                val o = payload as OutputRequest
                val fragment = data as PreviewFrameTask
                val file4 = owner as File
                if (o != fragment.primaryResult?.info && o != fragment.secondaryResult?.info) {
                    file4.delete()
                    return
                }
            }
            3 -> {
                val calibrationBase = payload as CameraCalibrationBase
                val output = data as ProcessorOutput
                val action = owner as Action
                // The StartupTask runs on its own new thread, independent of whichever dialog
                // follows.
                Thread(StartupTask(output, true, 0)).start()
                // With no context the fragment cannot show dialogs, so the action runs immediately
                // and no UI appears.
                if (calibrationBase.fragment.getContext() == null) {
                    action.invoke()
                    return
                } else {
                    // say is the continuation that most dialogs resume with: it wraps action in
                    // ShowOutputDialogTask only when the lowercased literal contains "beta", and
                    // otherwise it is action itself.
                    val say: Action
                    val lowerCase = "publish".lowercase(Locale.getDefault())
                    if (lowerCase.contains("beta")) {
                        say = ShowOutputDialogTask(output, calibrationBase, action)
                    } else {
                        say = action
                    }
                    // A null status, like any status not matched below, returns without calling
                    // action or say.
                    if (output.markStatus == null) {
                        return
                    }
                    // TooCurve, TooBlur and TooDark all go through showReportPopup; every other
                    // status shows its own dialog, whose dismiss listener carries the continuation
                    // so the flow resumes only after the user closes it.
                    if (output.markStatus == "TooCurve") {
                        calibrationBase.showReportPopup(say, output)
                        return
                    } else if (output.markStatus == "InvalidOrientation") {
                        val builder1 = AlertDialog.Builder(calibrationBase.fragment.getContext())
                        builder1.setMessage(2131951958)
                        builder1.setPositiveButton("Back", DismissClickListener(6))
                        builder1.show()
                            .setOnDismissListener(DismissResumeListener(say, 4))
                        return
                    } else if (output.markStatus == "Lock") {
                        val builder6 = AlertDialog.Builder(calibrationBase.fragment.getContext())
                        builder6.setMessage(
                            calibrationBase.fragment.getString(2131952011) + "\n" + calibrationBase.fragment
                                .getString(2131952012)
                        )
                        builder6.setPositiveButton("Report", DismissClickListener(4))
                        builder6.setNegativeButton("Back", DismissClickListener(5))
                        builder6.show()
                            .setOnDismissListener(DismissResumeListener(say, 3))
                        return
                    } else if (output.markStatus == "TooBright") {
                        // Scan views are hidden first so the full-screen popup appears alone.
                        val scanState = calibrationBase.scanState
                        scanState?.hideViews()
                        val inflate =
                            calibrationBase.fragment.layoutInflater.inflate(2131558518, null)
                        // -1 by -1 is MATCH_PARENT in both directions, and true makes the popup
                        // focusable; ColorDrawable(0) gives it a transparent background.
                        val popupWindow = PopupWindow(inflate, -1, -1, true)
                        popupWindow.setBackgroundDrawable(ColorDrawable(0))
                        popupWindow.showAtLocation(
                            calibrationBase.fragment.view,
                            Gravity.CENTER,
                            0,
                            0
                        )
                        popupWindow.setOnDismissListener(
                            PopupDismissListener(
                                say,
                                output
                            )
                        )
                        // Tapping the inflated content goes through ClickDispatcher with the
                        // popup, and the dismiss listener set above then continues with say and
                        // the output.
                        inflate.setOnClickListener(ClickDispatcher(1, popupWindow))
                        return
                    } else if (output.markStatus == "TooBlur") {
                        calibrationBase.showReportPopup(say, output)
                        return
                    } else if (output.markStatus == "TooDark") {
                        calibrationBase.showReportPopup(say, output)
                        return
                    } else if (output.markStatus == "NoConnection") {
                        // NoConnection and Corrupted resume with the raw action rather than say.
                        val builder3 = AlertDialog.Builder(calibrationBase.fragment.getContext())
                        builder3.setMessage(2131951930)
                        builder3.setPositiveButton("Back", DismissClickListener(7))
                        builder3.show()
                            .setOnDismissListener(DismissResumeListener(action, 5))
                        return
                    } else if (output.markStatus == "Corrupted") {
                        val builder4 = AlertDialog.Builder(calibrationBase.fragment.getContext())
                        builder4.setMessage("The application seems corrupted! Please try to reinstall the app.")
                        builder4.setPositiveButton("Back", DismissClickListener(8))
                        builder4.show()
                            .setOnDismissListener(DismissResumeListener(action, 0))
                        return
                    } else if (output.markStatus == "Problematic") {
                        val builder5 = AlertDialog.Builder(calibrationBase.fragment.getContext())
                        builder5.setMessage(
                            calibrationBase.fragment.getString(2131952011) + "\n" + calibrationBase.fragment
                                .getString(2131952012)
                        )
                        builder5.setPositiveButton("Back", DismissClickListener(3))
                        builder5.show()
                            .setOnDismissListener(DismissResumeListener(say, 1))
                        return
                    } else if (output.markStatus == "NoThreshold") {
                        // In info mode the NoThreshold dialog is skipped and the flow continues at
                        // once; if any link in the chain is null, settings is null and the dialog
                        // is shown.
                        val controller = calibrationBase.scanResults
                        val cameraState = controller?.cameraState
                        val settings = cameraState?.settings
                        if (settings != null && settings.isInfoMode) {
                            say.invoke()
                            return
                        }
                        val builder2 = AlertDialog.Builder(calibrationBase.fragment.getContext())
                        builder2.setMessage(2131951964)
                        builder2.setPositiveButton("Back", DismissClickListener(2))
                        builder2.show()
                            .setOnDismissListener(DismissResumeListener(say, 2))
                        return
                    } else {
                        return
                    }
                }
            }
            4 -> {
                return
            }
            5 -> {
                // Kind 5 attaches a SessionConfigurator to the preview's surface-texture stream
                // for this camera device and handler.
                val fragment2 = payload as Camera2Session
                val cameraDevice = data as CameraDevice
                val handler = owner as Handler
                val configurator = SessionConfigurator(fragment2, cameraDevice, handler)
                val subscription = fragment2.surfaceSubscription
                if (subscription != null) {
                    // The earlier subscription is disposed first so that two configurators never
                    // act on the same surface; previewView must not be null.
                    subscription.dispose()
                }
                fragment2.surfaceSubscription =
                    fragment2.previewView!!.surfaceTextureObservable.subscribeWith(configurator)
                return
            }
            6 -> {
                // Kind 6 blocks on future.get until the capture finishes, so it must not run on
                // the main thread.
                val future = payload as Future<*>
                val imageProcessor = data as CameraMarkScanner
                val first = imageProcessor.mainHandler
                val camera = owner as CameraBackend
                try {
                    val holder = future.get() as ImageHolder?
                    if (holder == null) {
                        // No image means that PreviewTask with code 9 is posted to the main
                        // handler, and nothing is processed.
                        first.post(PreviewTask(imageProcessor, 9))
                    } else {
                        // Only a SwithMode result triggers the follow-ups: a CameraTask on the
                        // main handler and a StartupTask on the worker handler, carrying the
                        // numeric-result setting.
                        val switched = imageProcessor.processCapture(holder, camera) == ModeAction.SwithMode
                        if (switched) {
                            first.post(CameraTask(camera, imageProcessor))
                        }
                        if (switched) {
                            val isNumericResult = imageProcessor.settings.isNumericResult
                            imageProcessor.workerHandler.post(StartupTask(imageProcessor, isNumericResult, 1))
                        }
                    }
                    // Thread priority is restored only on this success path; the catch skips this
                    // step.
                    ThreadPriorityHelper.restoreThreadPriority()
                    return
                } catch (th1: Throwable) {
                    th1.message
                    th1.printStackTrace()
                    // Any failure, including an ExecutionException or interruption from get, posts
                    // CameraTask with code 1 to the main handler.
                    first.post(CameraTask(imageProcessor, camera, 1))
                    return
                }
            }
            7 -> {
                // Kind 7 ends a capture: the camera is released and the processing flag cleared
                // before anything else, so those two steps happen even when the scanner is already
                // finished.
                val camera2 = payload as CameraBackend
                val imageProcessor2 = data as CameraMarkScanner
                val mode = owner as ModeAction
                camera2.release()
                imageProcessor2.isProcessing = false
                val finished = imageProcessor2.finished
                // Only an open camera on an unfinished scanner goes further; SwithMode and Stop
                // set finished, while any other mode returns and leaves it false.
                if (!camera2.isClosed && !finished) {
                    if (mode == ModeAction.SwithMode) {
                        try {
                            // A rejected or failed submit is ignored so the mode switch still
                            // proceeds.
                            imageProcessor2.executor.submit(IntTask(3))
                        } catch (e9: Exception) {
                        }
                        val notPrepared = !imageProcessor2.isPrepared
                        val notify = CameraTask(imageProcessor2, camera2, 2)
                        val paused = imageProcessor2.isPaused
                        val pendingTasks = imageProcessor2.pendingTasks
                        // The notify task runs now when the scanner is neither paused nor
                        // unprepared, and is queued after prepare when unprepared. For example,
                        // with paused false and prepared true, notify runs immediately and
                        // finished becomes true.
                        if (!paused) {
                            if (!notPrepared) {
                                notify.run()
                            } else {
                                imageProcessor2.prepare()
                                pendingTasks.add(notify)
                            }
                        } else if (!imageProcessor2.autoContinue || JNIProccessor.getIsRejectMode()) {
                            pendingTasks.add(DispatchTask(21, imageProcessor2, notify))
                        } else {
                            pendingTasks.add(notify)
                        }
                    } else if (mode != ModeAction.Stop) {
                        return
                    }
                    imageProcessor2.finished = true
                }
                return
            }
            8 -> {
                // Kind 8 releases the camera and closes the image even if close throws, then
                // clears isProcessing so that the next frame can be taken.
                val camera3 = payload as CameraBackend
                val imageHolder3 = data as ImageHolder
                val imageProcessor3 = owner as CameraMarkScanner
                camera3.release()
                try {
                    imageHolder3.close()
                } catch (e10: Exception) {
                }
                imageProcessor3.isProcessing = false
                return
            }
            9 -> {
                // Kind 9 queues a snapshot save on the calibration's I/O executor, and does
                // nothing when no snap listener is set.
                val scanner = payload as CameraMarkScanner
                val path = data as Ref.ObjectRef<*>
                val listener = scanner.snapListener
                if (listener != null) {
                    // The path is read from the ObjectRef when run executes, so it is the value
                    // the ref holds at that moment, not at construction.
                    val file = path.element as String
                    val folder = owner as String
                    val scale = scanner.captureScale
                    // The listener is cast to SnapListenerImpl, so any other implementation throws
                    // a ClassCastException here.
                    val calibration = (listener as SnapListenerImpl).calibration
                    calibration.ioExecutor.submit(SaveSnapTask(calibration, file, folder, scale))
                }
                return
            }
            12 -> {
                // Kind 12 applies a label lookup: payload is the status string, and only "Success"
                // fills the verifier from the JSON; anything else, null included, takes the else
                // branch.
                val jSONObject2 = data as JSONObject
                val verifier = owner as QrVerifier
                if ((payload as String?) == "Success") {
                    // optString returns "" for a missing key, so medType is empty then; a value of
                    // "tablet" becomes "(TABLET)".
                    val string7: String? = jSONObject2.optString("med_type")
                    verifier.isDeactivated =
                        jSONObject2.optString("label_status") == "deactivated"
                    verifier.isUnused =
                        jSONObject2.optString("label_status") == "unused"
                    val medType = if (string7 == null || string7 == "" || string7 == "Not Assign") {
                        ""
                    } else {
                        "(" + string7.uppercase(Locale.getDefault()) + ")"
                    }
                    // Each Pair maps a JSON key to a string resource id used as the label, with 0
                    // meaning the key itself is shown; the list is chosen by which marker the
                    // fixed identifier contains.
                    val arrayOf: Array<Pair<String, Int>>
                    if ("com.example.labelcheck".lowercase(Locale.ENGLISH).contains("excisedept")) {
                        arrayOf = verifier.fieldSet().fields + arrayOf(
                            Pair("issuerDn", 2131951727),
                            Pair("cn", 2131951669),
                            Pair("serialno", 2131952175),
                            Pair("statusMessage", 2131952181),
                            Pair("startDate", 2131952179),
                            Pair("endDate", 2131951701),
                            Pair("statusCode", 2131952180)
                        )
                    } else if ("com.example.labelcheck".lowercase(Locale.ENGLISH).contains("oilbrand")) {
                        arrayOf = verifier.fieldSet().fields
                            .filter { it.first != "PIN" }
                            .toTypedArray()
                    } else if ("com.example.labelcheck".lowercase(Locale.ENGLISH).contains("roadtax")) {
                        arrayOf = verifier.fieldSet().fields
                            .filter { it.first != "PIN" }
                            .toTypedArray() + arrayOf(
                            Pair("name", 2131952136),
                            Pair("number_plate", 2131952146),
                            Pair("expiry_date", 2131951706),
                            Pair("call_identity", 2131951660)
                        )
                    } else if ("com.example.labelcheck".lowercase(Locale.ENGLISH).contains("tender2023_2")) {
                        arrayOf = arrayOf(
                            Pair("product_name", 2131952158),
                            Pair("manufacturer_name", 2131951745),
                            Pair("mal_number", 2131951742),
                            Pair("batch_no", 2131951653),
                            Pair("expiry_date", 2131951706),
                            Pair("manufacturer_name", 2131951744)
                        )
                    } else {
                        arrayOf = arrayOf(
                            Pair("product_name", 2131952158),
                            Pair("manufacturer_name", 2131951745),
                            Pair("mal_number", 2131951742),
                            Pair("batch_no", 2131951653),
                            Pair("expiry_date", 2131951706)
                        )
                    }
                    // z3 stays true when no shown field has a real value
                    val length = arrayOf.size
                    // Keys starting with "@", med_type and manufacturer_name are ignored, and
                    // comparison is case-insensitive; for example, {"batch_no":"NOT ASSIGN"} alone
                    // leaves z3 true.
                    var i = 0
                    var z3 = true
                    while (i < length) {
                        val key = arrayOf[i].first
                        if (!key.startsWith("@") && key != "med_type" && key != "manufacturer_name") {
                            if (jSONObject2.has(key) && jSONObject2[key].toString()
                                    .lowercase(Locale.getDefault()) != "Not Assign".lowercase(Locale.getDefault())
                            ) {
                                z3 = false
                            }
                        }
                        i++
                    }
                    var string8 = ""
                    val length2 = arrayOf.size
                    var i2 = 0
                    var string9 = ""
                    while (i2 < length2) {
                        // When nothing is assigned, med_type is skipped; manufacturer_name goes to
                        // string8, shown separately, while every other field appends a bold label
                        // and italic value block to string9.
                        if (!z3 || arrayOf[i2].first != "med_type") {
                            val android3 = arrayOf[i2].first
                            val intValue = arrayOf[i2].second
                            if (jSONObject2.has(android3) && jSONObject2[android3].toString()
                                    .lowercase(Locale.getDefault()) != "Not Assign".lowercase(Locale.getDefault())
                            ) {
                                val obj = jSONObject2.getString(android3)
                                // The label comes from the resource id, or from the raw key when
                                // the id is 0.
                                val string11 = if (intValue != 0) {
                                    verifier.context.getString(intValue)
                                } else {
                                    android3
                                }
                                if (android3 == "manufacturer_name") {
                                    string8 =
                                        "<i><resfont face='montserrat_mediumitalic'>$obj</resfont></i><br /><br />"
                                } else {
                                    string9 += "<b>$string11</b><br /><i><resfont face='montserrat_mediumitalic'>$obj</resfont></i><br /><br />"
                                }
                            } else if (!z3 && ("farmaChecker2".contains("farmaChecker2") ||
                                    "farmaChecker2".contains("farmaChecker3"))
                            ) {
                                string9 += "<b>" + (if (intValue != 0) verifier.context.getString(
                                    intValue
                                ) else android3) + "</b><br /><i><resfont face='montserrat_mediumitalic'>Not Assign</resfont></i><br /><br />"
                            }
                        }
                        i2++
                    }
                    // When nothing is assigned, a single NOT ASSIGN heading is appended after any
                    // rows.
                    if (z3) {
                        string9 += "<b><resfont>" + "NOT ASSIGN" + "</resfont></b><br /><br />"
                    }
                    // The product image is updated from product_img_url when it is present, and
                    // cleared otherwise.
                    if (jSONObject2.has("product_img_url")) {
                        verifier.markImage.update(
                            jSONObject2.getString("product_img_url")
                        )
                    } else {
                        verifier.clearImage()
                    }
                    // Only one "<br />" is removed, so a block ending "</i><br /><br />" ends
                    // "</i><br />".
                    val string12 = string9.removeSuffix("<br />")
                    val string13 = string8.removeSuffix("<br />")
                    // pending receives the med type tag, extra receives the field HTML, and the
                    // manufacturer text is shown separately.
                    verifier.pending.update(medType)
                    verifier.extra.update(string12)
                    verifier.showManufacturer(string13)
                } else {
                    verifier.isUnused = true
                    verifier.clearImage()
                    verifier.handler.post(
                        DispatchTask(
                            23,
                            verifier,
                            "NOT ASSIGN"
                        )
                    )
                    verifier.showManufacturer("")
                }
                // Both outcomes end by logging the previous state value and setting the state to
                // 1.
                val state = verifier.state
                Log.i("fetched", "end handle body " + state.value)
                state.update(1)
                return
            }
            else -> {
                return
            }
        }
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        // first goes to payload, second to data and third to owner; kind 3, for example, expects a
        // CameraCalibrationBase, a ProcessorOutput and an Action in that order.
        this.kind = kind
        payload = first
        data = second
        owner = third
    }

    constructor(calibrationBase: CameraCalibrationBase, file: String, folder: String, value: Double) {
        // Stores the calibration, the file and the folder under kind 4, whose branch in run
        // returns at once.
        kind = 4
        payload = calibrationBase
        data = file
        owner = folder
    }
}
