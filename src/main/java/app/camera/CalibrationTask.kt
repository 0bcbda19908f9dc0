/*
 * Handles one camera result when run: mode 0 charts a calibration scan, and any other mode passes
 * the result to the host's calibration dialog and focus view. In mode 0, if the preview text view
 * exists and the result's camera id matches the prefix built from CameraConstants, the measurement
 * is added to per-camera data series held in the host's maps. It then redraws both overlays,
 * writes a report file, stores blur thresholds and flags in CameraConstants, shows a status
 * message and may post the next step to the scan handler. After that it sends attributes or a
 * brand 320 status update, and finally hands the result to the active dialog, the scanner or the
 * pending action, or shows an alert. CameraConstants is shared state: counts and thresholds
 * written by one run feed the checks and messages of later runs.
 */
package app.camera

import android.app.AlertDialog
import android.graphics.Color
import android.util.Log
import android.widget.TextView
import app.activation.BaseInformation
import app.activation.FullResult
import app.activation.RecognitionResult
import app.net.BundleCodec
import app.net.Region2
import com.google.android.gms.internal.gtm.zzfc
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentLinkedQueue
import niska.sdk.internal.CameraCalibrationBase
import niska.sdk.internal.OutputRequest
import niska.sdk.internal.JNIProccessor
import niska.sdk.internal.StatusUpdateTask

/**
 * Runnable for camera event handling.
 * Mode 0 records a calibration scan result; any other mode shows the calibration dialog.
 */
