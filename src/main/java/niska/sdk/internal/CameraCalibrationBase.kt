/*
 * Builds the controls of a camera calibration screen and shows the results of a native processor.
 * setupCameraTabs lists back cameras from the legacy and camera2 APIs, lays out tabs, mode
 * toggles, buttons, a slider, a status text and two chart overlays on the preview root, and
 * creates the per-camera maps. Processor output reaches the UI through tasks posted with
 * runOnUiThread, an OCR confirmation dialog and a popup, while showDialogOrPanel swaps a
 * PreviewFrameTask into statusData. A MediatorLiveData joins statusData and busyState into one
 * status string. The setup, permission, dialog and result methods all read the lateinit fragment,
 * so it must be assigned before any of them runs.
 */
package niska.sdk.internal

import app.host.HostActivity
import app.activation.UiCallback
import app.activation.ActivationListener
import app.activation.AnalyticsConfig
import app.activation.FullResult
import app.activation.ScanFragment
import analytics.AnalyticsClient
import analytics.AnalyticsTracker
import android.app.Activity
import android.app.AlertDialog
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import callbacks.Action
import app.camera.ActionClickListener
import app.camera.ActionTask
import app.camera.AppDialogFactory
import app.camera.CalibrationTask
import app.camera.CameraAdaptor
import app.camera.CameraConfigPair
import app.camera.CameraConstants
import app.camera.CameraPreviewView
import app.camera.CancelDeleteListener
import app.camera.ConfirmDialogListener
import app.camera.DialogAction
import app.camera.DialogClickListener2
import app.camera.ItemSelectionListener
import app.camera.ModeDispatchTask
import app.camera.ObserverAdapter
import app.camera.OpenStateClickListener
import app.camera.PreviewController
import app.camera.ResultHandler
import app.camera.SliderChangeListener
import app.camera.SliderValueUpdater
import app.camera.TabAddAction
import app.camera.TestModeSelectListener
import chart.ChartView
import chartdata.LineSeriesData
import app.collect.ContextHolder
import app.collect.DynamicHolder
import com.google.android.gms.internal.gtm.zzbx
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import app.net.BackgroundTask
import app.net.BundleCodec
import app.net.Region2
import app.net.ScanController
import app.net.SdkContextRegistry
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.percentlayout.widget.PercentRelativeLayout.LayoutParams as PercentLayoutParams
import com.google.android.material.slider.Slider
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.tabs.TabLayout
import ui.ClickDispatcher
import java.util.Arrays
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import app.camera.CameraController
import app.camera.CameraGuideView
import app.camera.AlertDialogHelper
import com.fondesa.kpermissions.extension.permissionsBuilder

/**
 * Shorthand for the type of mediator, into which showStatus writes a String.
 */
typealias MediatorData = MediatorLiveData<Any>

/**
 * Base for the camera calibration screen: builds the camera selection and
 * calibration controls and shows the processor results.
 */
abstract class CameraCalibrationBase : CameraAdaptor {

    /* ---- Fields ---- */

    @JvmField
    var reportsByCamera: LinkedHashMap<String, java.util.concurrent.ConcurrentLinkedQueue<java.io.File>>? = null
    // setupCameraTabs builds its controls only while this is true, and this class only ever reads
    // it.
    @JvmField
    var cameraReady = false
    @JvmField
    var alignmentView: AlignmentDeviceView? = null
    @JvmField
    var titleView: TextView? = null
    var scanPanel: Fragment? = null
    // showDialogOrPanel casts this to UiCallback and calls onShow or onHide on it when it is
    // non-null.
    @JvmField
    var activeDialog: ActivationListener? = null
    @JvmField
    var pendingAction: Runnable? = null
    @JvmField var progressBar: ProgressBar? = null
    var scanSession: Any? = null

    // Analytics client and the tracker built from it, both created lazily
    var tracker: AnalyticsClient? = null
    var trackerCache: AnalyticsTracker? = null

