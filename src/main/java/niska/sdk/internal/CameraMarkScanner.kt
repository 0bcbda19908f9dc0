/*
 * Turns camera callbacks into scan decisions. Once sizes are configured, each preview frame takes
 * one of two paths: a brightness sample goes to analysisExecutor and its result is consumed by a
 * later frame to steer exposure, and the frame goes to frameExecutor, where processPreview or
 * processCapture map the processor output to a ModeAction. Focus runs as a cycle: startFocus sets
 * focusLocked, and onStateChanged clears it and runs the queued pendingTasks. onCameraConfigured
 * must run first, since most methods dereference previewSize, captureSize and processor with !!.
 * The scanner's fields are shared by the worker and main handlers and three executors, and only
 * busy is @Volatile.
 */
package niska.sdk.internal

import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log
import app.camera.AlertDialogHelper
import app.camera.ArrayDecodeTask
import app.camera.CameraHolder
import app.camera.ButtonOrderComparator
import app.camera.CameraBackend
import app.camera.CameraSettings
import app.camera.ModeAction
import app.camera.CounterType
import app.camera.ExitDismissListener
import app.camera.ExposureDirection
import app.camera.ExposureMetering
import app.camera.ExposureTextUpdater
import android.graphics.PointF
import app.camera.FrameProcessTask
import app.camera.NoOpPreviewOverlay
import app.camera.OutputDispatchTask
import app.camera.PreviewController
import app.camera.PreviewTask
import app.camera.ReferenceResultTask
import app.camera.CaptureTask
import app.camera.ScanFlags
import app.camera.Size2
import app.camera.StateListener
import app.camera.PreviewScanResult
import comparators.SizeComparator
import concurrent.NamedThreadFactory
import app.concurrent.PendingResult
import app.crash.CrashReporter
import app.dispatch.DispatchTask
import display.InitFailureDisplay
import frames.FrameGate
import app.collect.ContextHolder
import app.collect.DynamicHolder
import app.collections.CollectionUtils
import matching.AspectRatioComparator
import app.net.BackgroundTask
import app.net.FocusResultListener
import app.net.DeviceInfo
import org.json.JSONArray
import org.json.JSONObject
import app.scan.AbstractScanProcessor
import app.host.DialogParams
import tasks.IntTask
import tracking.RejectTracker
import app.activation.ScanFragment
import java.io.File
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.LinkedList
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Processes camera frames for marks. It picks the preview and capture sizes, meters brightness on
 * preview frames, schedules focus and turns each processor output into a ModeAction. Frame
 * work runs on frameExecutor, metering on analysisExecutor and reject-mode saves on saveExecutor.
 */
