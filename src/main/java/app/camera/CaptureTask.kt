/*
 * Runs one of four camera jobs, chosen by kind: opening and configuring a camera backend (0),
 * joining queued files into a report (1), binding and starting a CameraHolder preview (2), or
 * saving a captured image to disk (any other value; the first constructor uses 3). The five
 * untyped slots, first through fifth, hold that job's arguments and are cast back in run, so every
 * creator must put objects in the slots that the matching branch reads. No job returns a result;
 * each ends by posting follow-up runnables to a handler or the UI thread, and callers learn of
 * completion only through those. Backend selection falls back to CameraHolder on error, and
 * preview binding retries once after a reconnect.
 */
package app.camera

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Log
import app.collect.ContextHolder
import app.flags.FlagHolder
import app.dispatch.DispatchTask
import app.net.ActionTask
import app.net.BackgroundTask
import app.report.ReportStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import p.niska.reflection.CommonCamera
import niska.sdk.internal.Camera2Session
import niska.sdk.internal.CameraCalibrationBase
import niska.sdk.internal.CameraMarkScanner
import niska.sdk.internal.ImageHolder

class CaptureTask : Runnable {
    /**
     * Slot meaning depends on kind, and the slot order is not the argument order: for kind 2,
     * third holds the PreviewSurface and fourth the PreviewSurfaceHolder, so a cast in run fails
     * with ClassCastException if a creator swaps them.
     */
    @JvmField
    val kind: Int
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val fourth: Any?
    @JvmField
    val fifth: Any?
    @JvmField
    val third: Any?

    constructor(
        future: Future<*>,
        path: Ref.ObjectRef<String?>,
        controller: CameraMarkScanner,
        camera: CameraBackend,
        label: String,
    ) {
        // The image-saving branch reads first as the pending image, second as the output path
        // reference, fourth as the scanner, fifth as the backend and third as the label passed on
        // to the follow-up BackgroundTask.
        kind = 3
        first = future
        second = path
        fourth = controller
        fifth = camera
        third = label
    }

    constructor(activateState: AtomicBoolean, cameraHost: CameraController, vendor: String, cameraSettings: CameraSettings) {
        kind = 0
        first = activateState
        second = cameraHost
        third = vendor
        fifth = cameraSettings
        // The fourth slot is fixed to "auto" and reaches openCamera as focus; the shown openCamera
        // body never reads it.
        fourth = "auto"
    }