class CalibrationTask(
    @JvmField val host: CameraCalibrationBase,
    @JvmField val result: FullResult,
    @JvmField val output: JNIProccessor.ProcessorOutput,
    @JvmField val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> executeMarkScan()   // calibration-scan mode
            else -> executeStandard()
        }
    }

    private fun executeMarkScan() {
        val pOut = output

        val info = result.info as OutputRequest
        val textView: TextView? = host.previewView

        if (textView != null) {
            val outRoot = info.output
            val edgeBlurValue = outRoot.edgeBlurValue
            val status = result.result
            status.name
            val markSize = outRoot.markSize
            val signal = outRoot.signal
            val currentCamera = outRoot.cameraID
            val slash = "/"
            val cameraPrefix = "${CameraConstants.isoValue.value}$slash${CameraConstants.zeroValue.value}"

            // Results from any other camera skip the charting, messages and scheduling, but still
            // reach the attribute and dialog steps below.
            if (currentCamera == cameraPrefix) {
                // The key picks the series maps, the report file name and the report queue, so the
                // same camera gets separate series with and without cameraKit.
                var key = cameraPrefix + (if (host.host.cameraConfig.cameraKit == true) "+superclera" else "")

                // Data series for the current camera, created on first use
                var dataSet = host.resultsByCamera!![key]
                var testDataSet = host.testByCamera!![key]
                var calibrationDataSet = host.calibrationByCamera!![key]
                var cameraList = host.queueByKey!![key]

                // Each missing series or queue is created and stored at once, so later runs for
                // this key find and extend the same objects.
                if (dataSet == null) {
                    dataSet = l1.e_2("Real", mutableListOf())
                    host.resultsByCamera!![key] = dataSet
                }
                if (cameraList == null) {
                    cameraList = ConcurrentLinkedQueue<File>()
                    host.queueByKey!![key] = cameraList
                }
                if (testDataSet == null) {
                    testDataSet = l1.e_2("Fake/Unreconginzed", mutableListOf())
                    host.testByCamera!![key] = testDataSet
                }
                if (calibrationDataSet == null) {
                    calibrationDataSet = l1.e_2("Signal", mutableListOf())
                    host.calibrationByCamera!![key] = calibrationDataSet
                }

                // Only the series of the current camera stay enabled
                host.testByCamera?.forEach { (k, v) -> v.n = k == key }
                host.resultsByCamera?.forEach { (k, v) -> v.n = k == key }
                host.calibrationByCamera?.forEach { (k, v) -> v.n = k == key }

                val CAM_SUCCESS = RecognitionResult.Success

                // The exact-zero check also skips the report file and the right overlay, not only
                // the left series.
                if (markSize == 0.0 || edgeBlurValue == 0.0) {
                    // Nothing is charted when the measurement failed
                } else {
                    if (status == CAM_SUCCESS) {
                        // An empty success series has not yet been attached to the left overlay,
                        // so the colour is set and the series is added once, on its first point.
                        if (dataSet.values.size == 0) {
                            if (dataSet.a == null) dataSet.a = ArrayList()
                            dataSet.a.clear()
                            dataSet.a.add(Color.MAGENTA)
                            val data = host.leftOverlay!!.data
                            data.b(dataSet)
                            data.i.add(dataSet)
                        }

                        dataSet.a(l1.c_2(edgeBlurValue.toFloat(), markSize.toFloat()))

                        // Sort entries by x (edge blur)
                        dataSet.values?.sortWith(compareBy { it.j })

                        // Finds min y (mark size) in actual points, then allows about 10% above it
                        val minY = dataSet.values.minOf { it.l }
                        val thresholdY = minY / 0.9 // Max allowed size (minY * 1.1 roughly)

                        // Example: if minY is 90, thresholdY is 100, and only points below 100
                        // count. When minY is positive, the point holding minY always qualifies,
                        // so maxOf has at least one value.
                        val qualifiedPoints = dataSet.values.filter { it.l < thresholdY }
                        val maxXThreshold = qualifiedPoints.maxOf { it.j }

                        val minBlurThreshold = dataSet.values.minOf { it.j }

                        fun calculateStats(input: l1.e_2): Int {
                            // Counts points with blur at or above the minimum blur and at
                            // or below maxXThreshold, over both the success and the failure
                            // series.
                            return input.values.fold(0) { count, point ->
                                if (point.j >= minBlurThreshold && point.j <= maxXThreshold) {
                                    // Overflow check
                                    val next = count + 1
                                    // The fold can only grow by one per point, so a negative sum
                                    // means the Int count has wrapped.
                                    if (next < 0) throw ArithmeticException("Count overflow has happened.")
                                    next
                                } else {
                                    count
                                }
                            }
                        }

                        // Only the success and failure series are counted. Example: if 30 success
                        // points and 10 failure points lie within the range, the percentage shown
                        // later is 30 * 100 / 40 = 75.
                        val dCount = calculateStats(dataSet)
                        val tDCount = calculateStats(testDataSet)
                        CameraConstants.successCount = dCount
                        CameraConstants.failedCount = tDCount

                        // Clearing first leaves exactly the two new lines on the axis, so the
                        // more-than-6 warnings below never fire from this path alone.
                        host.leftOverlay!!.axisLeft.q.clear()
                        val axisLeft = host.leftOverlay!!.axisLeft
                        val maxLine = k1.g_2("Max $maxXThreshold", maxXThreshold)
                        val maxLines = axisLeft.q
                        maxLines.add(maxLine)
                        if (maxLines.size > 6) {
                            Log.e("MPAndroiChart", "Warning! You have more than 6 LimitLines on your axis, do you really want that?")
                        }
                        val axisLeft1 = host.leftOverlay!!.axisLeft
                        val minLine = k1.g_2("Min $minBlurThreshold", minBlurThreshold)
                        val minLines = axisLeft1.q
                        minLines.add(minLine)
                        if (minLines.size > 6) {
                            Log.e("MPAndroiChart", "Warning! You have more than 6 LimitLines on your axis, do you really want that?")
                        }
                        // The two thresholds are truncated to Int and become the blur range
                        // [focusMode, exposureMode] that the gap check below works on.
                        CameraConstants.exposureMode = maxXThreshold.toInt()
                        CameraConstants.focusMode = minBlurThreshold.toInt()
                        host.leftOverlay!!.data?.a()
                    } else { // Not Success
                        // Failed scans go to the second series, which is attached to the left
                        // overlay on its first point, just as the success series is.
                        var value: Double = markSize
                        if (testDataSet.values.size == 0) {
                            val che = host.leftOverlay!!.data
                            che.b(testDataSet)
                            che.i.add(testDataSet)
                        }

                        testDataSet.a(l1.c_2(edgeBlurValue.toFloat(), value.toFloat()))
                        testDataSet.values?.sortWith(compareBy { it.j })
                        host.leftOverlay!!.data?.a()
                    }

                    // Report of the scan descriptions
                    val reportRef = File(textView.context.getExternalFilesDir(null), "Report.${key.replace("/", ".")}.${cameraList.size}.log")
                    val fos = FileOutputStream(reportRef)
                    try {
                        fos.write(outRoot.descriptions.toString().toByteArray())
                    } finally {
                        fos.close()
                    }
                    cameraList.add(reportRef)

                    if (calibrationDataSet.values.size == 0) {
                        val data = host.rightOverlay!!.data
                        data.b(calibrationDataSet)
                        data.i.add(calibrationDataSet)
                    }
                    // The right overlay plots mark size against signal for every non-zero scan,
                    // whether it succeeded or failed.
                    calibrationDataSet.a(l1.c_2(markSize.toFloat(), signal.toFloat()))
                    calibrationDataSet.values?.sortWith(compareBy { it.j })
                    host.rightOverlay!!.data?.a()

                    // The overlays are refreshed only after all three series are updated, so one
                    // redraw covers both the success and the failure paths.
                    host.rightOverlay!!.d()
                    host.rightOverlay!!.invalidate()

                    host.leftOverlay!!.d()
                    host.leftOverlay!!.invalidate()
                }

                val cap = host.scanResults?.cameraState?.captureSize?.width
                val prev = host.scanResults?.cameraState?.previewSize?.width

                var interfere = false
                if (cap != null && prev != null) {
                    // The check runs only when the range is wider than 10 * cap / prev. Example:
                    // with capture width 4000 and preview width 1000, the limit is 40 and the gap
                    // limit below is 240.
                    if (CameraConstants.exposureMode - CameraConstants.focusMode > (10 * cap / prev)) {
                        val testMaxY = testDataSet.values?.maxOfOrNull { it.l }
                        val dataMaxY = dataSet.values?.maxOfOrNull { it.l }
                        val testTooHigh = (testMaxY != null && testMaxY > 10.0f) || (dataMaxY != null && dataMaxY > 10.0f)

                        val blueThreshold = 10
                        if (testTooHigh && edgeBlurValue > blueThreshold && CameraConstants.frameCount > 0) {
                            // Look for a wide gap between neighbouring blur values inside the current range
                            for (i in 1 until dataSet.values.size) {
                                val startX = dataSet.values[i - 1].j
                                val endX = dataSet.values[i].j
                                // Skip windows outside the current blur range
                                if (startX < CameraConstants.focusMode) continue
                                if (endX >= CameraConstants.exposureMode) continue

                                if (endX - startX > (60 * cap / prev)) {
                                    CameraConstants.focusMode = startX.toInt()

                                    break
                                }
                            }
                            interfere = (CameraConstants.exposureMode - CameraConstants.focusMode) > (10 * cap / prev)
                        }
                    }
                }
                if (edgeBlurValue > 10.0) {
                    CameraConstants.isoValue
                }
                // smallMark is only ever set to 1 here and is not cleared when a later mark is
                // larger.
                if (markSize <= 460.0) {
                    CameraConstants.smallMark = 1
                }
                // Unsupported and interfere cannot both be true, so at most one of the two flags
                // is set.
                val unsupported = edgeBlurValue > 10.0 && CameraConstants.frameCount >= 2 && !interfere
                CameraConstants.isPreviewing = unsupported
                CameraConstants.isRecording = interfere

                val baseScans = 1050f
                // Example: with preview width 1000 and capture width 4000, 1050 * 1000 / 4000 / 4
                // is 65.6, and the progress message shows twice its truncated value, 130.
                val previewScaled = baseScans * host.scanResults?.cameraState!!.previewSize!!.width
                val maxScans = previewScaled / host.scanResults?.cameraState!!.captureSize!!.width / 4

                // The message is picked in this order: the fixed unsupported text, then the
                // success percentage (0 when no points were counted), then a progress line with
                // scanCount.
                val fullMsg = if (unsupported) {
                    "\u6821\u6e96\u5b8c\u6210\uff0c\u66ab\u4e0d\u80fd\u80fd\u652f\u6301\u6b64\u6a5f\u5668\u3002\u8acb\u5831\u544a\u7d66\u6211\u5011.\u5982\u679c\u6709\u5fae\u8ddd\u93e1\u982d\uff0c\u53ef\u6e2c\u8a66\u5fae\u8ddd\u93e1\u982d\u3002\u5982\u679c\u6709\u8d85\u6e05\u6a21\u5f0f\uff0c\u4e5f\u53ef\u5617\u8a66\u8d85\u6e05\u6a21\u5f0f\u3002"
                } else if (interfere) {
                    var percE = CameraConstants.successCount
                    var percE2 = CameraConstants.failedCount + percE

                    "${if (percE2 > 0) percE * 100 / percE2 else 0}" +
                            " % \u6210\u529f\u7387.\u6821\u6e96\u53ef\u4ee5\u63a5\u53d7\uff0c\u5b8c\u6210\u5f8c\u6309REPORT\u5831\u544a email \u7d66\u6211\u5011.\u4e4b\u5f8c\u53ef\u6309test\u6e2c\u8a66app\u6a21\u5f0f \uff0c\u6309oo\u6e2c\u8a66\u7db2\u9801\u6a21\u5f0f \uff0c\u6309 4k \u6e2c\u8a66 4k \u6a21\u5f0f\uff0c\u4ee5\u4e0a\u5404\u6a21\u5f0f\u5404\u81ea\u6383\u63cf\u4e09\u6b21\u3002\n\u6309\u9583\u71c8\u6e2c\u8a66\u9583\u71c8\u958b\u5553\u60c5\u6cc1\u3002\u5e95\u4e0b\u6efe\u52d5\u689d\u53ef\u8abf\u6559\u9583\u71c8\u4f4d\u7f6e\u4ee5\u907f\u514d\u592a\u904e\u53cd\u5149\u3002\u5982\u679c\u6709\u7279\u6b8a\u60c5\u6cc1\u4f8b\u5982\u4e0d\u597d\u6383\u63cf\u8acbemail\u544a\u8a34\u6211\u5011\n"
                } else {
                    "\u6821\u6e96\u9032\u884c\u4e2d\uff0c\u5df2\u6383\u63cf${CameraConstants.scanCount} \u6b21\n" +
                            "\u6700\u591a${maxScans.toInt() * 2}\u6b21\uff01.\u4f9d\u7167\u6307\u793a\u4e0d\u65b7\u6383\u63cf."
                }
                textView.text = fullMsg

                // Schedule the next calibration step
                if (!CameraConstants.isFocusLocked && !unsupported) {
                    host.scanResults?.let {
                        // The posted task is told whether this scan failed or blurred past 10, and
                        // nothing is posted when focus is locked or the device is unsupported.
                        val pending = status != CAM_SUCCESS || edgeBlurValue > 10.0
                        it.handler.post(DelayedCallTask(it, pending, false))
                    }
                }
            }
        }

        val attr = info.attributes

        // Send the attributes as custom dimensions, or report brand 320 barcodes
        if (BundleCodec.region == Region2.Global) {
            // Attributes are only sent when a tracker exists. Each entry is stored under the name
            // returned for "&cd" and its index, and a null name is logged instead of stored.
            if (attr != null) {

                host.tracker?.let { tracker ->
                    val builder = A0.A_2(4)
                    for ((index, value) in attr) {
                        val paramName = z3.e0.H("&cd", index)
                        if (paramName != null) {
                            builder.j.put(paramName, value)
                        } else {
                            zzfc.zze("HitBuilder.set() called with a null paramName.")
                        }
                    }
                    tracker.a(builder.d())
                }
            } else {
                // The target is cast to BaseInformation only when there are no attributes. The
                // status update runs on its own thread, only when both ids are present and the
                // brand is 320.
                val req = info.target as BaseInformation
                req.barcodeId?.let { id ->
                    req.brandId?.let { brand ->
                        if (brand == 320) {
                            Thread(StatusUpdateTask(id, host, pOut)).start()
                        }
                    }
                }
            }
        }

// 最終對話框/回呼
        if (host.activeDialog != null) {
            val runnable: Runnable
            // With a mark or barcode id, the scanner gets the first chance to take the result when
            // settings are absent or not isExcalibur. The dialog receives the result only when
            // startCapture returns false.
            if (pOut.markID != null || pOut.barcodeID != null) {
                val settings = host.host.cameraConfig
                if (settings == null || !settings.isExcalibur) {
                    val scanner = host.markScanner.value!! as PreviewController
                    if (scanner.startCapture(host.scanResults!!.cameraState!!, result, host.pendingAction!!)) {
                        return
                    }
                    host.activeDialog!!.onResult(result, host.pendingAction!!)
                    return
                }
                // When focus is locked under isExcalibur, the result goes to the dialog instead of
                // the pending action.
                if (CameraConstants.isFocusLocked) {
                    host.activeDialog!!.onResult(result, host.pendingAction!!)
                    return
                }
                // A missing pending action ends the call without any callback.
                runnable = host.pendingAction ?: return
            } else {
                runnable = host.pendingAction ?: return
            }

            runnable.run()
        } else {
            // Without an active dialog, the output descriptions are shown in a plain alert.
            // Nothing is shown if the fragment has no context, and closing the alert triggers
            // ShowResultAction with code 2 through DeferredDismissListener.
            val message = pOut.descriptions.toString()
            val onDismiss = ShowResultAction(host, 2)
            val controller = host.scanController
            val owner = controller.owner
            if (owner.fragment.context != null) {
                val builder = AlertDialog.Builder(owner.fragment.context)
                builder.setMessage(message)
                builder.show().setOnDismissListener(DeferredDismissListener(owner, onDismiss))
            }
        }
    }

    /**
     * Mode other than 0 skips all charting and CameraConstants updates. It opens the calibration
     * dialog with false, then calls updateFocusView with true and false.
     */
    private fun executeStandard() {
        host.showCalibrationDialog(result, output, false)
        host.scanController.updateFocusView(true, false)
    }
}