    // Accessing this before it is assigned throws UninitializedPropertyAccessException, and
    // showStatus also reaches it through the mediator.
    lateinit var fragment: Fragment

    @JvmField var dingdingManager: DynamicHolder? = null
    @JvmField var beepManager: DynamicHolder? = null
    var labelView: TextView? = null
    var firstStep: Any? = null
    var secondStep: Any? = null
    var thirdStep: Any? = null
    // For setupCameraTabs to add anything, this view must contain R.id.detail_favorite.
    @JvmField
    var rootView: CameraPreviewView? = null
    @JvmField
    var overlayImage: ImageView? = null
    // Assigned once by setupCameraTabs. Its non-null value is what stops a second build of the
    // controls.
    var cameraSwitcher: LinearLayout? = null
    @JvmField
    var previewView: AppCompatTextView? = null
    @JvmField
    var leftOverlay: ChartView? = null
    @JvmField
    var rightOverlay: ChartView? = null
    // These maps are keyed by camera id strings and stay null until setupCameraTabs creates them.
    @JvmField
    var calibrationByCamera: LinkedHashMap<String, l1.e_2>? = null
    @JvmField
    var testByCamera: LinkedHashMap<String, l1.e_2>? = null
    @JvmField
    var resultsByCamera: LinkedHashMap<String, l1.e_2>? = null

    // Holds the current preview state. showDialogOrPanel stores a PreviewFrameTask here, and the
    // mediator casts the value to PreviewController.
    @JvmField
    val statusData = MutableLiveData<Any>()
    @JvmField
    val requestCode = 0x1234
    @JvmField
    val cameraOptions = ArrayList<Any>()
    @JvmField
    var message = ""
    @JvmField
    var title = ""
    @JvmField
    var subtitle = ""
    @JvmField
    var scale = 1f
    // Built while this instance is still being constructed, before the initializers of busyState,
    // mediator and workerPool further down have run.
    val callback = CalibrationCallback(this)
    // Starts as false, so the first status text that showStatus produces is the scanner_stop
    // string.
    @JvmField
    val busyState = MutableLiveData<Boolean>(false)

    // Combines the preview state and the busy flag into the status text
    val mediator: MediatorData = run {
        val mediatorData = MediatorData()
        // A new preview value is rendered at once with busyState as it is at that moment, and a
        // null busy value counts as false.
        mediatorData.addSource(statusData, ObserverAdapter({
            showStatus(this, mediatorData, it as PreviewController, busyState.value == true)
        }, 1))
        mediatorData.addSource(busyState, ObserverAdapter({
            // Until statusData has a value, busy changes are dropped, because showStatus needs a
            // preview.
            val preview = statusData.value as PreviewController?
            if (preview != null) {
                showStatus(this, mediatorData, preview, it as Boolean)
            }
        }, 1))
        mediatorData
    }

    @JvmField
    val scanning = AtomicBoolean(false)

    init {
        Executors.newFixedThreadPool(1)
    }

    // A pool of four fixed threads. ioExecutor returns this same pool, not a new one.
    @JvmField
    val workerPool = Executors.newFixedThreadPool(4)
    val ioExecutor get() = workerPool

    init {
        System.currentTimeMillis()
    }

    // Each concrete subclass must provide this. It is the app.net ScanController, while
    // fragmentObserver uses the class of the same name in this package.
    abstract val host: ScanController

    /* ---- Members that the scan page and its helpers reach the adaptor by ---- */

    @JvmField var scanResults: CameraController? = null
    @JvmField var scanState: CameraGuideView? = null
    @JvmField var statusText: TextView? = null
    @JvmField val enabledData = MutableLiveData<Boolean>()
    @JvmField var calibrateButtons: AlertDialogHelper? = null
    @JvmField var testButtons: AlertDialogHelper? = null
    @JvmField var reportButtons: AlertDialogHelper? = null
    // scanController returns this same instance.
    @JvmField val fragmentObserver = niska.sdk.internal.ScanController(this)
    val scanController get() = fragmentObserver
    val markScanner get() = statusData
    // queueByKey reads and writes reportsByCamera, and fileQueues only reads it, so all three
    // names refer to one map.
    var queueByKey: LinkedHashMap<String, java.util.concurrent.ConcurrentLinkedQueue<java.io.File>>?
        get() = reportsByCamera
        set(value) { reportsByCamera = value }
    val fileQueues get() = reportsByCamera