    /**
     * Generic form used for kinds 1 and 2 (and any other), where the caller must pick slot order
     * to match the casts in run.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    override fun run() {
        // kind selects which of the merged tasks this runnable performs
        when (kind) {
            0 -> openCamera(first as AtomicBoolean, second as CameraController, third as String, fifth as CameraSettings, fourth as String)
            1 -> writeReport(first as File, second as CameraCalibrationBase, third as String, fourth as Activity, fifth as ProgressDialog)
            2 -> startPreview(first as CameraHolder, second as PreviewSurfaceObserver, fourth as PreviewSurfaceHolder, fifth as CameraHolder, third as PreviewSurface)
            else -> {
                val future = first as Future<*>
                val path = second as Ref.ObjectRef<*>
                val controller = fourth as CameraMarkScanner
                val camera = fifth as CameraBackend
                // future.get() blocks the running thread until the capture completes, and a failed
                // capture throws out of run from here; a null holder skips saving but still
                // reaches the flash reset below.
                val imageHolder = future.get() as ImageHolder?
                if (imageHolder != null) {
                    val postContext = path.element
                    // A null path skips writing and the BackgroundTask, but the holder is still
                    // closed below.
                    if (postContext != null) {
                        val name = postContext as String
                        val str: String
                        // When a DngCreator is present the ".dng" suffix is added, so "img_1"
                        // becomes "img_1.dng"; other formats use the name unchanged, even though
                        // the YUV branch writes JPEG data.
                        if (imageHolder.getDngCreator() != null) {
                            str = "$name.dng"
                        } else {
                            str = name
                        }
                        val fileOutputStream = FileOutputStream(File(str))
                        if (imageHolder.getDngCreator() != null) {
                            val dngCreator = imageHolder.getDngCreator()!!
                            val dngImage = imageHolder.getDngImage()!!
                            dngCreator.writeImage(fileOutputStream, dngImage)
                        } else {
                            if (!imageHolder.hasBitmap() && !imageHolder.hasJPEG()) {
                                // A heap (non-direct) UV buffer has a backing array, which is then
                                // used as the whole NV21 input without copying; a direct buffer
                                // has no array, so the planes are copied below.
                                var yuvBytes: ByteArray? = if (!(imageHolder.getUVBuffer()!!.isDirect)) {
                                    imageHolder.getUVBuffer()!!.array()
                                } else {
                                    null
                                }
                                if (yuvBytes == null) {
                                    // The Y plane is copied first and the UV plane right after it,
                                    // forming one NV21 array; for 640x480 that is 307200 + 153600
                                    // = 460800 bytes.
                                    val capacity =
                                        (imageHolder.getUVBuffer()!!.capacity()) + imageHolder.getBuffer()!!
                                            .capacity()
                                    yuvBytes = ByteArray(capacity)
                                    // Rewinding before each bulk get makes the copy start at byte
                                    // 0 whatever position the buffer was left at, and rewinding
                                    // after leaves both buffers at position 0 for any later reader
                                    // of the holder.
                                    imageHolder.getBuffer()!!.rewind()
                                    imageHolder.getBuffer()!!.get(yuvBytes, 0, imageHolder.getBuffer()!!.capacity())
                                    imageHolder.getBuffer()!!.rewind()
                                    imageHolder.getUVBuffer()!!.rewind()
                                    imageHolder.getUVBuffer()!!.get(
                                        yuvBytes,
                                        imageHolder.getBuffer()!!.capacity(),
                                        imageHolder.getUVBuffer()!!.capacity(),
                                    )
                                    imageHolder.getUVBuffer()!!.rewind()
                                }
                                Log.i(
                                    "YuvImage",
                                    yuvBytes.size.toString() + ", " + imageHolder.getWidth() + " " + imageHolder.getHeight() + " " + imageHolder.getBufferStride(),
                                )
                                val width = imageHolder.getWidth()
                                val height = imageHolder.getHeight()
                                // YuvImage takes one row stride per plane, and NV21 has two planes
                                // (Y and interleaved VU), so the same stride is given for both.
                                val strides = arrayOf(imageHolder.getBufferStride(), imageHolder.getBufferStride()).toIntArray()
                                // 17 is the NV21 value of android.graphics.ImageFormat, the layout
                                // the concatenated array above follows.
                                val yuvImage = YuvImage(yuvBytes, 17, width, height, strides)
                                // Compresses the full frame at quality 99 straight into the output
                                // file.
                                yuvImage.compressToJpeg(
                                    Rect(0, 0, imageHolder.getWidth(), imageHolder.getHeight()),
                                    99,
                                    fileOutputStream,
                                )
                            } else {
                                val channel = fileOutputStream.channel
                                if (imageHolder.getBuffer() != null) {
                                    // flip sets the limit to the current position and the position
                                    // to 0, so the channel writes exactly the bytes that were
                                    // filled into the buffer.
                                    imageHolder.getBuffer()!!.flip()
                                }
                                if (imageHolder.getBuffer() != null) {
                                    imageHolder.getBuffer()!!.capacity()
                                }
                                if (imageHolder.getBuffer() != null) {
                                    imageHolder.getBuffer()!!.position()
                                }
                                if (imageHolder.getBuffer() != null) {
                                    imageHolder.getBuffer()!!.remaining()
                                }
                                channel.write(imageHolder.getBuffer())
                                // Closing the channel closes the stream it came from, so the later
                                // fileOutputStream.close has no further effect on this branch.
                                channel.close()
                            }
                        }
                        fileOutputStream.close()
                        val postContext2: String? = (third as String)
                        val backgroundTask = app.net.BackgroundTask(
                            controller,
                            path,
                            postContext2,
                            9,
                        )
                        // The follow-up BackgroundTask runs on the scanner's main handler only
                        // after the file has been fully written and closed.
                        controller.mainHandler.post(backgroundTask)
                    }
                    // Closed once the holder is non-null, whether or not a file was written, so
                    // its image resources are released on each path that gets past future.get.
                    imageHolder.close()
                }
                // The flash is restored after every automatic capture and whenever no image
                // arrived; after a successful manual capture it is left as it is.
                if (!controller.settings.manualTakePicture || imageHolder == null) {
                    camera.setFlash(
                        controller.exposureHelper.isFlashOn,
                    )
                }
            }
        }
    }

    private fun openCamera(
        activateState: AtomicBoolean,
        cameraHost: CameraController,
        vendor: String,
        cameraSettings: CameraSettings,
        focus: String,
    ) {
        // When the flag is false the method does nothing, so an activation cancelled before this
        // task runs opens no scanner or backend.
        if (activateState.get()) {
            cameraHost.cameraState = CameraMarkScanner(
                cameraHost.cameraHandler,
                cameraHost.uiHandler,
                vendor,
                cameraSettings,
            )
            // For example scaleY 1.0 and scaleX 0.5 give 1.0 * 0.6 + 0.5 = 1.1.
            cameraHost.cameraState!!.offsetRatio = cameraHost.scaleY * 0.6f + cameraHost.scaleX
            // Closes any camera already held by the new scanner before a backend is attached.
            cameraHost.cameraState!!.currentCamera?.close()
            val dataSource = cameraHost.dataSource
            if (dataSource != null) {
                cameraHost.cameraState?.exposureHelper = dataSource
            }
            cameraHost.cameraState!!.scanListener = cameraHost.settings
            cameraHost.uiHandler.post(
                DispatchTask(
                    6,
                    cameraHost,
                    cameraHost.cameraState!!.counters,
                )
            )
            // "Default" defers to cam2Override, "On" forces true and any other setting gives
            // false; useCam2 is nullable, and null later selects automatic detection.
            var useCam2: Boolean? = if (cameraHost.cameraState!!.settings
                    .cam2Setting == "Default"
            ) {
                cameraHost.cameraState!!.settings.cam2Override
            } else {
                cameraHost.cameraState!!.settings.cam2Setting == "On"
            }
            // In this mode Camera2 is forced unless isoValue is exactly 1, and the scanner's size
            // range is derived from two bounds.
            if (cameraHost.cameraState!!.settings.isExcalibur) {
                if (CameraConstants.isoValue.value != 1) {
                    useCam2 = true
                }
                val low: Int
                val high: Int
                val upper: Int
                // Locked custom bounds are used only when both are non-zero; then upper equals
                // high, so maxRatio is high / middle.
                if (CameraConstants.isFocusLocked && CameraConstants.focusMode != 0 && CameraConstants.exposureMode != 0) {
                    low = CameraConstants.focusMode
                    high = CameraConstants.exposureMode
                    upper = high
                } else {
                    low = 450
                    high = 1500
                    upper = 2000
                }
                // With the defaults: middle = (1500 - 450) / 2 + 450 = 975, minRatio = 450 / 975 ≈
                // 0.46, maxRatio = 2000 / 975 ≈ 2.05; locked bounds 600 and 1000 give middle 800,
                // minRatio 0.75 and maxRatio 1.25.
                val middle = ((high - low) / 2) + low
                cameraHost.cameraState!!.settings.optimalSize = middle
                val middleFloat = middle.toFloat()
                val minRatio = low.toFloat() / middleFloat
                cameraHost.cameraState!!.settings.minRatio = minRatio
                val maxRatio = upper.toFloat() / middleFloat
                cameraHost.cameraState!!.settings.maxRatio = maxRatio
                cameraHost.cameraState!!.pauseCapture()
            }
            // true maps to "2" (Camera2 preferred), false to "1" (CameraHolder only) and null to
            // "0" (decide from the hardware level).
            val cameraApi: String = if (useCam2 == true) {
                "2"
            } else {
                if (useCam2 == false) "1" else "0"
            }
            val context = cameraHost.context
            cameraHost.backend = if (cameraApi == "2") {
                val systemService = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                // With no cameras listed Camera2 is not attempted and CameraHolder is used.
                if (systemService.cameraIdList.size == 0) {
                    CameraHolder(context)
                } else {
                    val hardwareLevel: Int = systemService.getCameraCharacteristics(systemService.cameraIdList[0])
                        .get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)!!
                    // Only the first camera id is checked; levels 0, 1 and 3 (LIMITED, FULL,
                    // LEVEL_3 in CameraCharacteristics) use Camera2Session, while LEGACY (2) and
                    // any other value fall back to CameraHolder.
                    if (hardwareLevel == 0 || hardwareLevel == 1 || hardwareLevel == 3) {
                        Camera2Session(context)
                    } else {
                        CameraHolder(context)
                    }
                }
            } else {
                if (cameraApi == "1") {
                    CameraHolder(context)
                } else {
                    val systemService2 = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                    try {
                        val cameraIdList = systemService2.cameraIdList
                        // the ids are only enumerated, the first one is inspected below
                        for (cameraId in cameraIdList) {
                        }
                        // The automatic choice is stricter than the forced one: only FULL (1) and
                        // LEVEL_3 (3) take Camera2Session, so LIMITED devices get CameraHolder
                        // here.
                        val hardwareLevel2: Int = systemService2.getCameraCharacteristics(systemService2.cameraIdList[0])
                            .get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)!!
                        if (hardwareLevel2 == 1 || hardwareLevel2 == 3) {
                            Camera2Session(context)
                        } else {
                            CameraHolder(context)
                        }
                    } catch (e: CameraAccessException) {
                        e.printStackTrace()
                        CameraHolder(context)
                    } catch (e: Exception) {
                        CameraHolder(context)
                    }
                }
            }
            // The backend must receive the scanner, callback and handlers before the follow-up
            // tasks below use it; the !! on listener throws if the host has no listener set.
            cameraHost.backend!!.cameraState = cameraHost.cameraState!!
            cameraHost.backend!!.callback = cameraHost.listener!!
            cameraHost.backend!!.setHandlers(cameraHost.cameraHandler, cameraHost.uiHandler)
            if (cameraHost.dataSource != null) {
                cameraHost.dataSource!!.setDevice(cameraHost.cameraState!!)
            }
            // isoValue records which backend was chosen (1 for CameraHolder, 2 otherwise); on the
            // next open in this mode, any value other than 1 forces Camera2 at the check above.
            val nextTask = if (cameraHost.cameraState!!.settings.isExcalibur) {
                if (cameraHost.backend is CameraHolder) {
                    CameraConstants.isoValue.update(1)
                } else {
                    CameraConstants.isoValue.update(2)
                }
                CameraConstants.emptyValue.update(cameraSettings.position)
                CameraConstants.zeroValue.update(cameraHost.backend!!.cameraName)
                if (!CameraConstants.isFocusLocked) {
                    // A DelayedCallTask is queued on the camera handler only while focus is not
                    // locked.
                    cameraHost.cameraHandler.post(DelayedCallTask(cameraHost, false, true))
                }
                TouchFocusTask(cameraHost, 1)
            } else {
                TouchFocusTask(cameraHost, 2)
            }
            // The TouchFocusTask argument is 1 in this mode and 2 otherwise, and it runs on the UI
            // handler after all backend wiring above.
            cameraHost.uiHandler.post(nextTask)
        }
    }

    private fun writeReport(
        file: File,
        cameraCalibrationBase: CameraCalibrationBase,
        reportId: String,
        activity: Activity,
        progressDialog: ProgressDialog,
    ) {
        // Opening the stream truncates any existing file, so a missing queue map or queue leaves
        // an empty report that is still handed to ActionTask below.
        val fileOutputStream = FileOutputStream(file)
        val reportStream = ReportStream(fileOutputStream)
        try {
            val fileQueues = cameraCalibrationBase.fileQueues
            if (fileQueues != null) {
                // Files are appended in the queue's iteration order; files added during the loop
                // may or may not be included, as ConcurrentLinkedQueue iteration is weakly
                // consistent.
                val queue = fileQueues[reportId] as ConcurrentLinkedQueue<File>?
                if (queue != null) {
                    // After each file a DeferredRunnable with its zero-based index is posted to
                    // the UI thread, so progress updates are posted in the same order as the
                    // files.
                    queue.forEachIndexed { index, queuedFile ->
                        val fileInputStream = FileInputStream(queuedFile)
                        try {
                            ContextHolder.copy(fileInputStream, reportStream)
                        } finally {
                            fileInputStream.close()
                        }
                        activity.runOnUiThread(
                            DeferredRunnable(
                                progressDialog,
                                index,
                                queue,
                                0,
                            )
                        )
                    }
                }
            }
        } finally {
            // Runs even if a copy throws, but the exception then skips the ActionTask below, so
            // the caller never gets the completion post for a failed report.
            reportStream.close()
        }
        // Posted only after the report stream has been closed, so the ActionTask sees a complete
        // file.
        activity.runOnUiThread(
            ActionTask(
                progressDialog,
                activity,
                file,
                cameraCalibrationBase,
                3,
            )
        )
    }

    private fun startPreview(
        cameraHolder: CameraHolder,
        observer: PreviewSurfaceObserver,
        surfaceHolder: PreviewSurfaceHolder,
        previewCallback: CameraHolder,
        surface: PreviewSurface,
    ) {
        try {
            Thread.currentThread().name
            // A holder released before this task ran is left alone, with no preview and no error
            // post.
            if (cameraHolder.released) {
                return
            }

            // The first call per observer does full setup (ZSL, surface, buffers, vendor
            // callbacks, parameters); after reported is set, later calls only rebind the preview
            // surface.
            if (!observer.reported) {
                if ((cameraHolder.scanProcessor!! as CameraMarkScanner).settings.autoExposure) {
                    try {
                        if (!cameraHolder.skipZsl) {
                            val parameters = cameraHolder.camera?.getParameters() as CommonCamera.Parameters
                            // ZSL is changed only where the camera already exposes a "zsl"
                            // parameter, so devices without it keep their parameters.
                            if (parameters.get("zsl") != null) {
                                parameters.set("zsl", "on")
                            }
                            try {
                                val camera = cameraHolder.camera
                                camera?.parameters = parameters
                            } catch (e1: Exception) {
                                e1.toString()
                            }
                        }
                    } catch (th: Throwable) {
                    }
                }
                // A SurfaceTexture is preferred over the SurfaceHolder; each bind gets one retry
                // after reconnect, and a second failure reaches the outer catch and is posted as
                // DispatchTask 15.
                if (surface.surfaceTexture != null) {
                    try {
                        cameraHolder.camera!!.setPreviewTexture(surface.surfaceTexture)
                    } catch (e: Exception) {
                        cameraHolder.camera!!.reconnect()
                        cameraHolder.camera!!.setPreviewTexture(surface.surfaceTexture)
                    }
                } else {
                    try {
                        cameraHolder.camera!!.setPreviewDisplay(surfaceHolder)
                    } catch (e: Exception) {
                        cameraHolder.camera!!.reconnect()
                        cameraHolder.camera!!.setPreviewDisplay(surfaceHolder)
                    }
                }
                cameraHolder.lastPreviewTime = System.currentTimeMillis()
                cameraHolder.lastLensPosition = 0
                // A buffer must be queued before setPreviewCallbackWithBuffer, because the Android
                // camera delivers frames to that callback only into queued buffers and drops them
                // when none is available.
                cameraHolder.camera!!.addCallbackBuffer(cameraHolder.getPreviewBuffer())
                cameraHolder.camera!!.setPreviewCallbackWithBuffer(previewCallback)
                try {
                    cameraHolder.camera!!.startPreview()
                    cameraHolder.exposureInitialized = false
                } catch (e: Exception) {
                    e.printStackTrace()
                    (cameraHolder.scanProcessor!! as CameraMarkScanner).settings.autoExposure = false
                    if (!cameraHolder.skipZsl) {
                        val parameters = cameraHolder.camera?.parameters as CommonCamera.Parameters
                        if (parameters.get("zsl") != null) {
                            parameters.set("zsl", "off")
                        }
                        try {
                            val camera2 = cameraHolder.camera
                            camera2?.parameters = parameters
                        } catch (e2: Exception) {
                            e2.toString()
                        }
                    }
                    cameraHolder.camera!!.startPreview()
                }
                try {
                    cameraHolder.camera!!.enableShutterSound(false)
                } catch (e: Exception) {
                }
                if (FlagHolder.enabled.get()) {
                    cameraHolder.camera!!.parameters.flatten()
                }
                // Each vendor-specific listener sits in its own try, so a camera lacking one of
                // these methods still gets the others.
                try {
                    cameraHolder.camera!!.setCameraSensorDataListener(SensorDataHandler(cameraHolder))
                    cameraHolder.camera!!.setCameraSensorDataListenerEnabled(true)
                } catch (e3: Exception) {
                    e3.message
                }
                try {
                    cameraHolder.camera!!.setPhaseAutoFocusCallback(PhaseFocusCallback(cameraHolder))
                } catch (e4: Exception) {
                    e4.message
                }
                try {
                    cameraHolder.camera!!.setPhaseAFCallback(PhaseAfResultHandler(cameraHolder))
                } catch (e5: Exception) {
                    e5.message
                }
                try {
                    cameraHolder.camera!!.setOnPafResultListener(PafResultHandler(cameraHolder))
                    cameraHolder.camera!!.enablePafReuslt(true)
                } catch (e6: Exception) {
                    e6.message
                }
                // Set only after full setup succeeds, so an exception above leaves reported false
                // and the next call repeats the full setup.
                observer.reported = true
                cameraHolder.applyParameters(CameraParamsConfigurer(cameraHolder))
            } else {
                try {
                    if (surface.surfaceTexture != null) {
                        try {
                            cameraHolder.camera!!.setPreviewTexture(surface.surfaceTexture)
                        } catch (e: Exception) {
                            cameraHolder.camera!!.reconnect()
                            cameraHolder.camera!!.setPreviewTexture(surface.surfaceTexture)
                        }
                    } else {
                        try {
                            cameraHolder.camera!!.setPreviewDisplay(surfaceHolder)
                        } catch (e: Exception) {
                            cameraHolder.camera!!.reconnect()
                            cameraHolder.camera!!.setPreviewDisplay(surfaceHolder)
                        }
                    }
                } catch (e: Exception) {
                    e.toString()
                }
            }
            // The view height keeps the preview's aspect ratio using integer division: surface
            // width 1080 with preview size 1920x1080 gives 1080 * 1920 / 1080 = 1920.
            val viewSize = Size2(
                surface.getPreviewSize().width,
                (surface.getPreviewSize().width * (cameraHolder.scanProcessor!! as CameraMarkScanner).previewSize!!.width) /
                    (cameraHolder.scanProcessor!! as CameraMarkScanner).previewSize!!.height,
            )
            cameraHolder.viewSize = viewSize
            val matrix = cameraHolder.scanProcessor!!.getPreviewMatrix(viewSize)
            // The preview matrix is applied through a DisplayRegionTask on the holder's handler,
            // which fails with a NullPointerException caught below if the handler is null.
            cameraHolder.handler!!.post(DisplayRegionTask(cameraHolder, matrix, 1))
        } catch (e: Exception) {
            val handler2 = cameraHolder.handler
            // Any Exception from setup is forwarded as DispatchTask 15 with the holder; with no
            // handler it is dropped, and Errors are not caught here.
            handler2?.post(DispatchTask(15, cameraHolder, e))
        }
    }
}