class CameraMarkScanner(
    @JvmField
    val workerHandler: Handler,
    @JvmField
    val mainHandler: Handler,
    val vendor: String,
    @JvmField
    val settings: CameraSettings,
) : AbstractScanProcessor(), StateListener, Thread.UncaughtExceptionHandler, JNIProccessor.Callback {
    /**
     * Last ISO passed to updateExposure. processCapture treats values above 800 as a dark scene.
     */
    var iso = 0
    /**
     * Last exposure value passed to updateExposure. processCapture scales it down by 1,000,000,000
     * before posting it again.
     */
    var exposureTime = 0f
    /**
     * Type of the latest preview output. processCapture joins it with currentMarkId into the
     * "type-markId" key used to count distance rejections.
     */
    var currentType: String? = null
    var currentMarkId: String? = null
    /**
     * Counts TinyCertiEye captures in a row that report NoWatermark. At 3 or more, processCapture
     * calls processor._7 first, and the fourth forces a Problematic or TooBlur result. Any other
     * non-empty type resets it.
     */
    var consecutiveNoWatermark = 0
    /**
     * Lets a TinyCertiEye capture with result 0 be retried once. It is reset after any capture
     * that gets past that check, and when the mark id changes.
     */
    var tinyRetryCount = 0
    /**
     * Set by onFrameAvailable when metering has stayed at a low zoomRatio for over 2.5 s. It is
     * cleared by a found reference, an Unchanged metering result, or right after a reset is
     * requested.
     */
    var resetPending = false
    @JvmField
    var previewSize: Size2? = null
    @JvmField
    var captureSize: Size2? = null
    @JvmField
    var optimalPixel = 0
    /**
     * True from handing a frame to FrameProcessTask until that work clears it. While true,
     * onFrameAvailable closes new frames instead of processing them.
     */
    var frameInFlight = false
    /** Set while the scanner works on a capture; the preview tasks clear it when the work is done. */
    @Volatile
    var busy = false
    /** Whether a frame or capture is being worked on, as the capture path names it. */
    var isProcessing: Boolean
        get() = frameInFlight
        set(value) { frameInFlight = value }
    val executor get() = frameExecutor
    /** The pause flag under the name the frame task sets when a result ends the scan; resuming (startPreview) clears it. */
    var finished: Boolean
        get() = torchOff
        set(value) { torchOff = value }
    /** Ready for the next step while no focus runs; prepare() starts one, and its end runs the queued steps. */
    val isPrepared get() = !focusLocked
    /**
     * Starts a focus cycle unless one is already running.
     */
    fun prepare() = startFocus()
    val isPaused get() = torchOff
    /** Whether a paused scanner takes its next step by itself; manual capture waits for the user. */
    val autoContinue get() = !settings.manualTakePicture
    /** Saves backup captures when set; nothing sets it in this app. */
    var snapListener: Any? = null
    /**
     * Set by requestReset. While true, frames are closed unprocessed and no automatic focus
     * starts. The reject-mode branch of startCapture clears it.
     */
    var resetRequested = false
    /**
     * True from startFocus until onStateChanged. While true, no metering is started, no automatic
     * focus is scheduled, and pendingTasks are not drained.
     */
    @JvmField
    var focusLocked = false
    /**
     * Last value reported to onStateChanged. Together with referenceFound, it allows a metering
     * result to be applied to the camera.
     */
    var focusTriggered = false
    /**
     * Time the last focus cycle ended. Automatic focus fires after autoFocusIntervalMs, and
     * recentFocus means less than 200 ms have passed.
     */
    var lastFocusTime = 0L
    /**
     * Pixel estimate from the focal-length fit in onCameraConfigured. It is at least 512 for the
     * "default" model and 0 otherwise.
     */
    var estimatedPixel = 0
    @JvmField
    var processor: JNIProccessor? = null
    @JvmField
    var scanListener: ScanListener? = null
    @JvmField
    var currentCamera: CameraBackend? = null
    /**
     * Time of the last detected mark. Dedup ids are cleared once 800 ms pass without a detection.
     */
    var lastMarkTime = 0L
    /**
     * Set per processed frame when focus ended under 200 ms earlier, and set true when a new
     * automatic focus is started.
     */
    var recentFocus = false
    /**
     * True only while the last reference callback reported one of the guidance states. It switches
     * focus-box and metering logic to the reference corners.
     */
    @JvmField
    var referenceFound = false
    /**
     * Restored mark size divided by a per-type factor. processCapture compares it with a limit
     * derived from focus.
     */
    var normalizedMarkSize = 0.0
    /**
     * Unscaled restored size. It is rounded into reject-mode backup file names.
     */
    var restoredMarkSize = 0.0
    /**
     * Start of the current run of low zoomRatio frames, or 0 after a reset is requested.
     */
    var stableSince = 0L
    /**
     * Snapshot of referenceFound, taken only by getFocusRect calls made for focus, not for
     * exposure.
     */
    var prevReferenceFound = false
    /**
     * Time a metering result was last applied to the camera. New metering waits until
     * activeCamera.delay has passed since then.
     */
    var lastCaptureTime = 0L
    @JvmField
    var pendingFuture: Future<*>? = null
    /**
     * The single outstanding metering result. null means none is running, so at most one
     * ArrayDecodeTask is queued at a time.
     */
    var pendingFrame: PendingResult<ExposureMetering>? = null
    /**
     * Reused copy target for direct frame buffers. It is reallocated only when the buffer capacity
     * changes.
     */
    var frameBuffer: ByteArray? = null
    @JvmField
    var lastSeenTime = 0L
    /**
     * Read with a 1500 ms window in getFocusRect and a 3000 ms window in computeBrightness, so
     * reference corners outlive a lost detection briefly.
     */
    @JvmField
    var lastPointsTime = 0L

    /**
     * Starts as a no-op overlay. Its non-null values override settings for the aim offset, optimal
     * pixel and pixel ratios, and it reports app status and running state.
     */
    @JvmField
    var exposureHelper: PreviewController = NoOpPreviewOverlay()
    val frameGate = FrameGate()
    /**
     * Holds one AtomicInteger per CounterType, all starting at 0, plus the creation time as the
     * secondary value. incrementCounter is called on focus, frame, corner and processing events.
     */
    @JvmField
    val counters =
        DynamicHolder(7, false).apply {
            primary =
                CounterType.values().fold(mutableMapOf<CounterType, AtomicInteger>()) { acc, type ->
                    acc.apply { put(type, AtomicInteger(0)) }
                }
            secondary = AtomicLong(System.currentTimeMillis())
        }
    /**
     * Random per scanner instance. It is added to every capture's descriptions as "sessionID".
     */
    @JvmField
    val sessionId: String = UUID.randomUUID().toString()
    /**
     * This class only appends to it, so each capture's "reject reasons" lists every reason
     * collected since the scanner was created.
     */
    val rejectLog = StringWriter()
    /**
     * Tracks the "type-markId" key of consecutive distance rejections and how many times it
     * repeated. It starts with an empty key.
     */
    val rejectTracker = RejectTracker().apply { lastType = "" }
    val logTag = "CertiEye"
    val autoFocusIntervalMs = 2000
    /**
     * 2 when onCameraConfigured halves a large capture size, 1 otherwise. It is sent to the
     * processor config.
     */
    @JvmField
    var captureScale = 1
    /**
     * supported and calibrated are decided from settings in onCameraConfigured and stamped onto
     * every output.
     */
    var supported = true
    var calibrated = true
    /**
     * Dedup ids from the last detection. An empty string means there is nothing to compare
     * against.
     */
    var lastMarkId = ""
    var lastBarcodeId = ""
    /**
     * Last preview output that asked for a photo. processCapture checks its markStatus and may
     * return it in place of an output without a mark id.
     */
    var lastCapturePhoto: JNIProccessor.ProcessorOutput = JNIProccessor.ProcessorOutput()
    /**
     * Reference corners as four x,y pairs. getFocusRect uses them only when exactly 8 values are
     * present. Woven and Barcode results empty it.
     */
    var referencePoints: FloatArray = floatArrayOf()
    /**
     * One thread with a queue of 10. Once the queue is full, submit throws
     * RejectedExecutionException, which onFrameAvailable catches by dropping the frame.
     */
    @JvmField
    val frameExecutor = ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
        ArrayBlockingQueue<Runnable>(10),
        Executors.defaultThreadFactory().let { NamedThreadFactory(it, "cte:e:%d", AtomicLong(0L)) })
    /**
     * Four threads that write reject-mode capture backups in parallel with frame work.
     */
    val saveExecutor = Executors.newFixedThreadPool(4) as ThreadPoolExecutor

    init {
        // Runs once on the frame thread at construction. It must stay below frameExecutor, because
        // Kotlin runs initializers in textual order.
        frameExecutor.submit(IntTask(2))
    }

    @JvmField
    val pendingTasks = LinkedList<Runnable>()
    @JvmField
    var torchOff = settings.torchMode == "off"
    /**
     * Makes processPreview post PreviewTask 8 only for the first preview frame.
     */
    var firstPreview = true
    /**
     * Multiplied by the point's x value to give the vertical translation in buildTransform outside
     * info mode.
     */
    @JvmField
    var offsetRatio = 0.6f
    /**
     * Extra multiplier on the preview scale outside info mode.
     */
    @JvmField
    var scaleFactor = 1.0f
    /**
     * Single thread for brightness metering, so metering never competes with frame processing on
     * frameExecutor.
     */
    val analysisExecutor = Executors.newFixedThreadPool(1) as ThreadPoolExecutor

    override fun getPreviewMatrix(previewSize: Size2): Matrix {
        // Passes the preview width as x and the height as y. buildTransform scales about the
        // origin and then translates by amounts derived from both.
        return buildTransform(PointF(previewSize.width.toFloat(), previewSize.height.toFloat()))
    }

    override fun updateExposure(exposure: Float, ev: Float, iso: Int) {
        // The text update is posted before the fields are stored. processCapture reads iso and
        // exposureTime directly.
        mainHandler.post(ExposureTextUpdater(this, iso, exposure, ev))
        this.iso = iso
        this.exposureTime = exposure
    }

    override fun getFocusRect(previewRect: Rect, isForExposure: Boolean): Rect {
        // Only focus requests snapshot the reference state. Exposure requests from
        // computeBrightness leave prevReferenceFound alone.
        if (!isForExposure) {
            prevReferenceFound = referenceFound
        }

        // Default centre. Example: a 1000x750 preview with positionY 0 and centerRatio 0.5 gives a
        // centre of (500, 375).
        var centerY = settings.positionY * previewRect.width() + previewRect.centerY().toFloat()
        var centerX = (centerRatio * previewRect.width() + previewRect.left.toDouble()).toFloat()
        val exposureOffset: Float = if (isForExposure) 4.0f else if (settings.zoomLocked) 8.0f else 6.0f
        // Half-size of the default box. Example: optimalPixel 600 and a 4000x3000 capture give
        // 600*1000/4000/1.5=100, divided by 6 for focus, which is about 16.7 px each way.
        var zoomTaskWidth = (optimalPixel.toFloat() * previewRect.width() / captureSize!!.width / 1.5).toFloat() / exposureOffset
        var zoomTaskHeight = (optimalPixel.toFloat() * previewRect.height() / captureSize!!.height / 1.5).toFloat() / exposureOffset
        val factor = if (isForExposure) 2.0f else 1.0f
        val spread = if (isForExposure) 0.5f else 1.0f

        // Uses corners while a reference is found or corners were seen within 1500 ms, but only
        // with all four corners present.
        if ((referenceFound || System.currentTimeMillis() - lastPointsTime < 1500) && referencePoints.size == 8) {
            val previewWidth = previewSize!!.width
            val previewHeight = previewSize!!.height
            // Vertical centre comes from the mean of the x values. Example: x values 0.4, 0.6,
            // 0.6, 0.4 give 1-0.5=0.5, so centerY sits halfway down.
            val imgTopRatio = 1 - (referencePoints[0] + referencePoints[2] + referencePoints[4] + referencePoints[6]) / 4
            centerY = previewRect.top + imgTopRatio * previewRect.height()
            // Sum of corner offsets from corner 0, halved. For the square with corners (0.4,0.3),
            // (0.6,0.3), (0.6,0.5), (0.4,0.5), width is (0.2+0.2+0)/2=0.2, height is 0.2, and the
            // root mean square is 0.2, which is also the cap.
            val imgWidthRatio: Float = (referencePoints[2] - referencePoints[0] + referencePoints[4] - referencePoints[0] + referencePoints[6] - referencePoints[0]) / 2.0f
            val imgHeightRatio: Float = (referencePoints[3] - referencePoints[1] + referencePoints[5] - referencePoints[1] + referencePoints[7] - referencePoints[1]) / 2.0f
            var imgSizeRatio: Float = sqrt((imgHeightRatio * imgHeightRatio + imgWidthRatio * imgWidthRatio) / 2.0f)
            if (imgSizeRatio > 0.20f) {
                imgSizeRatio = 0.20f
            }
            // Size from the corners replaces the optimalPixel size. Exposure boxes are half as
            // large because factor is 2.
            zoomTaskWidth = (previewHeight * imgSizeRatio / previewWidth) * previewRect.width() / factor
            zoomTaskHeight = (imgSizeRatio) * previewRect.height() / factor

            // min and max of the y values, scaled by preview height over width. Exposure (spread
            // 0.5) centres between them, and focus (spread 1) puts centerX at the maximum.
            val minScale = (arrayOf(referencePoints[1], referencePoints[3], referencePoints[5], referencePoints[7]).reduce { acc, fl -> acc.coerceAtMost(fl) } * previewHeight / previewWidth)
            val maxScale = (arrayOf(referencePoints[1], referencePoints[3], referencePoints[5], referencePoints[7]).reduce { acc, fl -> acc.coerceAtLeast(fl) } * previewHeight / previewWidth)
            centerX = previewRect.left + ((maxScale - minScale) * spread + minScale) * previewRect.width()
        }

        // Each edge is clamped on its own to lie one pixel inside previewRect. A box entirely off
        // one side collapses to a thin strip at that edge. Example: left -5 becomes left+1.
        var left = (centerX - zoomTaskWidth).toInt()
        if (left <= previewRect.left) {
            left = previewRect.left + 1
        } else if (left >= previewRect.right) {
            left = previewRect.right - 1
        }

        var top = (centerY - zoomTaskHeight).toInt()
        if (top <= previewRect.top) {
            top = previewRect.top + 1
        } else if (top >= previewRect.bottom) {
            top = previewRect.bottom - 1
        }

        var right = (centerX + zoomTaskWidth).toInt()
        if (right <= previewRect.left) {
            right = previewRect.left + 1
        } else if (right >= previewRect.right) {
            right = previewRect.right - 1
        }

        var bottom = (centerY + zoomTaskHeight).toInt()
        if (bottom <= previewRect.top) {
            bottom = previewRect.top + 1
        } else if (bottom >= previewRect.bottom) {
            bottom = previewRect.bottom - 1
        }

        return Rect(left, top, right, bottom)
    }

    override val centerRatio: Double
        get() = 0.5 - if (torchOff) settings.offset else exposureHelper.getExposureTime()?.toFloat() ?: settings.position

    override fun reportError(error: Throwable) {
        // Crash reporting runs only while ScanFragment.imageCache is set. A failing reporter is
        // ignored, so the log and the failure display still happen.
        try {
            if (ScanFragment.imageCache != null) {
                CrashReporter.report(error)
            }
        } catch (_: Throwable) {
        }
        Log.i(logTag, error.toString())
        error.printStackTrace()
        mainHandler.post(InitFailureDisplay(4, error))
    }

    /**
     * Does nothing without a scanListener. It restarts the owner's open dialog if there is one,
     * otherwise builds a new one on the host activity, and with neither it shows nothing.
     */
    override fun showCameraUnavailable() {
        val detector = scanListener ?: return
        // scanListener must be a ScanController here, or the cast throws.
        val owner = (detector as ScanController).owner
        val activity = owner.fragment.getActivity()
        val dialog = owner.activeDialog
        if (dialog != null) {
            dialog.onCameraUnavailable()
        } else if (activity != null) {
            val builder = AlertDialogHelper(activity, 2132017471)
            (builder.params as DialogParams).message = "Camera is not available, possibly there is another app occupied the camera or system does not granted suitable premisision to this app."
            // Dismissing the fallback dialog hands control to ExitDismissListener(0).
            builder.showDialog().setOnDismissListener(ExitDismissListener(0))
        }
    }

    override fun startCapture(task: PendingResult<*>, activeCamera: CameraBackend) {
        // An unready camera triggers focus first. startFocus does nothing if a cycle is already
        // running.
        if (!activeCamera.ready) {
            startFocus()
        }

        // Normal path: PreviewTask 2 goes to the main thread and BackgroundTask processes the
        // capture on frameExecutor. Reject mode without uploadClearImage instead pauses the camera
        // and saves a backup on saveExecutor.
        if (!JNIProccessor.getIsRejectMode() || settings.uploadClearImage) {
            mainHandler.post(PreviewTask(this, 2))
            frameExecutor.submit(BackgroundTask(task, this, activeCamera, 6))
        } else {
            activeCamera.onPause()
            saveExecutor.queue.size
            // Clearing the flag lets frames flow again after a reset request.
            resetRequested = false
            val folderPrefix = JNIProccessor.JNIProccessorInstanceHolder.mInstance.backupFolderNamePrefix
            val imagePath = Ref.ObjectRef<String?>()
            val instance = JNIProccessor.JNIProccessorInstanceHolder.mInstance
            var deviceName = instance.mConfig.deviceName
            if (deviceName == "default") {
                deviceName = deviceName + "_[DM-" + Build.BRAND + "-" + Build.MODEL + "]"
            }
            val backupFilenamePrefix = instance.backupFilenamePrefix
            // With no filename prefix the path stays null, and CaptureTask receives a null path. A
            // missing context makes the !! throw.
            imagePath.element = if (backupFilenamePrefix == null) {
                null
            } else {
                val context = ContextHolder.contextRef?.get() as Context?
                File(
                    context!!.getExternalFilesDir(null),
                    backupFilenamePrefix + "_app_" + deviceName + "_" +
                        (System.currentTimeMillis().toString() + UUID.randomUUID().toString().replace("-", "").substring(0, 3)) +
                        ".jpeg"
                ).absolutePath
            }
            val marker = if (settings.torchMode == "torch" && !torchOff) "_app_" else "_"
            // Example: prefix "bk", torch off, size 412.6 and position 0.1 turn
            // "bk_app_<device>_<millis><3 hex>.jpeg" into
            // "bk_MarkSize_413_[centerX=0.4]_<device>_<millis><3 hex>.jpeg". With the torch active
            // the "_app_" marker is kept in front of MarkSize.
            val path = marker + "MarkSize_" + restoredMarkSize.roundToInt() + "_[centerX=" + (0.5f - settings.position) + "]_"
            imagePath.element = imagePath.element?.replace("_app_", path)
            saveExecutor.execute(CaptureTask(task, imagePath, this, activeCamera, folderPrefix))
        }
    }

    override fun onStateChanged(activeCamera: CameraBackend, triggered: Boolean) {
        // Focus completion. focusLocked is cleared before draining so queued steps see a prepared
        // scanner.
        focusTriggered = triggered
        counters.incrementCounter(CounterType.FocusCount)
        mainHandler.post(PreviewTask(this, 3))
        this.focusLocked = false
        lastFocusTime = System.currentTimeMillis()
        // Stops draining as soon as a step starts a new focus cycle. The remaining steps wait for
        // that cycle to end.
        while (pendingTasks.size > 0 && !focusLocked) {
            pendingTasks.removeFirst().run()
        }
    }

    override fun onFrameAvailable(
        frameData: ImageHolder,
        activeCamera: CameraBackend
    ) {
        frameData.image
        counters.incrementCounter(CounterType.PreviewFrameCount)
        currentCamera = activeCamera
        // Not paused calls prepare on the camera every frame. Paused stops the preview on every
        // frame that still arrives.
        if (!torchOff) {
            activeCamera.prepare()
        } else {
            activeCamera.stopPreview()
        }
        mainHandler.post(PreviewTask(this, 15))
        // Captured before metering runs. A frame is dropped if another is in flight or a reset is
        // pending.
        val isLimitedMode = frameInFlight || resetRequested
        // Metering starts only with exposure control on, no focus running, activeCamera.delay
        // elapsed since the last applied result, and no metering outstanding.
        if (!settings.disableExposure && !focusLocked && (System.currentTimeMillis() - lastCaptureTime) > activeCamera.delay && pendingFrame == null) {
            val buffer: ByteArray
            // A heap buffer's array is used as is. A direct buffer is copied into frameBuffer, and
            // get advances its position, which is why the processing path rewinds it.
            if (!frameData.buffer!!.isDirect) {
                buffer = frameData.buffer!!.array()
            } else {
                if (frameBuffer == null || frameBuffer!!.size != frameData.buffer!!.capacity()) {
                    frameBuffer = ByteArray(frameData.buffer!!.capacity())
                }
                frameData.buffer!!.get(frameBuffer!!)
                buffer = frameBuffer!!
            }

            // width holds the frame orientation and height holds the buffer stride, in the same
            // order as computeBrightness takes them.
            val width = frameData.orientation()
            val future = PendingResult<ExposureMetering>()
            pendingFrame = future
            val height = frameData.bufferStride
            val photoDispatchTask = ArrayDecodeTask(future, this, buffer, width, height)
            analysisExecutor.submit(photoDispatchTask)
        }
        // A result is consumed only when done. Exposure is therefore steered by a frame earlier
        // than the current one.
        if (!settings.disableExposure && pendingFrame != null && pendingFrame!!.isDone()) {
            val exposureInfo = pendingFrame!!.get() as ExposureMetering
            // Any frame with zoomRatio above -0.8 restarts the timer. The 2500 ms test passes only
            // after a continuous run at or below -0.8, e.g. 2.6 s of frames at -0.9.
            if (activeCamera.zoomRatio > -0.8 || stableSince == 0L) {
                stableSince = System.currentTimeMillis()
            }
            if (System.currentTimeMillis() - stableSince > 2500 && (exposureInfo.average > 250 || activeCamera.zoomRatio <= -0.8)) {
                resetPending = true
            }
            if (referenceFound) {
                resetPending = false
            }
            // A balanced metering result with zoomRatio above -1 cancels the pending reset and
            // restarts the timer.
            if (exposureInfo.direction === ExposureDirection.Unchanged && activeCamera.zoomRatio > -1.0f) {
                resetPending = false
                stableSince = System.currentTimeMillis()
            }
            // The reset is requested only when not paused, not already requested, and not in info
            // mode. The pending flag is dropped in any case.
            if (resetPending && !torchOff) {
                stableSince = 0
                if (!resetRequested && !settings.isInfoMode) {
                    requestReset()
                }
                resetPending = false
            }
            // Applied only with a reference or a triggered focus. A true result from configure
            // starts the activeCamera.delay wait, and exceptions from configure are ignored.
            if (referenceFound || focusTriggered) {
                try {
                    if (activeCamera.configure(exposureInfo)) {
                        lastCaptureTime = System.currentTimeMillis()
                    }
                } catch (_: Throwable) {
                }
            }
            // Frees the slot so the next frame can start metering.
            pendingFrame = null
        }
        if (isLimitedMode) {
            frameData.close()
        } else {
            // Set before submitting so frames arriving meanwhile are dropped. The catch below
            // undoes it.
            frameInFlight = true
            try {
                val isRearCamera = activeCamera.isReady
                val isFocusLocked = activeCamera.isSupported
                frameData.sync()
                recentFocus = System.currentTimeMillis() - lastFocusTime < 200
                // After the block above this is null unless metering is still running. In that
                // case the task gets the pending result and no frame bytes.
                val processTask = pendingFrame
                var frameDataBuffer: ByteArray? = null
                if (processTask == null) {
                    if (!frameData.buffer!!.isDirect) {
                        frameData.buffer!!.rewind()
                        frameDataBuffer = frameData.buffer!!.array()
                    } else {
                        frameData.buffer!!.rewind()
                        if (frameBuffer == null || frameBuffer!!.size != frameData.buffer!!.capacity()) {
                            frameBuffer = ByteArray(frameData.buffer!!.capacity())
                        }
                        frameData.buffer!!.get(frameBuffer!!)
                        // Copied because frameBuffer is overwritten by the next frame's metering
                        // copy while the task still holds this one. A heap array is passed without
                        // copying.
                        frameDataBuffer = frameBuffer!!.copyOf()
                    }
                }
                frameExecutor.submit(
                    FrameProcessTask(
                        processTask,
                        this,
                        frameDataBuffer,
                        frameData,
                        isRearCamera,
                        isFocusLocked,
                        frameData,
                        activeCamera,
                    )
                )
            } catch (_: RejectedExecutionException) {
                frameInFlight = false
                frameData.close()
            }
            // Automatic focus every autoFocusIntervalMs (2000 ms) while no reset is pending and no
            // cycle is running.
            if (!resetRequested && !focusLocked && System.currentTimeMillis() - lastFocusTime > autoFocusIntervalMs) {
                mainHandler.post(PreviewTask(this, 16))
                startFocus()
                recentFocus = true
            }
        }
    }

    override fun onCameraConfigured(info: PreviewScanResult) {
        val previewSizes = info.previewSizes
        // Sorts the reported list in place, so the fallback below scans it in this order.
        Collections.sort(previewSizes, SizeComparator(5))
        val supportedPreviewSizes = info.pictureSizes
        // Largest picture size under two orderings. matchSizes pairs preview sizes with it by
        // aspect ratio, and each pair is preview first, capture second.
        val maxPreviewSize = CollectionUtils.findMax(supportedPreviewSizes, SizeComparator(5)) as Size2
        val allMatchingSizes = CollectionUtils.findMax(supportedPreviewSizes, SizeComparator(2)) as Size2
        val maxCaptureSizes = CollectionUtils.matchSizes(previewSizes, listOf(maxPreviewSize), AspectRatioComparator())
        val matchingCaptureSizes = CollectionUtils.matchSizes(previewSizes, listOf(allMatchingSizes), AspectRatioComparator())

        // No aspect match: capture is the largest picture size, and preview is the last size in
        // sorted order no wider than 1920. If none qualifies, previewSize keeps its earlier value.
        if (maxCaptureSizes.isEmpty() && matchingCaptureSizes.isEmpty()) {
            captureSize = maxPreviewSize
            for (i in previewSizes.size - 1 downTo 0) {
                if (previewSizes[i].width <= 1920) {
                    previewSize = previewSizes[i]
                    break
                }
            }
        } else {
            // Pairs for the first ordering's largest size win over those for the second. After
            // sorting, the last pair is taken.
            val sizePairs = if (maxCaptureSizes.isEmpty()) matchingCaptureSizes else maxCaptureSizes
            sizePairs.sortWith(ButtonOrderComparator(0, SizeComparator(4)))
            val last = sizePairs.size - 1

            val pair = sizePairs[last]
            if (settings.screenDetectorMode) {
                previewSize = CollectionUtils.findMax(previewSizes, SizeComparator(3)) as Size2
            }
            previewSize = pair.first
            captureSize = pair.second
            previewSize = pair.first
            captureSize = pair.second
        }

        // run scopes the return@run, so a failed halving skips only this step and the overrides
        // below still apply.
        run {
            // Example: an 8000x6000 capture (48 million pixels) becomes 4000x3000 if that exact
            // size is listed, otherwise the first size within 10 px of both halves. With neither,
            // it stays full size and captureScale stays 1.
            if (captureSize!!.width * captureSize!!.height > 30_000_000
                && settings.defaultModelName == "default"
                && !settings.cameraKit
                && settings.dontBin != "On"
            ) {
                if (!supportedPreviewSizes.isEmpty() && supportedPreviewSizes.any { s -> s.width == captureSize!!.width / 2 && s.height == captureSize!!.height / 2 }) {
                    captureSize!!.width = captureSize!!.width / 2
                    captureSize!!.height = captureSize!!.height / 2
                } else {
                    val fallback = supportedPreviewSizes.firstOrNull {
                        abs(it.width - captureSize!!.width / 2) < 10 && abs(it.height - captureSize!!.height / 2) < 10
                    } ?: return@run
                    captureSize = fallback
                }
                captureScale = 2
            }
        }

        // Explicit capture size wins unless the camera is external or zoom is enabled, and it
        // resets the scale to 1.
        if (settings.captureSizeValue != null && !info.isExternal && !settings.isZoomEnabled) {
            captureSize = settings.captureSizeValue
            captureScale = 1
        }
        if (settings.previewSizeValue != null && !settings.screenDetectorMode) {
            previewSize = settings.previewSizeValue
        }
        // empirical fit of the optimal mark size in pixels against the lens value
        val linearTerm = info.focalLength * -0.0003904193
        val quadraticTerm = info.focalLength * linearTerm
        // Example: focal length 50 and capture width 4000 give 50*0.04244778892 -
        // 2500*0.0003904193 - 0.9687680031 ≈ 0.1776, times 4000 ≈ 710.
        estimatedPixel = (captureSize!!.width.toDouble() * (info.focalLength * 0.04244778892 + quadraticTerm - 0.9687680031)).toInt()
        if (settings.isZoomEnabled) {
            // Runs after the estimate, so the estimate still uses the capture width chosen above.
            captureSize = previewSize
        }

        if (settings.isInfoMode && Build.MODEL.uppercase(Locale.getDefault()).contains("YAL-AL50")) {
            previewSize = Size2(2816, 2112)
        }

        // Only the "default" model keeps the estimate, with a floor of 512. A small focal length
        // giving a negative fit therefore ends at 512.
        if (settings.defaultModelName != "default") {
            estimatedPixel = 0
        } else {
            calibrated = false
            if (estimatedPixel < 512) {
                estimatedPixel = 512
            }
        }

        // unsupported takes priority over simulateNotCalibrated, and settings.calibrated overrides
        // both to true.
        if (settings.unsupported) {
            calibrated = false
            supported = false
        } else if (settings.simulateNotCalibrated) {
            supported = true
            calibrated = false
        }

        if (settings.calibrated) {
            calibrated = true
            supported = true
        }

        val c = JNIProccessor.ProcessorConfig()
        c.captureHeight = captureSize!!.height
        c.captureWidth = captureSize!!.width
        c.previewWidth = previewSize!!.width
        c.previewHeight = previewSize!!.height
        c.centerRatio = centerRatio
        c.centerRatioY = settings.positionY.toDouble()
        c.estimatedOptimalPixel = estimatedPixel
        c.deviceName = settings.defaultModelName
        c.vender = vendor
        c.saveImages = true
        c.supported = if (settings.isInfoMode) false else supported
        c.disableSD = settings.disableSD
        c.mark_status = settings.markStatus
        c.abnormal_capture = settings.abnormalCapture
        c.relax_mark_ratio = settings.relaxMarkRatio
        c.relax_mark_ratio_color = settings.relaxMarkRatioColor
        c.relax_max_ratio = settings.maxRatioEnabled
        settings.optimalSize?.let { c.hardcode_optimal_pixel = it.toInt() }
        settings.maxRatio?.let { c.hardcode_max_pixel_ratio = it.toFloat().toDouble() }
        settings.minRatio?.let { c.hardcode_min_pixel_ratio = it.toFloat().toDouble() }
        c.save_superqr_preview_image = settings.saveSuperqrPreview
        c.restrict_minimal_distance = settings.torchAllowed
        c.use_tflite = settings.useTflite
        c.screen_detector_mode = settings.screenDetectorMode
        c.screen_detector_ratio = settings.screenRatio
        c.skip_barcode = settings.skipBarcode
        c.captureScale = this.captureScale
        c.infoOnly = settings.isInfoMode
        c.s3_region = settings.serverEndpoint.ap
        c.s3_suffix = settings.serverEndpoint.suffix
        c.s3_is_china = settings.serverEndpoint.isChina
        c.remote_host = settings.serverEndpoint.host
        // Only "On" enables remote auth. "Default" and every other value give false.
        c.try_remote_auth =
            if (settings.remoteAuth != "Default") settings.remoteAuth == "On" else false
        // Info mode keeps the current instance's zoom, or 2 when there is no instance. Other modes
        // use 1.
        c.zoom = if (settings.isInfoMode) {
            if (JNIProccessor.JNIProccessorInstanceHolder.mInstance != null) JNIProccessor.JNIProccessorInstanceHolder.mInstance!!.mConfig.zoom else 2f
        } else {
            1f
        }
        c.skip_detection = settings.skipDetection
        // The scanner is held through a WeakReference, so the processor's callback does not keep
        // it reachable.
        processor = JNIProccessor.updateSession(JNIProccessor.JNIProccessorInstanceHolder.mInstance, c).apply {
            callbackRef = WeakReference(this@CameraMarkScanner)
        }
        optimalPixel = processor!!.mConfig.calculatedOptimalPixel
    }

    override fun updateProcessorConfig() {
        // Edits the live instance's config in place instead of starting a new session. remote_host
        // and try_remote_auth keep their earlier values.
        val c = JNIProccessor.JNIProccessorInstanceHolder.mInstance.mConfig
        c.captureHeight = captureSize!!.height
        c.captureWidth = captureSize!!.width
        c.previewWidth = previewSize!!.width
        c.previewHeight = previewSize!!.height
        c.centerRatio = centerRatio
        c.centerRatioY = settings.positionY.toDouble()
        c.estimatedOptimalPixel = estimatedPixel
        c.deviceName = settings.defaultModelName
        c.vender = vendor
        c.saveImages = true
        c.supported = if (settings.isInfoMode) false else supported
        c.disableSD = settings.disableSD
        c.mark_status = settings.markStatus
        c.abnormal_capture = settings.abnormalCapture
        c.relax_mark_ratio = settings.relaxMarkRatio
        c.relax_mark_ratio_color = settings.relaxMarkRatioColor
        c.relax_max_ratio = settings.maxRatioEnabled
        // Helper values take priority over settings. With neither, the overrides are set to 0
        // instead of being left unchanged.
        val focusDistance = exposureHelper.getFocusDistance()
        if (focusDistance != null) {
            c.hardcode_optimal_pixel = focusDistance.toFloat().toInt()
        } else if (settings.optimalSize != null) {
            c.hardcode_optimal_pixel = settings.optimalSize!!.toInt()
        } else {
            c.hardcode_optimal_pixel = 0
        }
        val minRatio = exposureHelper.getExposureCompensation() ?: settings.minRatio
        c.hardcode_min_pixel_ratio = if (minRatio != null) minRatio.toFloat().toDouble() else 0.0
        val maxRatio = exposureHelper.iso ?: settings.maxRatio
        c.hardcode_max_pixel_ratio = if (maxRatio != null) maxRatio.toFloat().toDouble() else 0.0
        c.save_high_quality_preview_image = if (settings.highQualityPreview != "Default") settings.highQualityPreview == "On" else false
        c.save_superqr_preview_image = settings.saveSuperqrPreview
        c.restrict_minimal_distance = settings.torchAllowed
        c.use_tflite = settings.useTflite
        c.screen_detector_mode = settings.screenDetectorMode
        c.screen_detector_ratio = settings.screenRatio
        c.skip_barcode = settings.skipBarcode
        c.captureScale = this.captureScale
        c.infoOnly = settings.isInfoMode
        if (settings.isInfoMode) {
            c.zoom = if (JNIProccessor.JNIProccessorInstanceHolder.mInstance != null) JNIProccessor.JNIProccessorInstanceHolder.mInstance!!.mConfig.zoom else 2f
        } else {
            c.zoom = 1f
        }
        c.s3_region = settings.serverEndpoint.ap
        c.s3_suffix = settings.serverEndpoint.suffix
        c.s3_is_china = settings.serverEndpoint.isChina
        c.skip_detection = settings.skipDetection
        // processor?. skips the call when null, but the next line's !! then throws. After the
        // update the camera is started and then closed.
        processor?._10()
        optimalPixel = processor!!.mConfig.calculatedOptimalPixel
        currentCamera?.onStart()
        currentCamera?.close()
    }

    override fun onReferenceSquareDetected(result: JNIProccessor.ReferenceResult?) {
        if (result != null) {
            // Any other state, including null, sets referenceFound to false.
            referenceFound = listOf(
                "HOLD_STEADY", "MOVE_CLOSER", "MOVE_FARTHER",
                "PAN_RIGHT", "PAN_LEFT", "TILT_UP", "TILT_DOWN", "AVOID_GLARE"
            ).any { it == result.referenceResult }

            if (referenceFound) {
                val points = result.points
                if (points != null && points.size >= 0 && result.restored_capture_mark_size >= 0) {
                    referencePoints = points.clone()
                    // reads every corner, so fewer than four corners fails here
                    floatArrayOf(referencePoints[2], referencePoints[0], referencePoints[4], referencePoints[6])
                    captureSize!!
                    floatArrayOf(referencePoints[3], referencePoints[1], referencePoints[5], referencePoints[7])
                    captureSize!!

                    // Example: restored size 300 gives 200 for CertiEye or SuperQR, 500 for
                    // TinyCertiEye, and 300 for others.
                    val typeCorrection = when (result.type) {
                        "CertiEye" -> 1.5
                        "SuperQR" -> 1.5
                        "TinyCertiEye" -> 0.6
                        else -> 1.0
                    }
                    normalizedMarkSize = result.restored_capture_mark_size.toDouble() / typeCorrection
                    restoredMarkSize = result.restored_capture_mark_size.toDouble()

                    // Called only after both sizes are updated.
                    JNIProccessor.JNIProccessorInstanceHolder.mInstance?.notifyChange()
                }
            }

            // Empty corners make getFocusRect fall back to the default box for these types.
            if (result.type == "Woven" || result.type == "Barcode") {
                referencePoints = floatArrayOf()
            }

            if (referenceFound) {
                counters.incrementCounter(CounterType.CornerDetectedCount)
            }

            // The worker receives the result before mapping. The later mapPoints writes into
            // result.points in place, while referencePoints holds a clone.
            workerHandler.post(ReferenceResultTask(result, this))
        }

        if (result != null) {
            val points = result.points
            if (points != null) {
                // Maps points with x set to 1 and y set to the preview aspect ratio, e.g. 1.777
                // for a 1920x1080 preview.
                val aspect = previewSize!!.width.toFloat() / previewSize!!.height
                buildTransform(PointF(1.0f, aspect)).mapPoints(points)
            }
        }

        // No camera gives 0, so no glare override happens without one.
        val exposureRatio = currentCamera?.zoomRatio ?: 0.0f
        if (!referenceFound && exposureRatio < -0.8 && result != null) {
            result.referenceResult = "AVOID_GLARE"
        }

        // The main thread gets the result after its points have been mapped.
        mainHandler.post(ReferenceResultTask(this, result))
    }

    fun startFocus() {
        // Re-entry while a cycle runs does nothing. focusLocked stays true until onStateChanged.
        if (!focusLocked) {
            focusLocked = true
            val callback = FocusResultListener(this)
            // The same listener is handed to a DispatchTask that runs 2 s later, even when no
            // camera exists to receive it directly.
            workerHandler.postDelayed(DispatchTask(19, callback, this), 2000L)
            currentCamera?.setListener(callback)
        }
    }

    private fun buildTransform(previewSize: PointF): Matrix {
        val ratio = previewSize.x
        val width = previewSize.y
        val isInfo = settings.isInfoMode
        val infoScale = settings.isInfoMode
        val dontZoom = settings.dontZoom
        // With dontZoom the identity matrix is returned before any size is read.
        if (dontZoom) {
            return Matrix()
        }

        val scale: Float = if (dontZoom)
            1.0f
        else if (infoScale)
            // Non-info example: capture height 3000 and optimalPixel 600 give
            // 3000/(600*2.5/1.5)=3, times scaleFactor 1 and 0.7, so 2.1.
            captureSize!!.height / (2.5f / processor!!.mConfig.zoom * optimalPixel.toFloat() / 1.5f)
        else
            captureSize!!.height / (optimalPixel * 2.5f / 1.5f) * this.scaleFactor * 0.7f

        val matrix = Matrix()
        matrix.postScale(scale, scale, 0f, 0f)
        // Example: point (1000, 750), scale 2.1, positionY 0, centerRatio 0.5 and offsetRatio 0.6
        // translate by (500-500*2.1, 1000*0.6-750*2.1*0.5) = (-550, -187.5).
        if (!isInfo) {
            matrix.postTranslate(
                0.5f * ratio + (-ratio * 0.5 + settings.positionY * width).toFloat() * scale,
                ratio * offsetRatio + (-width * scale * centerRatio.toFloat())
            )
        } else {
            matrix.postTranslate(
                ratio * 0.5f + (-ratio * 0.5 + settings.positionY * width).toFloat() * scale,
                width * 0.5f + (-width * scale * centerRatio.toFloat())
            )
        }
        return matrix
    }

    fun computeBrightness(frame: ByteArray, orientation: Int, stride: Int): ExposureMetering {
        var brightness = 0.0
        val preview = previewSize!!
        // Same box logic as focus but with exposure sizing. For any orientation other than 90 it
        // is mirrored horizontally.
        var focusRect = getFocusRect(Rect(0, 0, preview.width, preview.height), true)
        if (orientation != 90) {
            focusRect = Rect(
                preview.width - focusRect.right + 0,
                focusRect.top,
                preview.width - (focusRect.left - 0),
                focusRect.bottom
            )
        }
        // Bounds are inclusive, so (w+1)*(h+1) bytes are read at y*stride+x, masked to unsigned
        // 0..255.
        if (!referenceFound) {
            // average of the brightest 5% of the metering area
            val histogram = IntArray(256)
            for (y in (focusRect.top..focusRect.bottom)) {
                for (x in (focusRect.left..focusRect.right)) {
                    histogram[frame[y * stride + x].toInt() and 0xFF]++
                }
            }
            // Example: a 100x100 box gives a threshold of 500. With 300 pixels at 255 and 400 at
            // 240, the walk stops at 240 and the mean is (255*300+240*400)/700 ≈ 246.
            val totalPixels = focusRect.width() * focusRect.height() * 0.05
            var cumulative = 0
            var brightnessLevel = 0
            for (i in 255 downTo 0) {
                cumulative += histogram[i]
                if (cumulative > totalPixels) {
                    brightnessLevel = i
                    break
                }
            }
            var sumPixels = 0.0
            for (i in 255 downTo brightnessLevel) {
                brightness += i * histogram[i]
                sumPixels += histogram[i].toDouble()
            }
            brightness /= sumPixels
        } else {
            // With a reference the plain mean over the same inclusive box is used.
            for (y in (focusRect.top until focusRect.bottom + 1)) {
                for (x in (focusRect.left until focusRect.right + 1)) {
                    brightness += (frame[y * stride + x].toInt() and 0xFF).toDouble()
                }
            }
            brightness /= (focusRect.width() + 1).toDouble()
            brightness /= (focusRect.height() + 1).toDouble()
        }

        // No reference and no corners for over 3 s gives Reset, otherwise no reference gives
        // Unchanged. With a reference: above 200 Negative, below 50 Unchanged, 50 to 159 Positive,
        // 160 to 200 Unchanged. Example: 230 gives Negative.
        return if (!referenceFound && System.currentTimeMillis() - lastPointsTime > 3000L) {
            ExposureMetering(ExposureDirection.Reset, brightness.toInt())
        } else if (!referenceFound) {
            ExposureMetering(ExposureDirection.Unchanged, brightness.toInt())
        } else if (brightness > 200.0) {
            ExposureMetering(ExposureDirection.Negative, brightness.toInt())
        } else if (brightness < 50.0) {
            ExposureMetering(ExposureDirection.Unchanged, brightness.toInt())
        } else if (brightness < 160.0) {
            ExposureMetering(ExposureDirection.Positive, brightness.toInt())
        } else {
            ExposureMetering(ExposureDirection.Unchanged, brightness.toInt())
        }
    }

    fun requestReset(): Unit {
        // Skipped when the helper is not ready, in screen detector mode, in reject mode, or while
        // paused.
        if (!exposureHelper.isReady) {
            return
        }
        if (settings.screenDetectorMode) {
            return
        }
        if (JNIProccessor.getIsRejectMode()) {
            return
        }
        if (!torchOff) {
            resetRequested = true
            mainHandler.post(PreviewTask(this, 5))
        }
    }

    fun processCapture(frameData: ImageHolder, activeCamera: CameraBackend): ModeAction {
        val isoValue = iso
        var distanceValid = frameData.isDistanceValid
        val focus = frameData.focus
        // the mark is too far away when it is larger than the focus distance allows
        if (focus != 0.0 && normalizedMarkSize * 1.5 != 0.0) {
            val slope = settings.exposureBase
            if (slope != 0.0f) {
                val maxMarkSize = frameData.focus * slope + settings.exposureOffset
                if (normalizedMarkSize > maxMarkSize) {
                    distanceValid = false
                }
            }
        }
        counters.incrementCounter(CounterType.CaptureProcessingCount)
        // When the last preview output was NotCertiEye, the distance gate is skipped.
        val notCertiEye = lastCapturePhoto.markStatus == "NotCertiEye"
        val switchMode = ModeAction.SwithMode
        if (!notCertiEye) {
            var repeated = false
            if (!distanceValid) {
                val type = "$currentType-$currentMarkId"
                // Trace for one key: counts go 0, 1, 2 on the first three invalid captures, which
                // are dropped. The fourth reaches 3, passes as repeated and resets the count.
                if (rejectTracker.lastType == type) {
                    rejectTracker.count++
                } else {
                    rejectTracker.count = 0
                    rejectTracker.lastType = type
                }
                if (rejectTracker.count > 2) {
                    rejectTracker.count = 0
                    repeated = true
                }
                mainHandler.post(PreviewTask(this, 11))
            }
            if (!distanceValid && !repeated) {
                frameData.close()
                return switchMode
            }
        }
        val startTime = System.currentTimeMillis()
        if (consecutiveNoWatermark >= 3) {
            processor!!._7()
        }
        val outputRef = Ref.ObjectRef<JNIProccessor.ProcessorOutput>()
        // true selects capture processing, while processPreview passes false.
        val processed = processor!!._1(frameData, true, exposureHelper.isRunning)
        outputRef.element = processed
        // At high ISO a zero result is dropped and the exposure text refreshed.
        if (isoValue > 800 && processed.result == 0) {
            frameData.close()
            updateExposure(exposureTime / 1000.0f / 1000.0f / 1000.0f, 0.0f, iso)
            return switchMode
        }
        Log.i("LocalISO", "$isoValue ${outputRef.element.markStatus}")
        if (isoValue > 800 && outputRef.element.markStatus == "Problematic") {
            outputRef.element.markStatus = "TooDark"
        }
        if (frameData.src != null) {
            outputRef.element.src = frameData.src
            outputRef.element.srcRect = frameData.jpegDecodeRegion
        }
        val cameraType = if (activeCamera is CameraHolder) 1 else 2
        outputRef.element.cameraID = "$cameraType/${activeCamera.cameraName}"
        // Example: the first such Tiny capture returns SwithMode for a retry. The second proceeds
        // and the counter resets to 0.
        if (outputRef.element.type == "TinyCertiEye"
            && outputRef.element.markStatus != "NoWatermark"
            && outputRef.element.result == 0 && tinyRetryCount < 1
        ) {
            frameData.close()
            tinyRetryCount++
            return switchMode
        }
        if (outputRef.element.type == "TinyCertiEye" && outputRef.element.markStatus == "NoWatermark") {
            // The fourth NoWatermark in a row is forced to a detected result: TooBlur with result
            // -1 when the edge is blurred, otherwise Problematic with result 0.
            if (++consecutiveNoWatermark >= 4) {
                if (outputRef.element.thumbnail == null) {
                    outputRef.element.setHasThumbnail()
                    processor!!._12(outputRef.element)
                }
                val output = outputRef.element
                val edgeBlur = output.edgeBlur
                if (!edgeBlur) {
                    output.result = 0
                    output.markStatus = "Problematic"
                } else {
                    output.result = -1
                    output.markStatus = "TooBlur"
                }
                output.markID = "1"
                output.markDetected = true
                output.noWatermark = true
                Log.i("EdgeBlur", edgeBlur.toString())
            }
        } else if (outputRef.element.type != "" && outputRef.element.type != null) {
            consecutiveNoWatermark = 0
        }
        tinyRetryCount = 0
        if (outputRef.element.rejectReason != null) {
            rejectLog.append("--").append(outputRef.element.rejectReason).append("\n")
        }
        if (!distanceValid && outputRef.element.thumbnail == null) {
            processor!!._12(outputRef.element)
        }
        val elapsed = System.currentTimeMillis() - startTime
        frameData.close()
        // Throws if the context is gone, before any description is filled.
        val context = ContextHolder.contextRef?.get() as Context?
        val gcmId = PreferenceManager.getDefaultSharedPreferences(context!!).getString("GCMDID", "")
        var flatten = JSONObject()
        val parameters = JSONArray()
        val camera = currentCamera
        if (camera is CameraHolder) {
            // The legacy camera contributes its flattened parameters split on ';' and both
            // parameter logs, one line per entry. Other backends may supply a JSON object instead.
            for (line in camera.camera.parameters.flatten().split(";")) {
                parameters.put(line)
            }
            for (line in (currentCamera as CameraHolder).parameterLog.split("\n")) {
                parameters.put(line)
            }
            for (line in CameraHolder.sharedParameterLog.split("\n")) {
                parameters.put(line)
            }
            flatten.put("parameters", parameters)
        } else if (camera != null) {
            val future = camera.pendingTask
            if (future != null) {
                val cameraParameters = future.get() as JSONObject?
                if (cameraParameters != null) {
                    flatten = cameraParameters
                }
            }
        }
        val descriptions = outputRef.element.descriptions
        descriptions.put("appMode", exposureHelper.status)
        descriptions.put("previewSize", previewSize.toString())
        descriptions.put("previewSize", previewSize.toString())
        descriptions.put("captureSize", captureSize.toString())
        val rejectReasons = JSONArray()
        for (line in rejectLog.toString().split("\n")) {
            rejectReasons.put(line)
        }
        descriptions.put("reject reasons", rejectReasons)
        descriptions.put("build serial", "${DeviceInfo.serial}")
        descriptions.put("notification id", gcmId.toString())
        descriptions.put("cmos model", "${settings.rearCamType}")
        descriptions.put("cmos models", settings.cameraTypes?.joinToString().toString())
        descriptions.put("Distance Valid", distanceValid.toString())
        descriptions.put("Locked?", outputRef.element.isLocked.toString())
        descriptions.put("AppFavor", "publishGlobalAuthNounicode")
        descriptions.put("CameraMode", "${activeCamera.cameraId}")
        descriptions.put("Exposure", exposureTime.toString())
        descriptions.put("ISO", iso.toString())
        descriptions.put("Calibrated", calibrated.toString())
        descriptions.put("total time", elapsed.toString())
        // vendor specific settings keys holding the user visible device name
        var deviceName: String? = null
        // The first non-null value among six settings keys wins, in this order. Any exception,
        // including a missing context, moves on to the next key, and with none the name is empty.
        try {
            deviceName = Settings.Secure.getString((ContextHolder.contextRef?.get() as Context?)!!.contentResolver, "oppo_device_name")
        } catch (_: Exception) {
        }
        if (deviceName == null) {
            try {
                deviceName = Settings.Secure.getString((ContextHolder.contextRef?.get() as Context?)!!.contentResolver, "meizu_device_name")
            } catch (_: Exception) {
            }
        }
        if (deviceName == null) {
            try {
                deviceName = Settings.Global.getString((ContextHolder.contextRef?.get() as Context?)!!.contentResolver, "unified_device_name")
            } catch (_: Exception) {
            }
        }
        if (deviceName == null) {
            try {
                deviceName = Settings.Global.getString((ContextHolder.contextRef?.get() as Context?)!!.contentResolver, "bluetooth_name")
            } catch (_: Exception) {
            }
        }
        if (deviceName == null) {
            try {
                deviceName = Settings.Secure.getString((ContextHolder.contextRef?.get() as Context?)!!.contentResolver, "bluetooth_name")
            } catch (_: Exception) {
            }
        }
        if (deviceName == null) {
            try {
                deviceName = Settings.Global.getString((ContextHolder.contextRef?.get() as Context?)!!.contentResolver, "wifi_p2p_device_name")
            } catch (_: Exception) {
            }
        }
        descriptions.put("DeviceName", deviceName ?: "")
        descriptions.put("flatten", flatten)
        descriptions.put("sessionID", sessionId)
        descriptions.put("cameraID", activeCamera.cameraName)
        // Equals the offset subtracted inside centerRatio.
        descriptions.put("fAimPos", 0.5 - centerRatio)
        descriptions.put("DeviceDevice", Build.DEVICE)
        descriptions.put("DeviceMode", Build.MODEL)
        descriptions.put("DeviceBrand", Build.BRAND)
        descriptions.put("ZoomMode", settings.isZoomEnabled.toString())
        // Without a mark id, the previous photo output is returned instead, and this output's
        // descriptions are nested under "lastDescriptions". That previous object itself is marked
        // Problematic.
        if (!distanceValid && outputRef.element.markStatus != "NotCertiEye") {
            var output = outputRef.element
            if (output.markID == null) {
                val previousDescriptions = output.descriptions
                val lastOutput = lastCapturePhoto
                outputRef.element = lastOutput
                lastOutput.descriptions.put("lastDescriptions", previousDescriptions)
                output = outputRef.element
                output.markStatus = "Problematic"
                output.result = -1
            } else if (output.markStatus != null || output.result != 0) {
                output.markStatus = "Problematic"
                output.result = -1
            }
        }
        outputRef.element.supported = supported
        outputRef.element.calibrated = calibrated
        if (scanListener != null) {
            // && binds tighter, so Stop needs a detected mark, an invalid distance, or a stop
            // request while no result is shown, and never happens in reject mode. Without a
            // listener nothing is posted.
            val stopRequested = exposureHelper.shouldStopOnCapture() || settings.autoStop
            if (!JNIProccessor.getIsRejectMode()
                && (outputRef.element.markDetected || !distanceValid || stopRequested && !ScanFlags.resultShown)
            ) {
                mainHandler.post(OutputDispatchTask(this, outputRef, 0))
                return ModeAction.Stop
            }
            mainHandler.post(OutputDispatchTask(this, outputRef, 1))
        }
        return switchMode
    }

    fun processPreview(frameData: ImageHolder, suppressDetection: Boolean): ModeAction {
        counters.incrementCounter(CounterType.PreviewProcessingCount)

        if (firstPreview) {
            mainHandler.post(PreviewTask(this, 8))
            firstPreview = false
        }

        val processOutput = processor!!._1(
            frameData,
            false,
            exposureHelper.isRunning
        )
        // currentCamera!! throws if no frame has arrived yet.
        processOutput.cameraID =
            ((if (currentCamera is CameraHolder) 1 else 2).toString() + "/" + (currentCamera!!.cameraName))
        // Screen detector images are sent to the owner's worker pool. This needs scanListener to
        // be a ScanController, or the cast throws.
        processOutput.screenDetectorImagePath?.let {
            val detector = scanListener
            if (detector != null) {
                val owner = (detector as ScanController).owner
                owner.workerPool.submit(BackgroundTask(owner, it, "ScreenDetector", 0.0))
            }
        }

        processOutput.supported = supported
        processOutput.calibrated = calibrated

        // Closed before the output handling below, which uses only processOutput.
        frameData.close()

        // Handle unsupported implementations
        if (!processOutput.supported && processOutput.type != "Woven" && processOutput.capturePhoto && !JNIProccessor.getIsRejectMode()) {
            // Marking a detected failure makes the method return Stop below.
            processOutput.result = -1
            processOutput.markDetected = true
        }

        // Keep recent capture for preview
        if (processOutput.capturePhoto) {
            // Stores the object reference, so the suppression changes below also show up in
            // lastCapturePhoto.
            lastCapturePhoto = processOutput
        }

        val context = ContextHolder.contextRef?.get() as Context?
        val gcmId = PreferenceManager.getDefaultSharedPreferences(context!!)
            .getString("GCMDID", "")
        val descriptions = processOutput.descriptions
        descriptions.put("notification id", gcmId.toString())
        descriptions.put("cmos model", "${settings.rearCamType}")
        descriptions.put("CameraMode", (currentCamera?.cameraId).toString())
        descriptions.put("Calibrated", calibrated.toString())
        descriptions.put("Memory", "${settings.totalMemory}")

        // Suppression comes before the dedup update, so suppressed frames never refresh the ids
        // and count as no detection.
        if (suppressDetection) {
            processOutput.markDetected = false
            processOutput.markStatus = ""
            processOutput.capturePhoto = false
        }

        // Invalidate if same as last barcode seen (dedup)
        if (lastBarcodeId != "" && lastBarcodeId == processOutput.barcodeID) {
            processOutput.sameAsLastDetect = true
        }

        // Invalidate if same as last mark seen (dedup)
        if (lastMarkId != "" && lastMarkId == processOutput.markID) {
            processOutput.sameAsLastDetect = true
        }

        // Update dedup tracking
        if (processOutput.markDetected) {
            lastMarkId = processOutput.markID ?: ""
            lastBarcodeId = processOutput.barcodeID ?: ""
            lastMarkTime = System.currentTimeMillis()
        } else if (System.currentTimeMillis() - lastMarkTime > 800L) {
            lastMarkId = ""
            lastBarcodeId = ""
        }

        // Info mode: hide mark status for non-certieye
        if (processOutput.markDetected && settings.isInfoMode && processOutput.markStatus != "NotCertiEye") {
            processOutput.markStatus = null
        }

        if ("TooBright" == processOutput.markStatus) {
            processOutput.referenceResult = "AVOID_GLARE"
        }

        // Handle mark type switching
        currentType = processOutput.type
        // Only a change from a non-empty id resets the Tiny retry.
        if (currentMarkId?.isEmpty() == false && currentMarkId != processOutput.markID) {
            tinyRetryCount = 0
        }
        currentMarkId = processOutput.markID

        // Determine if auto-capture should trigger
        val cameraRecording = (currentCamera?.isRecording == true)
        // A photo is taken only when requested, supported or Woven, not already detected, the
        // camera is recording, and capture is not manual.
        val shouldCapture =
            processOutput.capturePhoto && (processOutput.supported || processOutput.type == "Woven") &&
                !processOutput.markDetected && cameraRecording && !settings.manualTakePicture

        val markDetected = processOutput.markDetected
        val barcodeId = processOutput.barcodeID
        // These barcodes return before the output is dispatched, so nothing is posted to the main
        // thread.
        if (barcodeId != null && ("scan-home.example" in barcodeId || "scan-link.example" in barcodeId)) {
            return ModeAction.SwithMode
        }
        // Outside info mode, this barcode requests a reset and keeps scanning without dispatching.
        if (processOutput.barcodeID == "too_bright" && !settings.isInfoMode) {
            requestReset()
            return ModeAction.Continue
        }
        if (!JNIProccessor.getIsRejectMode()) {
            mainHandler.post(DispatchTask(20, this, processOutput))
        }
        // Reject mode keeps scanning after a detection.
        if (markDetected && !JNIProccessor.getIsRejectMode()) {
            return ModeAction.Stop
        }
        // Screen detector mode never switches to capture.
        if (shouldCapture && !settings.screenDetectorMode) {
            return ModeAction.SwithMode
        }

        return ModeAction.Continue
    }

    fun pauseCapture() {
        // Paused is set before the check, so with a ready camera the early return leaves it
        // running. The next frame then calls stopPreview.
        torchOff = true
        val camera = currentCamera
        if (camera != null && camera.ready) {
            return
        }
        camera?.stopPreview()
        currentCamera?.close()
        frameExecutor.submit(PreviewTask(this, 4))
        mainHandler.post(PreviewTask(this, 10))
    }

    protected fun finalize() {
        // Executors shut down only when the scanner is finalized. Already queued tasks can still
        // run.
        frameExecutor.shutdown()
        analysisExecutor.shutdown()
        saveExecutor.shutdown()
    }

    override fun uncaughtException(thread: Thread, error: Throwable) {
        // Uncaught errors go through reportError, which logs them and posts the failure display.
        reportError(error)
    }
}