    // Each of these four forwards its argument to a new DialogAction on this instance with a fixed
    // mode: 3, 4, 1 or 2. setupCameraTabs uses mode 0 for the OO and 4K buttons.
    fun changeNavHeight(height: Any?) = DialogAction(this, 3).invoke(height)
    fun changeStatusHeight(height: Any?) = DialogAction(this, 4).invoke(height)
    fun onCameraDidState(overlay: Any?) = DialogAction(this, 1).invoke(overlay)
    fun onObservedChanged(text: Any?) = DialogAction(this, 2).invoke(text)

    /* ---- Companion ---- */

    companion object {

        // The contents of preview are never read. Only busy picks the string, so busy true gives
        // scanner_start and false gives scanner_stop. Setting x.value needs the main thread, and
        // getString needs the fragment to be attached.
        @JvmStatic
        fun showStatus(
            o: CameraCalibrationBase,
            x: MediatorData,
            preview: PreviewController,
            busy: Boolean
        ) {
            val txt = o.fragment.getString(if (busy) R.string.scanner_start else R.string.scanner_stop)!!
            x.value = txt
        }

        // Posts a BackgroundTask in mode 3 to the UI thread. When the fragment has no activity,
        // the output is dropped without a task being posted.
        @JvmStatic
        fun showResultOnUi(
            o: CameraCalibrationBase,
            output: JNIProccessor.ProcessorOutput,
            m: ActiveStatusSupplier
        ) {
            val activity = o.fragment.getActivity()
            activity?.runOnUiThread(BackgroundTask(o, output, m, 3))
        }
    }

    /* ---- Methods ---- */

    fun setupCameraTabs() {
        // The body runs once per instance. After the first build cameraSwitcher is non-null, so
        // later calls add no duplicate views. A lens can appear twice in the list, once for each
        // API.
        val root = rootView
        val container = if (root != null) root.findViewById<ViewGroup>(R.id.detail_favorite) else null
        if (cameraSwitcher == null && container != null && cameraReady) {
            // Throws NullPointerException when the fragment is detached, because getActivity
            // returns null.
            val activity = fragment.getActivity()!!
            // Assigned before anything else is built, so if a later step throws, the build is
            // still treated as done and is not retried.
            cameraSwitcher = LinearLayout(activity)

            // enumerate back cameras through the legacy Camera API
            val cameraList = ArrayList<CameraConfigPair>()
            val info = Camera.CameraInfo()
            val count = Camera.getNumberOfCameras()
            // Legacy ids are the indices 0 to count-1. Each back-facing index becomes a pair
            // tagged 1, for this API.
            for (index in 0 until count) {
                Camera.getCameraInfo(index, info)
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraList.add(CameraConfigPair(1, index.toString(), false))
                }
            }

            // then through camera2, also probing well-known hidden camera ids
            try {
                // Any failure here skips every camera2 entry but keeps the legacy ones. An empty
                // id list, for example, makes cameraIdList[0] throw.
                val manager = activity.getSystemService("camera") as CameraManager
                val mainChars = manager.getCameraCharacteristics(manager.cameraIdList[0])
                val characteristics = manager.getCameraCharacteristics(manager.cameraIdList[0])
                val hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
                // 2 = legacy, 4 = external
                if (hardwareLevel != 2 && hardwareLevel != 4) {
                    // Reached only when the first camera's level is neither of those two.
                    // Otherwise only the legacy list is used.
                    val cameraIdList = manager.cameraIdList
                    // A set, so an added id that the system already lists is not probed twice.
                    val ids = cameraIdList.toMutableSet()
                    ids.add("2")
                    ids.add("3")
                    ids.add("21")
                    ids.add("22")
                    ids.add("23")
                    for (idStr in ids) {
                        // Each id is probed on its own, so an id the system rejects throws and is
                        // skipped without ending the loop.
                        try {
                            val chars = manager.getCameraCharacteristics(idStr)
                            // Only back-facing lenses pass this check, and a null facing value
                            // also fails it.
                            if (chars.get(CameraCharacteristics.LENS_FACING) != CameraCharacteristics.LENS_FACING_BACK) {
                                continue
                            }
                            // skip cameras that only repeat the main camera's optics
                            if (idStr != manager.cameraIdList[0]
                                && chars.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE) == mainChars.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
                                && chars.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE) == mainChars.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)
                                && Arrays.equals(
                                    chars.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES),
                                    mainChars.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES)
                                )
                                && Arrays.equals(
                                    chars.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS),
                                    mainChars.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
                                )
                            ) {
                                // A camera is skipped only when all four values match, and the
                                // first id itself is never skipped here. SizeF and Size compare by
                                // value and the float arrays are compared with Arrays.equals, so
                                // identical optics match even as different objects.
                                continue
                            }
                            // Pairs from camera2 are tagged 2, so the same id can appear under
                            // both tags.
                            cameraList.add(CameraConfigPair(2, idStr.toString(), false))
                        } catch (_: Exception) {
                        }
                    }
                }
            } catch (_: Exception) {
            }

            // Build tab layout
            val tabBar = TabLayout(activity)
            for (pair in cameraList) {
                // The label is api/id. Legacy index 0 gives "1/0", and camera2 id 21 gives "2/21".
                val tabLabel = "${pair.api}/${pair.cameraId}"
                tabBar.addTab(tabBar.newTab().setText(tabLabel).setContentDescription(tabLabel))
            }

            // Tabs selection listener
            val selectionUpdate = TabAddAction(cameraList, tabBar, 0)
            CameraConstants.falseValue.observe(ModeDispatchTask(0, activity, selectionUpdate))
            // Run once directly here, besides through the observer registered above.
            selectionUpdate.invoke()
            // Tabs were added in cameraList order, so tab position i matches cameraList[i] for
            // this listener, which shares the list.
            val selectionListener = ItemSelectionListener(cameraList, this)
            tabBar.addOnTabSelectedListener(selectionListener)

            // hook observers for exposure parameters
            val exposureModeCallback = TabAddAction(cameraList, tabBar, 1)
            val exposureTask = ModeDispatchTask(1, activity, exposureModeCallback)
            // One task observes both values, so a change in either one runs exposureModeCallback.
            CameraConstants.isoValue.observe(exposureTask)
            CameraConstants.zeroValue.observe(exposureTask)
            exposureModeCallback.invoke()

            val layoutRoot = rootView?.findViewById<ViewGroup>(R.id.detail_favorite)
            // -2 is WRAP_CONTENT. From the bottom-left corner the stack runs upward: tab bar,
            // toggle row, slider, status text, then the charts.
            val params = RelativeLayout.LayoutParams(-2, -2)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            // generateViewId gives these runtime views ids, so that the ABOVE and RIGHT_OF rules
            // can point at them.
            tabBar.id = View.generateViewId()
            layoutRoot?.addView(tabBar, params)

            // Create toggle buttons (calibration / test)
            val toggleGroupView = MaterialButtonToggleGroup(activity, null)
            toggleGroupView.setBackgroundColor(Color.parseColor("#99ffffff"))
            val toggleLayoutParams = RelativeLayout.LayoutParams(-2, -2)
            toggleLayoutParams.addRule(RelativeLayout.ABOVE, tabBar.id)
            toggleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            toggleGroupView.id = View.generateViewId()
            val btnCalib = MaterialButton(activity, null, R.attr.materialButtonStyle)
            btnCalib.text = "Calibration"
            val btnTest = MaterialButton(activity, null, R.attr.materialButtonStyle)
            btnTest.text = "Test"
            toggleGroupView.setSingleSelection(true)
            btnCalib.id = View.generateViewId()
            btnTest.id = View.generateViewId()
            toggleGroupView.addView(btnCalib, ViewGroup.LayoutParams(-2, -2))
            toggleGroupView.addView(btnTest, ViewGroup.LayoutParams(-2, -2))
            // Checked before the listener below is attached, so this first selection does not
            // reach TestModeSelectListener.
            toggleGroupView.check(btnCalib.id)
            CameraConstants.isFocusLocked = false

            // register listener for toggle actions
            val testModeListener = TestModeSelectListener(btnTest, this)
            toggleGroupView.addOnButtonCheckedListener(testModeListener)
            layoutRoot?.addView(toggleGroupView, toggleLayoutParams)

            val closeBtn = MaterialButton(activity, null)
            closeBtn.text = "Report"
            // ActionClickListener gets mode 1, the activity and this instance.
            closeBtn.setOnClickListener(ActionClickListener(1, activity, this))
            val closeLayout = RelativeLayout.LayoutParams(-2, -2)
            closeLayout.addRule(RelativeLayout.ALIGN_TOP, toggleGroupView.id)
            closeLayout.addRule(RelativeLayout.RIGHT_OF, toggleGroupView.id)
            closeBtn.id = View.generateViewId()
            layoutRoot?.addView(closeBtn, closeLayout)

            val flashBtn = MaterialButton(activity, null)
            flashBtn.text = "OO"
            flashBtn.id = View.generateViewId()
            val tempBtn = MaterialButton(activity, null)
            tempBtn.text = "4K"
            val closeActivityCallback = DialogAction(this, 0)
            // minWidth on the button and minimumWidth on the view are separate limits. Both are
            // set to zero so the short labels can shrink the buttons.
            for (button in arrayOf(flashBtn, tempBtn, closeBtn, btnCalib, btnTest)) {
                button.minWidth = 0
                button.minimumWidth = 0
            }
            // Both buttons share one DialogAction and differ only in the index passed to
            // OpenStateClickListener.
            flashBtn.setOnClickListener(OpenStateClickListener(closeActivityCallback, 0))
            tempBtn.setOnClickListener(OpenStateClickListener(closeActivityCallback, 1))
            val flashParams = RelativeLayout.LayoutParams(-2, -2)
            flashParams.addRule(RelativeLayout.ALIGN_TOP, toggleGroupView.id)
            flashParams.addRule(RelativeLayout.RIGHT_OF, closeBtn.id)
            layoutRoot?.addView(flashBtn, flashParams)
            val tempParams = RelativeLayout.LayoutParams(-2, -2)
            tempParams.addRule(RelativeLayout.ALIGN_TOP, toggleGroupView.id)
            tempParams.addRule(RelativeLayout.RIGHT_OF, flashBtn.id)
            layoutRoot?.addView(tempBtn, tempParams)

            // focus slider
            val slider = Slider(activity)
            val sliderParams = RelativeLayout.LayoutParams(-2, -2)
            sliderParams.addRule(RelativeLayout.ABOVE, toggleGroupView.id)
            sliderParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            slider.setValueFrom(-0.3f)
            slider.setValueTo(0.3f)
            slider.id = View.generateViewId()
            layoutRoot?.addView(slider, sliderParams)
            // The slider is wired both ways. Its changes go to SliderChangeListener with this
            // instance, and emissions of CameraConstants.emptyValue go to a SliderValueUpdater
            // that holds the slider.
            val sliderListener = SliderChangeListener(this, 0)
            slider.addOnChangeListener(sliderListener)
            CameraConstants.emptyValue.observe(SliderValueUpdater(slider))

            // Preview/status view
            previewView = AppCompatTextView(activity, null)
            // -1 is MATCH_PARENT, so the status text spans the full width of the root.
            val previewLayout = RelativeLayout.LayoutParams(-1, -2)
            previewLayout.addRule(RelativeLayout.ABOVE, slider.id)
            previewLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            previewView!!.id = View.generateViewId()
            previewView!!.setBackgroundColor(Color.parseColor("#99ffffff"))
            if (layoutRoot != null) {
                layoutRoot.addView(previewView!!, previewLayout)
            }

            // left/right chart overlays
            val left = ChartView(activity)
            leftOverlay = left
            left.visibility = View.INVISIBLE
            // Colour 0 is fully transparent, so the preview shows through behind the charts.
            leftOverlay!!.setBackgroundColor(0)
            val right = ChartView(activity)
            rightOverlay = right
            right.visibility = View.INVISIBLE
            rightOverlay!!.setBackgroundColor(0)
            // In a PercentRelativeLayout, widthPercent 1 gives the full parent width and
            // aspectRatio 1 makes the height equal to it. On a 1080-pixel-wide root, each chart is
            // then 1080 by 1080.
            val overlaysLayout = PercentLayoutParams(0, 0)
            overlaysLayout.addRule(RelativeLayout.ABOVE, previewView!!.id)
            overlaysLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            overlaysLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            overlaysLayout.percentLayoutInfo.aspectRatio = 1f
            overlaysLayout.percentLayoutInfo.widthPercent = 1f
            if (layoutRoot != null) {
                // Index 0 places the charts behind the controls added earlier. Since right is
                // added at 0 afterwards, it ends up behind left.
                layoutRoot.addView(leftOverlay!!, 0, overlaysLayout)
            }
            if (layoutRoot != null) {
                layoutRoot.addView(rightOverlay!!, 0, overlaysLayout)
            }

            // initialize per-camera caches
            calibrationByCamera = LinkedHashMap()
            testByCamera = LinkedHashMap()
            resultsByCamera = LinkedHashMap()
            reportsByCamera = LinkedHashMap()

            // initialize charts
            leftOverlay!!.setData(LineSeriesData())
            rightOverlay!!.setData(LineSeriesData())
        }
    }

    /**
     * Returns the screen tracker, or null outside the global region.
     * The analytics client and the tracker are created on first use.
     */
    fun getTracker(): AnalyticsTracker? {
        // Outside Region2.Global nothing is created, and both cached fields keep their current
        // values.
        if (BundleCodec.region != Region2.Global) {
            return null
        }

        if (tracker == null) {
            // ctx!! throws if ContextHolder holds no live context.
            val ctx = ContextHolder.contextRef?.get()
            tracker = zzbx.zzg(ctx!!).zzc()
        }

        if (trackerCache == null) {
            val holder = tracker
            var local: AnalyticsTracker? = null
            if (holder != null) {
                val aid = AnalyticsConfig.trackingId
                // The tracker is built while holding a lock on the client, then enabled, with its
                // &cd field set to Scan.
                synchronized(holder) {
                    val newTracker = AnalyticsTracker(holder.core as zzbx, aid)
                    newTracker.zzW()
                    local = newTracker
                }
            }
            // If the client is null, this stays null and the next call tries again.
            trackerCache = local
            local?.enabled = true
            local?.set("&cd", "Scan")
        }

        return trackerCache
    }

    // CAMERA is always requested. Both location permissions are added only when the manifest
    // declares fine location and, if a vendor context is found, it requires location. For example,
    // a vendor found with requireLocation false asks for CAMERA alone. Nothing happens while the
    // fragment has no activity.
    fun requestCameraPermissions() {
        val activity = fragment.getActivity()
        if (activity != null) {
            val requiredPermissions = arrayListOf("android.permission.CAMERA")

            // location is requested unless the vendor's context says it is not needed
            val vendorId = ScanFragment.vendorId
            val context = if (vendorId != null) SdkContextRegistry.findByName(vendorId) else null
            if (vendorId == null || context == null || context.requireLocation) {
                val requestedPermissions =
                    activity.packageManager.getPackageInfo(activity.packageName, 4096).requestedPermissions
                if (requestedPermissions?.contains("android.permission.ACCESS_FINE_LOCATION") == true) {
                    requiredPermissions.add("android.permission.ACCESS_FINE_LOCATION")
                    requiredPermissions.add("android.permission.ACCESS_COARSE_LOCATION")
                }
            }

            val hostFragment = fragment
            // CAMERA is always first, so first() cannot throw. The rest, which may be empty, are
            // passed as varargs.
            val firstRequired = requiredPermissions.first()
            val otherRequired = requiredPermissions.subList(1, requiredPermissions.size).toTypedArray()
            val hostActivity = hostFragment.requireActivity()
            val request = hostActivity.permissionsBuilder(firstRequired, *otherRequired).build()

            // Throws ClassCastException if the activity is not a HostActivity.
            val resultHandler = ResultHandler(request, this, activity as HostActivity, vendorId)
            request.addListener(resultHandler)
            request.send()
        }
    }

    // The popup is 80% of the fragment view in each dimension, truncated, so a 1080 by 1920 view
    // gives 864 by 1536, shown centred. fragment.view!! throws when the fragment has no view. Only
    // R.id.detail_limited_touch gets a click handler, and that handler receives the popup and the
    // output.
    fun showReportPopup(action: Action, output: JNIProccessor.ProcessorOutput) {
        val layout = fragment.getLayoutInflater().inflate(R.layout.fragment_trail_warning, null)
        val popup = PopupWindow(layout)
        popup.width = (fragment.view!!.width * 0.8).toInt()
        popup.height = (fragment.view!!.height * 0.8).toInt()
        popup.showAtLocation(fragment.view, Gravity.CENTER, 0, 0)
        if (layout != null) {
            val view = layout.findViewById<View>(R.id.detail_limited_touch)
            view?.setOnClickListener(ClickDispatcher(action, popup, output, 1))
        }
    }

    // Nothing is posted when the fragment is detached, and the task runs later on the main thread,
    // not before this method returns.
    fun showProcessorResult(q: FullResult, output: JNIProccessor.ProcessorOutput) {
        // Mode 0 is the result path, as for showProcessorError; mode 1 is the OCR dialog of showOCRResult.
        val activity = fragment.getActivity()
        activity?.runOnUiThread(CalibrationTask(this, q, output, 0))
    }

    /** Shows the OCR dialog, where the text read from a mark is confirmed or corrected. */
    fun showOCRResult(q: FullResult, output: JNIProccessor.ProcessorOutput) {
        // Posted the same way as showProcessorResult, and likewise skipped when there is no
        // activity.
        fragment.getActivity()?.runOnUiThread(CalibrationTask(this, q, output, 1))
    }

    // The context in ContextHolder must be a live Activity, or the !! or the cast throws.
    // BitmapFactory.decodeFile returns null for a missing or unreadable file, which leaves that
    // ImageView empty. When z1 is true, the checkbox gets a red shadow and an error, and a long
    // toast appears. show() needs the main thread.
    fun showCalibrationDialog(q: FullResult, output: JNIProccessor.ProcessorOutput, z1: Boolean) {
        val ctx = ContextHolder.contextRef?.get()!!
        val builder = AlertDialog.Builder(ctx)
        val layout = (ctx as Activity).layoutInflater.inflate(R.layout.fragment_trail_info, null)
        JNIProccessor.JNIProccessorInstanceHolder.mInstance._14(output.getUUID())
        // One DeleteImagesTask built from the output is shared by the cancel, positive and
        // negative handlers, so every way of leaving the dialog gets the same object.
        val i_ = DeleteImagesTask(output)

        (layout.findViewById<View>(R.id.detail_trail_import_select_api) as ImageView).setImageBitmap(
            BitmapFactory.decodeFile(output.getRestoreImage())
        )
        (layout.findViewById<View>(R.id.detail_trail_info_img2) as ImageView).setImageBitmap(
            BitmapFactory.decodeFile(output.getOCRImage())
        )
        (layout.findViewById<View>(R.id.detail_trail_info_label) as TextView).setText(R.string.camerause)
        builder.setView(layout)

        builder.setOnCancelListener(CancelDeleteListener(i_, this))

        if (z1) {
            val btn = layout.findViewById<View>(R.id.detail_trail_notice_text) as CheckBox
            btn.setShadowLayer(5f, 0f, 0f, Color.RED)
            btn.setError(fragment.getResources().getString(R.string.camera_error_keyboard2))
            Toast.makeText(fragment.getActivity(), R.string.camera_error_keyboard2, Toast.LENGTH_LONG).show()
            btn.isFocusable = true
        }

        builder.setPositiveButton(R.string.settings, OcrConfirmListener(layout, this, q, output, i_))
        builder.setNegativeButton(R.string.close, DialogClickListener2(2, i_, this))

        val hostActivity = fragment.getActivity()
        val service = hostActivity?.getSystemService("window")
        val windowManager = service as WindowManager
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)

        // show() builds and displays the dialog. Its window is then resized to wrap content in
        // both directions.
        val dialog = builder.show()
        val win = dialog.window
        win?.setLayout(-2, -2)
    }

    // Has the same effect as showProcessorResult: both post CalibrationTask in mode 0.
    fun showProcessorError(q: FullResult, output: JNIProccessor.ProcessorOutput) {
        val activity = getFragmentActivity()
        activity?.runOnUiThread(CalibrationTask(this, q, output, 0))
    }

    // Returns null once the fragment is detached from its activity.
    private fun getFragmentActivity() = fragment.getActivity()

    /**
     * While a progress state is shown, asks for confirmation in a dialog;
     * otherwise switches to a new progress state in the panel and runs the action.
     */
    fun showDialogOrPanel(action: Action) {
        // panel is null when the fragment has no view. The else branch then still stores the new
        // state and runs the action, and skips only the panel steps.
        val root = fragment.view
        val panel = root?.findViewById<RelativeLayout>(R.id.detail_limited_features)
        val activityRef = fragment.getActivity()
        // A missing or finishing activity stops this method.
        if (activityRef != null && !activityRef.isFinishing) {
            val status = statusData
            // Only a PreviewFrameTask counts as a running state. Any other value, including null
            // on the first call, takes the else branch.
            if (status.value is PreviewFrameTask) {
                (activeDialog as UiCallback?)?.onShow()
                val fragmentManager = fragment.requireActivity().supportFragmentManager
                val confirmAction = ActionTask(this, panel, action, 2)
                val dialogFactory = AppDialogFactory()
                // Cancelling is turned off on the factory and also on its dialog if that already
                // exists, so the user must press a button.
                dialogFactory.isCancelable = false
                val dialog = dialogFactory.dialog
                if (dialog != null) {
                    dialog.setCancelable(false)
                }
                // The negative listener gets the fragment manager, the action and an ActionTask in
                // mode 2 that holds the panel.
                dialogFactory.negativeListener = ConfirmDialogListener(fragmentManager, action, confirmAction)
                dialogFactory.show(fragmentManager, "")
            } else {
                (activeDialog as UiCallback?)?.onHide()
                val activity = fragment.getActivity()!!
                // Each switch creates a fresh PreviewFrameTask. Setting the value needs the main
                // thread and feeds the mediator's statusData source.
                status.value = PreviewFrameTask(activity, this)
                if (panel != null) {
                    // Old views are cleared before the new state is attached to the panel.
                    panel.removeAllViews()
                }
                if (panel != null) {
                    (status.value as PreviewController?)?.attachView(panel)
                }
                // The action runs after the state swap, so it sees the new statusData value.
                action.invoke()
            }
        }
    }

    fun finalize() {}
}
