/*
 * Collects per-device camera configuration into one mutable object. Construction reads a block of
 * shared-preference values, probes the first camera's sensor size and a system property, and fills
 * a table from model names to device-model strings. It then passes itself, the sensor size and the
 * device name to ModelSettingsApplier. Afterwards the preference-backed fields stay live, because
 * the object registers itself as a change listener and onSharedPreferenceChanged rewrites the same
 * fields by key. Derived getters such as position, getTorchMode, captureSizeValue and
 * isZoomEnabled combine the preference strings, where "Default" defers to a model value, with the
 * values set for the model. When the FlagHolder flag is on, the constructor also writes a JSON
 * summary per matched model and a dump of the model table to the app's external files directory.
 */
package app.camera

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import app.activation.ScanFragment
import app.collect.ContextHolder
import app.flags.FlagHolder
import app.net.S3Params
import app.net.SdkContextRegistry
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import kotlin.jvm.internal.Ref
import java.io.InputStreamReader
import java.io.PrintWriter
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Per-device camera configuration. Values come from the shared preferences (kept in sync
 * through the preference change listener), from the built-in model table and from the
 * settings applied for the matched device model.
 */
class CameraSettings(KDeviceName: String) : SharedPreferences.OnSharedPreferenceChangeListener {

    @JvmField
    var label: String? = null
    /**
     * Written in this class only through setUnsupported; its value at the end of the applier call
     * is what the JSON summary records under "unsupported".
     */
    @JvmField
    var unsupported: Boolean = false
    @JvmField
    var autoFocus = false
    @JvmField
    var flashOn = false
    @JvmField
    var zoomLocked = false
    /**
     * Recorded in the JSON summary under "4K"; only setUse4K writes it in this class.
     */
    @JvmField
    var use4K = false
    @JvmField
    var maxShutter = 0
    @JvmField
    var ready = false
    /**
     * Returned by positionY except in info mode, where positionY is 0.
     */
    @JvmField
    var posYOffset = 0.0f
    @JvmField
    var dirty = false
    @JvmField
    var pixelLimit = 0
    @JvmField
    var scaleFactor = 0.0f
    @JvmField
    var retryCount = 0
    @JvmField
    var frameCount = 0
    @JvmField
    var focusDistance = 0.0f
    @JvmField
    var cameraKit = false
    @JvmField
    var reloaded = false
    @JvmField
    var autoZoom = false
    @JvmField
    var sensorBounds: IntArray? = null
    @JvmField
    var hasQr = false
    @JvmField
    var sizeMap: callbacks.Transformer? = null
    /**
     * Fallback of captureSizeValue when captureResolution is "Default"; previewSizeValue falls
     * back to captureSize instead.
     */
    @JvmField
    var previewSize: Size2? = null
    /**
     * Fallback of previewSizeValue when previewResolution is "Default".
     */
    @JvmField
    var captureSize: Size2? = null
    @JvmField
    var exposureBase = 0.0f
    @JvmField
    var exposureOffset = 0.0f
    /**
     * Null until applyDefaultSet stores DefaultSetTransformer. Because the type is the
     * star-projected Function1<*, *>, a caller has to cast it before invoking it.
     */
    @JvmField
    var defaultSet: Function1<*, *>? = null
    @JvmField
    var hasFocus = false
    /**
     * Null until applyFallbackSet, or its alias applySecondarySet, stores FallbackSetTransformer;
     * the same cast is needed before invoking it.
     */
    @JvmField
    var fallbackSet: Function1<*, *>? = null
    @JvmField
    var closed = false
    @JvmField
    var reserved = false
    /**
     * Nullable bound that only setMaxWidth writes here; null means no model value was given.
     * minWidth has setMinWidth, and minHeight has no setter in this class.
     */
    @JvmField
    var maxWidth: Int? = null
    @JvmField
    var minWidth: Int? = null
    @JvmField
    var minHeight: Int? = null
    /**
     * Included in the JSON summary as [left, top, right, bottom] only when it is non-null at that
     * point in construction.
     */
    @JvmField
    var cropRegion: Rect? = null
    /**
     * True when the application package name starts with a fixed prefix, or when
     * ScanFragment.vendorId is set and the registry entry found for it has infoOnly true. A
     * missing entry counts as false through the == true comparison. It is fixed at construction
     * and feeds isInfoMode and getTorchMode. The !! means an application context must already be
     * held in ContextHolder, or construction throws.
     */
    @JvmField
    val isInternalBuild: Boolean = ContextHolder.contextRef?.get()!!.applicationInfo.packageName.startsWith("com.infotoo.super.") || (ScanFragment.vendorId != null && SdkContextRegistry.findByName(ScanFragment.vendorId!!)?.infoOnly == true)
    /**
     * Lazy, so CameraFeature.FEATURE_0 is invoked at most once, on the first read. getTorchMode
     * reads it only when isInternalBuild is false, because || short-circuits. The result is cast
     * to Boolean, so a value of any other type throws ClassCastException at that first read.
     */
    @JvmField
    val valueProvider: Lazy<Boolean> = lazy { CameraFeature.FEATURE_0.invoke() as Boolean }
    /**
     * Prefix check on the application package name, fixed at construction; isRestricted copies it.
     */
    @JvmField
    val isExcalibur: Boolean = ContextHolder.contextRef?.get()!!.applicationInfo.packageName.startsWith("excalibur")
    /**
     * Default shared preferences of the held context. init reads from them and registers this
     * object on them as a listener.
     */
    @JvmField
    val prefs: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(ContextHolder.contextRef?.get()!!)
    /**
     * -0.1 only for one exact Build.MODEL and Build.BRAND pair, and 0 for every other device.
     * position returns it in info mode.
     */
    @JvmField
    val offset: Float =
        if (Build.MODEL == "HT730" && Build.BRAND == "unitech") -0.1f else 0.0f
    /**
     * Empty until matchDeviceModel succeeds; it then holds the full device list of the matched
     * key. The constructor writes one JSON file per entry, so an empty array writes none.
     */
    @JvmField
    var models =
        arrayOf<String>()
    /**
     * Starts true, and true is also its preference default, unlike the other boolean preferences
     * here, which default to false.
     */
    @JvmField
    var focusCheckDisabled = true
    @JvmField
    var skipBarcode = false
    @JvmField
    var overrideCenterY = false
    @JvmField
    var centerY = 0.0f
    @JvmField
    var defaultScale = 0.0f
    /**
     * Preference string. In getTorchMode, "Default" defers to torchValue, "On" gives "torch", and
     * any other value gives "off".
     */
    @JvmField
    var torchMode = "Default"
    @JvmField
    var markStatus = "Default"
    @JvmField
    var cameraIdSetting = "Default"
    /**
     * Either "Default" or a size written as WIDTHxHEIGHT. For example, "1280x720" becomes
     * Size2(1280, 720) through parseSize; any other text throws when previewSizeValue is read.
     */
    @JvmField
    var previewResolution = "Default"
    /**
     * Same format as previewResolution; it is parsed by captureSizeValue.
     */
    @JvmField
    var captureResolution = "Default"
    @JvmField
    var skipCaptureSurface = "Default"
    /**
     * Model-level torch value that getTorchMode returns while torchMode is "Default";
     * setTorchValue replaces it.
     */
    @JvmField
    var torchValue = "torch"
    /**
     * In the summary, "Default" defers to cam2Override, and any other value maps to whether it
     * equals "On".
     */
    @JvmField
    var cam2Setting = "Default"
    @JvmField
    var edgeMode = "Default"
    @JvmField
    var denoiseMode = "Default"
    @JvmField
    var torchDefault = "torch"
    /**
     * Starts at 999; applyZoomLimit lowers it to 250.
     */
    @JvmField
    var zoomLimit = 999
    @JvmField
    var exposureMinB = 999
    @JvmField
    var zoomMax = 999.0f
    /**
     * Initialized true and set true again in init before the applier runs; setSensorReady can
     * change it.
     */
    @JvmField
    var sensorReady = true
    /**
     * Declared true, but init sets it to false before the applier runs, so false is the value a
     * model starts from.
     */
    @JvmField
    var previewOn = true
    /**
     * Backs previewOption and follows its preference live through the listener.
     */
    @JvmField
    var enableTextureView = false
    @JvmField
    var autoExposure = true
    /**
     * Read by isZoomEnabled. "Default" defers to autoZoom, "On" enables zoom, and anything else
     * disables it.
     */
    @JvmField
    var zoomMode = "Default"
    @JvmField
    var dontBin = "Default"
    @JvmField
    var highQualityPreview = "Default"
    @JvmField
    var remoteAuth = "Default"
    @JvmField
    var operationMode = "Default"
    @JvmField
    var forceChineseServer = false
    /**
     * Null unless the system property carries a marksize_ triple or setOptimalSize is called. A
     * null value is left out of the JSON summary.
     */
    @JvmField
    var optimalSize: Int? = null
    /**
     * Nothing in this class reassigns it.
     */
    @JvmField
    var serverEndpoint = S3Params("HK", "ap-east-1", "api2.service.example", false)
    /**
     * Derived from the marksize_ triple as max divided by optimal, or set by setMaxRatio; a null
     * value is left out of the summary.
     */
    @JvmField
    var maxRatio: Float? = null
    @JvmField
    var minRatio: Float? = null
    @JvmField
    var uploadClearImage = false
    /** Whether the scan page's preview draws on a TextureView rather than a GLSurfaceView. */
    val previewOption: Boolean
        get() = enableTextureView
    /** Whether the scan page's auto-mode toggle is shown even when the mode is off. */
    @JvmField
    var showToggle = true

    /**
     * True only for exactly "auto"; a null autoMode gives false. init sets "auto" before the
     * applier runs, and setAutoMode can change it.
     */
    fun isAutoMode(): Boolean = autoMode == "auto"

    /**
     * Null maps to "off", so callers get a non-null name even after setAutoMode(null).
     */
    fun modeName(): String = autoMode ?: "off"
    /** Whether the focus stays where calibration put it rather than searching again. */
    @JvmField
    var focusLocked = false
    /** Whether the legacy camera is set to low contrast, where it offers that. */
    @JvmField
    var lowContrast = false
    /** Whether the camera2 session leaves the third (analysis) reader out. */
    @JvmField
    var lowerOutput = false
    /** Whether a mode switch reopens the camera with the vendor's settings. */
    @JvmField
    var isNumericResult = false
    /** Whether a capture ends the scan. */
    @JvmField
    var autoStop = false
    /**
     * First line of a sysfs camera-type file, or null when the file is missing, unreadable or
     * empty. It is read once at construction.
     */
    @JvmField
    val rearCamType: String? = readFirstLine("/sys/class/camera/rear/rear_camtype")
    /**
     * Collects camera type strings from two system properties and then from several sysfs files.
     * Any exception, such as exec failing, makes the whole value null rather than a partial list.
     */
    @JvmField
    val cameraTypes: ArrayList<String>? = try {

        val cameraTypes = ArrayList<String>()

        val commands = arrayOf(
            "getprop persist.camera.module.info",
            "getprop persist.camera.module.infoext"
        )

        // Each property value is split on ";" and the empty pieces are dropped, so "a;b;" gives a
        // and b. A command that prints nothing yields a null first line, and the safe call turns
        // that into null, which filterNotNull removes.
        listOf(*commands)
            .map {
                // The process is destroyed as soon as its first line has been read; any further
                // output is discarded.
                val process = Runtime.getRuntime().exec(it)
                val aliases = process.inputStream.bufferedReader().readLine()
                process.destroy()
                aliases?.split(";")
            }
            .filterNotNull()
            .flatten()
            .filter { it.isNotEmpty() }
            .forEach { cameraTypes.add(it) }

        // The sysfs contents are appended after the property values, in the order listed.
        // readFirstLine turns unreadable files into null, and they are skipped, so these files
        // never make the list null.
        listOf(
            "/sys/class/camera/rear/rear_camtype",
            "/sys/class/camera/rear/rear2_camtype",
            "/sys/class/camera/rear/rear3_camtype",
            "/sys/class/camera/rear/rear4_camtype",
            "/sys/class/camera/front/front_camtype",
            "/sys/class/camera/front/front2_camtype"
        )
            .map { readFirstLine(it) }
            .filterNotNull()
            .forEach(cameraTypes::add)

        cameraTypes
    } catch (e: Exception) {
        null
    }
    @JvmField
    val totalMemory: Long = try {
        val context = ContextHolder.contextRef?.get()!!
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(memoryInfo)
        memoryInfo.totalMem
    } catch (e: Exception) {
        0L
    }
    @JvmField
    var torchAllowed = true
    /**
     * Maps a model name to the device-model strings that matchDeviceModel compares as prefixes or
     * suffixes; registerModelDevices fills it during init. As a HashMap it has no fixed iteration
     * order, which carries into the model.json dump.
     */
    @JvmField
    val modelDeviceMap = HashMap<String, Array<String>>()
    /**
     * Empty until init sets "default". A successful matchDeviceModel replaces it with the matched
     * key, and it names the summary file <defaultModelName>.json.
     */
    @JvmField
    var defaultModelName = ""
    @JvmField
    var disableExposure = false
    /**
     * Parsed from a string preference, so a stored value that is not an integer throws
     * NumberFormatException from the constructor or from the listener.
     */
    @JvmField
    var fixIso = 50
    /**
     * Parsed the same way as fixIso, but to Long; the default of 10000000 applies when the key is
     * absent.
     */
    @JvmField
    var fixShutter = 10000000L
    @JvmField
    var exposureValue = 0
    @JvmField
    var abnormalCapture = false
    @JvmField
    var relaxMarkRatio = false
    @JvmField
    var maxRatioEnabled = false
    @JvmField
    var alternativeCamera = false
    @JvmField
    var skipDetection = false
    @JvmField
    var relaxMarkRatioColor = false
    @JvmField
    var autoMode: String? = null
    @JvmField
    var secondaryAutoMode: String? = null
    /**
     * If it is still null at the end of construction, it takes autoMode; useMacroMode sets it to
     * "macro".
     */
    @JvmField
    var macroMode: String? = null
    /**
     * Tri-state. While it is null the "cam2" summary entry is left out, because org.json drops
     * null values. When info mode is on, it is forced to true after the summary files are written.
     */
    @JvmField
    var cam2Override: Boolean? = null
    /**
     * Set by markCalibrated or by its alias applyModelPreset.
     */
    @JvmField
    var calibrated = false
    @JvmField
    var infoOnly = false
    @JvmField
    var disableSD = false
    @JvmField
    var saveSuperqrPreview = false
    @JvmField
    var screenDetectorMode = false
    @JvmField
    var simulateInteractiveOo = false
    @JvmField
    var disableSmallAperture = false
    @JvmField
    var useTflite = false
    /**
     * String preference parsed to Int, with a default of 15.
     */
    @JvmField
    var screenRatio = 15
    @JvmField
    var forceCamera2Jpeg = false
    @JvmField
    var dontZoom = false
    @JvmField
    var saveRaw = false
    @JvmField
    var manualTakePicture = false
    @JvmField
    var simulateNotCalibrated = false
    @JvmField
    var smartphoneDynamicUpdate = false
    @JvmField
    val extras = Bundle()
    @JvmField
    var exposureCompensation = -100
    @JvmField
    var torchAllowed2 = true
    /**
     * A LinkedHashMap, so iteration follows insertion order.
     */
    @JvmField
    val paramsMap = LinkedHashMap<String, Any>()
    @JvmField
    val cache = HashMap<String, Any>()
    /**
     * -999 is both the initializer and the preference default.
     */
    @JvmField
    var sharpness = -999
    /**
     * Copies isExcalibur. This works only because isExcalibur is declared above it, since Kotlin
     * runs property initializers in declaration order.
     */
    @JvmField
    val isRestricted = isExcalibur

    /**
     * Runs after every property declared above it but before cropRegionReset, hasFocusReset and
     * legacyMode. Those three are declared later in the class, so their initializers run after
     * this block.
     */
    init {
        prefs.getString("smartdevice_config", null)
        // SharedPreferences keeps its listeners in a weak map, so change callbacks stop once
        // nothing else holds a reference to this object.
        prefs.registerOnSharedPreferenceChangeListener(this)
        // update params
        overrideCenterY =
            prefs.getBoolean("certieye_override_center_y", false)
        // Stored as a whole percent: a preference value of 45 gives 0.45.
        centerY = prefs.getInt("certieye_center_y", 0) / 100.0f
        exposureValue =
            prefs.getInt("certieye_exposure_value", 0)
        torchMode = prefs.getString("certieye_enable_torch", "Default")!!
        markStatus =
            prefs.getString("mark_status", "Default")!!
        infoOnly =
            prefs.getBoolean("certieye_info_only", false)
        cam2Setting =
            prefs.getString("certieye_enable_v2_camera", "Default")!!
        focusCheckDisabled =
            prefs.getBoolean("certieye_disable_focus_checking", true)
        disableSD = prefs.getBoolean("certieye_disable_s_d", false)
        abnormalCapture = prefs.getBoolean(
            "abnormal_capture",
            false
        )
        relaxMarkRatio =
            prefs.getBoolean("certieye_relax_mark_ratio", false)
        skipDetection =
            prefs.getBoolean("certieye_skip_detection", false)
        relaxMarkRatioColor =
            prefs.getBoolean("certieye_relax_mark_ratio_color", false)
        maxRatioEnabled = prefs.getBoolean("certieye_max_ratio", false)
        skipBarcode = prefs.getBoolean("skip_barcode", false)
        disableExposure =
            prefs.getBoolean("disable_exposure", false)
        // toInt throws NumberFormatException for a non-numeric stored string, which aborts
        // construction.
        fixIso =
            prefs.getString("certieye_fix_iso", "50")!!.toInt()
        fixShutter = prefs.getString("fix_shutter_time", "10000000")!!.toLong()
        saveSuperqrPreview = prefs.getBoolean(
            "certieye_save_superqr_preview_image",
            false
        )
        uploadClearImage =
            prefs.getBoolean("certieye_upload_clear_image", false)
        useTflite = prefs.getBoolean("certieye_use_tflite", false)
        screenDetectorMode =
            prefs.getBoolean("certieye_screen_detector_mode", false)
        screenRatio =
            prefs.getString("certieye_screen_detector_ratio", "15")!!.toInt()
        forceCamera2Jpeg =
            prefs.getBoolean(
                "certieye_force_camera2_use_jpeg",
                false
            )
        alternativeCamera = prefs.getBoolean("certieye_alternative_camera", false)
        sharpness = prefs.getString("certieye_camera1_sharpness", "-999")!!.toInt()
        dontZoom = prefs.getBoolean("certieye_dont_zoom", false)
        saveRaw = prefs.getBoolean("certieye_save_raw", false)
        manualTakePicture =
            prefs.getBoolean("certieye_manual_take_picture", false)
        simulateNotCalibrated =
            prefs.getBoolean("certieye_simulate_not_calibrated", false)
        edgeMode = prefs.getString("certieye_edge_mode", "Default")!!
        denoiseMode =
            prefs.getString("certieye_denoise_mode", "Default")!!
        enableTextureView = prefs.getBoolean(
            "certieye_enable_texture_view",
            false
        )
        prefs.getBoolean("certieye_disable_surface_control", false)
        simulateInteractiveOo =
            prefs.getBoolean("certieye_simulate_interactive_oo", false)
        disableSmallAperture = prefs.getBoolean(
            "certieye_disable_small_aperture_for_supported_phone",
            false
        )
        smartphoneDynamicUpdate = prefs.getBoolean(
            "certieye_enable_smartphone_dynamic_update",
            false
        )
        dontBin = prefs.getString("certieye_enable_dont_bin", "Default")!!
        zoomMode =
            prefs.getString("certieye_zoom_mode", "Default")!!
        forceChineseServer =
            prefs.getBoolean("certieye_force_chinese_server", false)
        cameraIdSetting =
            prefs.getString("certieye_camera_id", "Default")!!
        previewResolution = prefs.getString(
            "certieye_preview_resolution",
            "Default"
        )!!
        captureResolution = prefs.getString(
            "certieye_capture_resolution",
            "Default"
        )!!
        skipCaptureSurface = prefs.getString(
            "certieye_skip_capture_surface",
            "Default"
        )!!
        operationMode = prefs.getString(
            "certieye_operation_mode",
            "Default"
        )!!
        highQualityPreview = prefs.getString(
            "certieye_save_high_quality_preview",
            "Default"
        )!!
        remoteAuth = prefs.getString("certieye_remote_auth", "Default")!!
        // Baseline values set before the applier runs, so a model can override them. defaultScale
        // 0.125 is what position returns when neither info mode nor the center-y override applies.
        defaultModelName = "default"
        autoMode = "auto"
        secondaryAutoMode = "auto"
        defaultScale = 0.125f
        sensorReady = true
        previewOn = false
        // Stays null when the camera service, the first camera id or its pixel array size is
        // unavailable. Every such failure, including an empty id list, is swallowed by the catch
        // below.
        var sensorSize: Size2? = null
        try {
            val manager =
                ContextHolder.contextRef?.get()!!
                    .getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val pixelArraySize =
                manager.getCameraCharacteristics(manager.cameraIdList[0])
                    .get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)
            sensorSize = Size2(
                pixelArraySize!!.width,
                pixelArraySize.height
            )
        } catch (e: Exception) {
        }
        // First line printed by getprop for a system property. It is null on IOException or when
        // nothing is printed, and use closes the reader either way.
        val calibrationProperty = try { BufferedReader(
            InputStreamReader(
                Runtime.getRuntime().exec("getprop log.tag.CertiEye.nocal").inputStream,
                Charsets.UTF_8
            ), 8192
        ).use { it.readLine() } } catch (e: IOException) { null }
        // True only for the exact value "1" or for a package name with the fixed prefix. The regex
        // below needs a marksize_ string, so a single property value cannot both set this flag and
        // the ratios.
        val hasTypeConfig =
            calibrationProperty == "1" || ContextHolder.contextRef?.get()!!.packageName.startsWith(
                "excalibur"
            )
        // For example, "marksize_80_100_120" gives optimalSize 100, minRatio 0.8 and maxRatio 1.2.
        // find matches anywhere in the line. An optimal of 0 makes the float divisions yield
        // Infinity or NaN instead of throwing.
        calibrationProperty?.let {
            """marksize_([\d]+)_([\d]+)_([\d]+)""".toRegex().find(it)?.destructured?.let { (min, optimal, max) ->
                optimalSize = optimal.toInt()
                minRatio = min.toFloat() / optimal.toFloat()
                maxRatio = max.toFloat() / optimal.toFloat()
            }
        }
        // Fills modelDeviceMap before the applier is invoked, so any lookup through
        // matchDeviceModel or matchModelPrefix during that call sees the full table.
        registerModelDevices()
        // The applier gets the type-config flag, this object and a Ref.ObjectRef holding the
        // sensor size, which may be null. It is then invoked with the constructor's device name.
        ModelSettingsApplier(
            hasTypeConfig,
            this,
            Ref.ObjectRef<Any?>().also { it.element = sensorSize }
        ).invoke(KDeviceName)

        // Snapshot of the settings after the applier has run. org.json drops keys whose value is
        // null, so optimal, min, max and the sizes appear only when they are set. torch is true
        // for any torch mode other than "off". captureSizeValue and previewSizeValue parse their
        // preference strings here, so a malformed resolution preference throws from the
        // constructor.
        val json = JSONObject()
            .put("unsupported", unsupported)
            .put("models", JSONArray(models.toList()))
            .put("cam2", if (cam2Setting == "Default") cam2Override else cam2Setting == "On")
            .put("optimal", optimalSize)
            .put("camera_kit", cameraKit)
            .put("min", minRatio)
            .put("max", maxRatio)
            .put("w", captureSizeValue?.width)
            .put("h", captureSizeValue?.height)
            .put("pos", position)
            .put("posY", positionY)
            .put("pw", previewSizeValue?.width)
            .put("ph", previewSizeValue?.height)
            .put("torch", getTorchMode() != "off")
            .put("4K", use4K)
        // crop_region is added only if setCropRegion left a region by this point; the array order
        // is left, top, right, bottom.
        cropRegion?.let {
            json.put("crop_region", JSONArray(arrayListOf(it.left, it.top, it.right, it.bottom)))
        }
        json.toString(4)

        // save the resulting settings per brand/model and for the matched model name
        if (FlagHolder.enabled.get()) {
            // getExternalFilesDir can return null when external storage is unavailable; directory
            // creation is skipped in that case.
            val dir = ContextHolder.contextRef?.get()!!
                .getExternalFilesDir(null)
            if (dir != null && !dir.exists()) {
                dir.mkdirs()
            }
            // Per-brand folder named by Build.BRAND, lowercased with the default locale.
            val brandDir = File(
                dir,
                Build.BRAND.lowercase(Locale.getDefault())
            )
            if (!brandDir.exists()) {
                brandDir.mkdirs()
            }
            // One file per device string of the matched model, each holding {"v2": summary}; for
            // example, an entry "AB-L29" becomes ab-l29.json. A PrintWriter that cannot open its
            // file throws FileNotFoundException out of the constructor.
            models.forEach {
                val modelFileName = "${it.lowercase(Locale.getDefault())}.json"
                val modelSaveFile = File(
                    brandDir,
                    modelFileName
                )
                val pw = PrintWriter(modelSaveFile)
                pw.write(
                    JSONObject()
                        .put("v2", json)
                        .toString(4)
                )
                pw.close()
            }
            // Written even when no model matched. In that case the name is "default" unless
            // setDefaultModelName changed it during the applier call.
            val modelSaveFile = File(
                dir,
                "${defaultModelName}.json"
            )
            val pw = PrintWriter(modelSaveFile)
            pw.write(
                JSONObject()
                    .put("v2", json)
                    .toString(4)
            )
            pw.close()
        }
        // Applied after the summary files, so those files record cam2Override as it was before
        // this override.
        if (isInfoMode) {
            cam2Override = true
        }

        // dump the model table
        if (FlagHolder.enabled.get()) {
            val dir = ContextHolder.contextRef?.get()!!
                .getExternalFilesDir(null)
            if (dir != null && !dir.exists()) {
                dir.mkdirs()
            }
            val modelSaveFile = File(
                dir,
                "model.json"
            )
            val pw = PrintWriter(modelSaveFile)
            pw.write("{")
            modelDeviceMap.entries.forEachIndexed { index, entry ->
                pw.write("\"${entry.key}\" : [${entry.value.joinToString(",") { LensInfoMapper.quoteFilter.transform(it) as CharSequence }}]")
                if (index != modelDeviceMap.size - 1) {
                    pw.write(",\n")
                }
            }
            pw.write("}")
            pw.close()
        }

        // Reset after the applier has run, so construction ends with calibrated false even if
        // markCalibrated or applyModelPreset was called during it.
        calibrated = false
        // Falls back to autoMode, which init set to "auto" before the applier ran. A value set
        // earlier through useMacroMode is kept.
        if (macroMode == null) {
            macroMode = autoMode
        }
    }

    /**
     * setExposureOffset, setExposureBase and the apply* methods below take no argument; each one
     * writes a single fixed constant or object into its field.
     */
    fun setExposureOffset() {
        exposureOffset = -7.7265f
    }

    fun setExposureBase() {
        exposureBase = 80.904f
    }

    /**
     * Sets the human-readable display label for this camera configuration.
     *
     * @param label The display name shown in the UI for this camera
     */
    fun setLabel(label: String?) {
        this.label = label
    }

    /**
     * Plain setters for model configuration. None of them validates its argument, and a null
     * argument clears the value.
     */
    fun setPreviewSize(size: Size2?) {
        previewSize = size
    }

    fun setMaxRatio(ratio: Float?) {
        maxRatio = ratio
    }

    fun setMinRatio(ratio: Float?) {
        minRatio = ratio
    }

    fun setOptimalSize(size: Int?) {
        optimalSize = size
    }

    fun setCaptureSize(size: Size2?) {
        captureSize = size
    }

    fun setUnsupported(flag: Boolean) {
        unsupported = flag
    }

    /**
     * Stores the DefaultSetTransformer object itself, not the result of calling it.
     */
    fun applyDefaultSet() {
        defaultSet = DefaultSetTransformer
    }

    fun applyZoomLimit() {
        zoomLimit = 250
    }

    fun setFocusDistance(distance: Float) {
        focusDistance = distance
    }

    fun applyMaxShutter() {
        maxShutter = 700
    }

    fun applyPixelLimit() {
        pixelLimit = 300
    }

    fun enableRelaxMarkRatioColor() {
        relaxMarkRatioColor = true
    }

    fun markReady() {
        ready = true
    }

    fun enableHasQr() {
        hasQr = true
    }

    /**
     * Sets torchAllowed only; getTorchMode does not consult torchAllowed or torchAllowed2.
     */
    fun enableTorch() {
        torchAllowed = true
    }

    /**
     * Affects isAutoMode and modeName. When it is called during construction, it also changes the
     * value that the end of init copies into a null macroMode.
     */
    fun setAutoMode(mode: String?) {
        autoMode = mode
    }

    /**
     * Setting "macro" before the end of init keeps the constructor from copying autoMode into
     * macroMode.
     */
    fun useMacroMode() {
        macroMode = "macro"
    }

    fun setSecondaryAutoMode(mode: String?) {
        secondaryAutoMode = mode
    }

    fun setMaxWidth(width: Int?) {
        maxWidth = width
    }

    fun markReserved() {
        reserved = true
    }

    /**
     * Used only by the "cam2" summary entry while cam2Setting is "Default". Info mode later forces
     * the value to true.
     */
    fun setCam2Override(value: Boolean?) {
        cam2Override = value
    }

    fun setSensorReady(ready: Boolean) {
        sensorReady = ready
    }

    /**
     * Renames the summary file only if called before init writes it; a later successful
     * matchDeviceModel overwrites the name.
     */
    fun setDefaultModelName(name: String) {
        defaultModelName = name
    }

    fun setMinWidth(width: Int?) {
        minWidth = width
    }

    fun setUse4K(enabled: Boolean) {
        use4K = enabled
    }

    /** The model has its own calibrated settings. */
    fun applyModelPreset() = markCalibrated()

    /**
     * setQrEnabled and markZoomLocked are aliases of enableHasQr and lockZoom.
     */
    fun setQrEnabled() = enableHasQr()

    fun markZoomLocked() = lockZoom()

    /** The sensor's crop region is kept as the model sets it, rather than reset. */
    fun setCropRegionState() {
        // Writes false, the same value the field starts with.
        cropRegionReset = false
    }

    /** The model's secondary parameter set applies where its first one fails. */
    fun applySecondarySet() = applyFallbackSet()

    /** The model's lens preset replaces the one read before. */
    fun applyLensPreset() = markReloaded()

    /**
     * Declared after the init block, so this initializer and the two below run after it. A value
     * written to these fields while the applier runs in init is replaced by these initial values.
     */
    @JvmField
    var cropRegionReset = false
    @JvmField
    var hasFocusReset = true
    @JvmField
    var legacyMode = false

    fun lockZoom() {
        zoomLocked = true
    }

    fun markCalibrated() {
        calibrated = true
    }

    fun markReloaded() {
        reloaded = true
    }

    fun setAutoExposure(autoExposure: Boolean) {
        this.autoExposure = autoExposure
    }

    fun applyFallbackSet() {
        fallbackSet = FallbackSetTransformer
    }

    /**
     * Replaces the 0.125 baseline that position returns when neither info mode nor the center-y
     * override is on.
     */
    fun setDefaultScale(pixelPattern: Float) {
        defaultScale = pixelPattern
    }

    /**
     * Visible only through getTorchMode while torchMode is "Default". Any value other than "off"
     * counts as torch on in the summary.
     */
    fun setTorchValue(value: String) {
        torchValue = value
    }

    companion object {
        /**
         * Splits on a lowercase "x": "1920x1080" gives Size2(1920, 1080), and extra parts, as in
         * "1x2x3", are ignored. Fewer than two parts throws IndexOutOfBoundsException. A part that
         * is not an integer, including one with spaces, throws NumberFormatException.
         */
        @JvmStatic
        fun parseSize(s: String): Size2 {
            val wh = s.split("x")
            return Size2(wh[0].toInt(), wh[1].toInt())
        }

        /**
         * Safely reads the first line from a file and returns its contents as a string.
         * Returns null if the file does not exist or cannot be read.
         */
        @JvmStatic
        fun readFirstLine(path: String): String? {
            val reader: BufferedReader
            var line: String? = null
            // An empty file also yields null, since readLine returns null. close sits in the inner
            // finally, so the reader is released even when readLine throws. FileNotFoundException
            // from opening is an IOException and leaves line null.
            try {
                reader = BufferedReader(FileReader(path))
                try {
                    val firstLine = reader.readLine()
                    line = firstLine
                } finally {
                    reader.close()
                }
            } catch (e: IOException) {
                // File does not exist or cannot be read, ignore
            }
            return line
        }

        /**
         * Always matches by prefix: dashed is the device model to compare and model is the table
         * key. On success it has the same side effects as matchDeviceModel.
         */
        @JvmStatic
        fun matchModelPrefix(settings: CameraSettings, dashed: String, model: String): Boolean {
            return settings.matchDeviceModel(dashed, model, false)
        }
    }

    /**
     * Keeps fields in sync after construction for the listed keys; any other key is ignored.
     * Android delivers these callbacks on the main thread, so a NumberFormatException from a
     * numeric string key is thrown there.
     */
    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        // On recent Android releases, clearing the preferences reports a null key. Returning here
        // leaves every field at its previous value.
        if (prefs == null || key == null) {
            return
        }
        // Each branch reads with the same default as init, so removing a key restores the initial
        // value; for example, removing certieye_center_y sets centerY to 0.
        when (key) {
            "certieye_override_center_y" -> overrideCenterY =
                prefs.getBoolean(key, false)

            "certieye_center_y" -> centerY =
                prefs.getInt(key, 0) / 100.0f

            "certieye_exposure_value" -> exposureValue =
                prefs.getInt(key, 0)

            "certieye_enable_torch" -> torchMode =
                this.prefs.getString(key, "Default")!!

            "mark_status" -> markStatus =
                this.prefs.getString(key, "Default")!!

            "certieye_info_only" -> infoOnly =
                this.prefs.getBoolean(key, false)

            "certieye_enable_v2_camera" -> cam2Setting =
                this.prefs.getString(key, "Default")!!

            "certieye_disable_focus_checking" -> focusCheckDisabled =
                this.prefs.getBoolean(key, true)

            "certieye_disable_s_d" -> disableSD =
                this.prefs.getBoolean(key, false)

            "abnormal_capture" -> abnormalCapture =
                this.prefs.getBoolean(
                    key,
                    false
                )

            "certieye_relax_mark_ratio" -> relaxMarkRatio =
                this.prefs.getBoolean(key, false)

            "certieye_skip_detection" -> skipDetection =
                this.prefs.getBoolean(key, false)

            "certieye_relax_mark_ratio_color" -> relaxMarkRatioColor =
                this.prefs.getBoolean(key, false)

            "certieye_max_ratio" -> maxRatioEnabled =
                this.prefs.getBoolean(key, false)

            "skip_barcode" -> skipBarcode =
                this.prefs.getBoolean(
                    key,
                    false
                )

            "disable_exposure" -> disableExposure =
                this.prefs.getBoolean(key, false)

            "certieye_fix_iso" -> fixIso =
                this.prefs.getString(key, "50")!!.toInt()

            "fix_shutter_time" -> fixShutter =
                this.prefs.getString(key, "10000000")!!.toLong()

            "certieye_alternative_camera" -> alternativeCamera =
                this.prefs.getBoolean(key, false)

            "certieye_enable_texture_view" -> enableTextureView =
                this.prefs.getBoolean(
                    key,
                    false
                )

            "certieye_camera1_sharpness" -> sharpness =
                this.prefs.getString(key, "-999")!!.toInt()

            "certieye_screen_detector_mode" -> screenDetectorMode =
                this.prefs.getBoolean(
                    key,
                    false
                )

            "certieye_screen_detector_ratio" -> screenRatio =
                this.prefs.getString(key, "15")!!.toInt()

            "certieye_use_tflite" -> useTflite =
                this.prefs.getBoolean(key, false)

            "certieye_save_superqr_preview_image" -> saveSuperqrPreview =
                this.prefs.getBoolean(
                    key,
                    false
                )

            "certieye_force_camera2_use_jpeg" -> forceCamera2Jpeg =
                this.prefs.getBoolean(
                    key,
                    false
                )

            "certieye_disable_surface_control" -> this.prefs.getBoolean(key, false)

            "certieye_skip_capture_surface" -> skipCaptureSurface =
                this.prefs.getString(key, "Default")!!

            "certieye_enable_smartphone_dynamic_update" -> smartphoneDynamicUpdate =
                this.prefs.getBoolean(
                    key,
                    false
                )

            "certieye_enable_dont_bin" -> dontBin =
                this.prefs.getString(key, "Default")!!

            "certieye_zoom_mode" -> zoomMode =
                this.prefs.getString(key, "Default")!!

            "certieye_force_chinese_server" -> forceChineseServer =
                this.prefs.getBoolean(
                    key,
                    false
                )

            "certieye_camera_id" -> cameraIdSetting =
                this.prefs.getString(key, "Default")!!

            "certieye_preview_resolution" -> previewResolution =
                this.prefs.getString(
                    key,
                    "Default"
                )!!

            "certieye_capture_resolution" -> captureResolution =
                this.prefs.getString(
                    key,
                    "Default"
                )!!

            "certieye_simulate_not_calibrated" -> simulateNotCalibrated =
                this.prefs.getBoolean(
                    key,
                    false
                )

            "certieye_upload_clear_image" -> uploadClearImage =
                this.prefs.getBoolean(
                    key,
                    false
                )

            "certieye_remote_auth" -> remoteAuth =
                this.prefs.getString(key, "Default")!!

            "certieye_operation_mode" -> operationMode =
                this.prefs.getString(key, "Default")!!

            "certieye_simulate_interactive_oo" -> simulateInteractiveOo =
                this.prefs.getBoolean(
                    key,
                    false
                )

            "certieye_dont_zoom" -> dontZoom = this.prefs.getBoolean(key, false)

            "certieye_manual_take_picture" -> manualTakePicture =
                this.prefs.getBoolean(
                    key,
                    false
                )

            "certieye_save_raw" -> saveRaw = this.prefs.getBoolean(key, false)

            "certieye_disable_small_aperture_for_supported_phone" -> disableSmallAperture =
                this.prefs.getBoolean(
                    key,
                    false
                )

            "certieye_edge_mode" -> edgeMode = this.prefs.getString(key, "Default")!!

            "certieye_denoise_mode" -> denoiseMode =
                this.prefs.getString(key, "Default")!!

            "certieye_save_high_quality_preview" -> highQualityPreview =
                this.prefs.getString(
                    key,
                    "Default"
                )!!
        }
    }

    /**
     * Keys are model names, and values are device-model strings that matchDeviceModel compares
     * case-insensitively, as prefixes unless it is asked for suffixes. An entry ending in "-",
     * such as "JKM-", covers every model code that starts with it. This is plain assignment, so a
     * second call replaces each key's array rather than appending to it.
     */
    fun registerModelDevices() {
        modelDeviceMap["pixel3"] = arrayOf("Pixel 3")
        modelDeviceMap["huawei_y7_pro_2019"] = arrayOf("DUB-LX2")
        modelDeviceMap["huawei_y9_prime_2019"] = arrayOf("STK-L22")
        modelDeviceMap["huawei_y9_2019"] = arrayOf("JKM-")
        modelDeviceMap["mi_8"] = arrayOf("MI 8")
        modelDeviceMap["mate10_pro"] = arrayOf("BLA-L29")
        modelDeviceMap["cubot_p20"] = arrayOf("CUBOT_P20")
        modelDeviceMap["mi_mix_2"] = arrayOf("MIX 2")
        // A key matches if any one of its strings matches, and the whole array then becomes
        // models.
        modelDeviceMap["s4"] = arrayOf(
            "GT-I9500", "GT-I9505", "SHV-E300", "SGH-I337", "SGH-M919", "SCH-I545", "SPH-L720", "SCH-R970",
            "GT-I9508", "SCH-I959", "GT-I9502", "SGH-N045", "SC-04E"
        )
        modelDeviceMap["s3"] = arrayOf(
            "GT-I9300", "GT-I9305", "SHV-E210", "SGH-T999", "SGH-I747", "SGH-N064", "SGH-N035", "SCH-J021",
            "SCH-R530", "SCH-I535", "SPH-L710", "GT-I9308", "SCH-I939"
        )
        modelDeviceMap["s2"] = arrayOf(
            "GT-I9105", "GT-I9100", "GT-I9210", "SGH-I757", "SGH-I727", "SGH-I927", "SGH-T989", "GT-I9108",
            "ISW11SC", "SC-02C", "SHW-M250", "SGH-I777", "SGH-I727", "SGH-I927", "SGH-T989", "SPH-D710", "SCH-R760"
        )
        modelDeviceMap["s5"] = arrayOf("SM-G900")
        modelDeviceMap["s6"] = arrayOf("SM-G920", "SC-05G")
        modelDeviceMap["samsung_s10"] = arrayOf(
            "SM-G973F", "SM-G973U", "SM-G973W", "SM-G973U1", "SM-G9730", "SM-G973N", "SM-G973X", "SCV41"
        )
        modelDeviceMap["samsung_s10e"] = arrayOf("SM-G970F", "SM-G970DS")
        modelDeviceMap["samsung_s10_plus"] = arrayOf(
            "SM-G975F", "SM-G975U", "SM-G975W", "SM-G975U1", "SM-G9750", "SM-G975N", "SM-G975X"
        )
        modelDeviceMap["samsung_s10_5g"] = arrayOf("SM-G977U", "SM-G977N", "SM-G977B", "SM-G9770")
        modelDeviceMap["samsung_s21_ultra_5g"] = arrayOf("SM-G998", "SC-52B")
        modelDeviceMap["note"] = arrayOf(
            "GT-N7000", "GT-N7005", "SHV-E160", "SGH-I717", "SC-05D", "SGH-T879", "GT-I9220", "GT-I9228",
            "SCH-I889"
        )
        modelDeviceMap["note2"] = arrayOf(
            "GT-N7100", "GT-N7105", "GT-N7102", "GT-N7108", "SCH-N719", "SCH-i605", "SCH-R950", "SGH-i317",
            "SGH-T889", "SGH-T889", "SPH-L900", "SGH-N025", "SC-02E", "SHV-E250"
        )
        modelDeviceMap["samsung_note10_plus"] = arrayOf("SM-N975", "SM-N971", "SM-N970")
        modelDeviceMap["samsung_note20_ultra"] = arrayOf(
            "SM-N985F", "SM-N986B", "SM-N986U", "SM-N986U1", "SM-N986W", "SM-N9860", "SM-N986N", "SC-53A",
            "SCG06"
        )
        modelDeviceMap["samsung_note20"] = arrayOf(
            "SM-N980F", "SM-N9810", "SM-N981N", "SM-N981U", "SM-N981U1", "SM-N981W", "SM-N981B"
        )
        modelDeviceMap["samsung_a02"] = arrayOf("SM-A022F", "SM-A022M", "SM-A022G")
        modelDeviceMap["samsung_a10"] = arrayOf("SM-A105G", "SM-A105DS")
        modelDeviceMap["samsung_a12"] = arrayOf(
            "SM-A125F", "SM-A125M", "SM-A125N", "SM-A127F", "SM-A127M", "SM-A125U", "SM-A125U1",
            "SM-A125W", "SM-S127DL"
        )
        modelDeviceMap["samsung_a20"] = arrayOf("SM-A205GN")
        modelDeviceMap["samsung_a22"] = arrayOf("SM-A226B", "SM-A226BR", "SC-56B")
        modelDeviceMap["samsung_a30"] = arrayOf(
            "SM-A305F", "SM-A305FN", "SM-A305G", "SM-A305GT", "SM-A305N", "SM-A305YN", "Galaxy A30"
        )
        modelDeviceMap["samsung_a40s"] = arrayOf("SM-A3050", "SM-A3051", "SM-A3058", "Galaxy A40s")
        modelDeviceMap["samsung_a50"] = arrayOf(
            "SM-A505F", "SM-A505FM", "SM-A505FN", "SM-A505G", "SM-A505GN", "SM-A505GT", "SM-A505N",
            "SM-A505U", "SM-A505U1", "SM-A505W", "SM-A505YN", "SM-S506DL"
        )
        modelDeviceMap["samsung_a50s"] = arrayOf("SM-A507")
        modelDeviceMap["samsung_a51"] = arrayOf("SM-A515F", "SM-A515U", "SM-A515U1", "SM-A515W", "SM-S515DL")
        modelDeviceMap["samsung_a52_5g"] = arrayOf(
            "SM-A5260", "SM-A526B", "SM-A526N", "SM-A526U", "SM-A526U1", "SM-A526W"
        )
        modelDeviceMap["samsung_a60"] = arrayOf("SM-A606")
        modelDeviceMap["samsung_a70"] = arrayOf("SM-A705")
        modelDeviceMap["samsung_a71"] = arrayOf("SM-A715F", "SM-A715W")
        modelDeviceMap["samsung_a80"] = arrayOf("SM-A805")
        modelDeviceMap["samsung_a90"] = arrayOf("SM-A9080", "SM-A908B", "SM-A908N")
        modelDeviceMap["samsung_m30s"] = arrayOf("SM-M307")
        modelDeviceMap["samsung_z_fold2"] = arrayOf("SM-F9160")
        modelDeviceMap["sony_xp"] = arrayOf("F8132")
        modelDeviceMap["sony_t3"] = arrayOf("Sony D5102")
        modelDeviceMap["lg_k430"] = arrayOf("LG-K430")
        modelDeviceMap["nexus"] = arrayOf("SCH-i515", "SCH-i516", "SPH-L700", "GT-i9250", "SHW-M420", "Galaxy Nexus")
        modelDeviceMap["mi_1s"] = arrayOf("MI 1S")
        modelDeviceMap["mi_3"] = arrayOf("MI 3")
        modelDeviceMap["z1"] = arrayOf("C6903", "C6906", "C6943")
        modelDeviceMap["nexus5"] = arrayOf("Nexus 5")
        modelDeviceMap["tx"] = arrayOf("LT29i")
        modelDeviceMap["mi_4"] = arrayOf("MI 4W", "MI 4LTE")
        modelDeviceMap["mi_5c"] = arrayOf("MI 5C")
        modelDeviceMap["mi_5"] = arrayOf("MI 5")
        modelDeviceMap["mi_6"] = arrayOf("MI 6")
        modelDeviceMap["mi_max"] = arrayOf("MI MAX")
        modelDeviceMap["mi_max3"] = arrayOf("MI MAX 3")
        modelDeviceMap["huawei_nova2s"] = arrayOf("HWI-")
        modelDeviceMap["huawei_nova3"] = arrayOf("PAR-TL20")
        modelDeviceMap["huawei_nova3i"] = arrayOf("INE-")
        modelDeviceMap["huawei_nova4"] = arrayOf("VCE-L22", "VCE-AL00")
        modelDeviceMap["huawei_nova5T"] = arrayOf("YAL-L21", "YAL-L61", "YAL-L71", "YAL-L61D", "YAL-AL00")
        modelDeviceMap["huawei_nova5_pro"] = arrayOf("SEA-AL10")
        modelDeviceMap["huawei_nova"] = arrayOf("CAZ-AL10")
        modelDeviceMap["huawei_nova6"] = arrayOf("WLZ-AL10")
        modelDeviceMap["huawei_nova7"] = arrayOf("JEF-NX9", "JEF-AN20", "JEF-AN00", "JEF-TN20")
        modelDeviceMap["huawei_nova7_se"] = arrayOf("CDY-NX9B", "CDY-AN00", "CDY-")
        modelDeviceMap["huawei_nova7i"] = arrayOf(
            "JNY-L22B", "JNY-L21A", "JNY-L01A", "JNY-L21B", "JNY-L22A", "JNY-L02A", "JNY-LX2"
        )
        modelDeviceMap["huawei_enjoy_10e"] = arrayOf("MED-AL")
        modelDeviceMap["z10"] = arrayOf("Z10")
        modelDeviceMap["note3"] = arrayOf("SM-N9005", "SM-N9000", "SC-01F")
        modelDeviceMap["g3"] = arrayOf("LG-D855", "LG-D858HK")
        modelDeviceMap["s6edge"] = arrayOf("SM-G925", "SC-04G")
        modelDeviceMap["a8"] = arrayOf("SM-A8000", "SM-A8000F", "SM-A800I")
        modelDeviceMap["lg_g2_mini"] = arrayOf("LG-D620")
        modelDeviceMap["y625"] = arrayOf("Y625")
        modelDeviceMap["note4"] = arrayOf("SM-N910", "SC-L24", "SC-01G")
        modelDeviceMap["note5"] = arrayOf("SM-N920")
        modelDeviceMap["zenfone2"] = arrayOf("ASUS_Z00AD")
        modelDeviceMap["zenfone4"] = arrayOf("ASUS_Z01KDA")
        modelDeviceMap["zenfone4pro"] = arrayOf("ASUS_Z01GD")
        modelDeviceMap["zenfone_max_pro_m1"] = arrayOf("ASUS_X00TDE")
        modelDeviceMap["rog_phone"] = arrayOf("ASUS_Z01QD")
        modelDeviceMap["v10"] = arrayOf("LG-H961", "LG-F600", "LG-H901", "LG-H900", "LG-H960", "LG-VS990")
        modelDeviceMap["mi_4i"] = arrayOf("MI 4i")
        modelDeviceMap["a7"] = arrayOf("SM-A700")
        modelDeviceMap["a7_2018"] = arrayOf("SM-A750")
        modelDeviceMap["a8_star"] = arrayOf("SM-G885")
        modelDeviceMap["a9"] = arrayOf("SM-A9000")
        modelDeviceMap["z3plus"] = arrayOf("E6533", "tx")
        modelDeviceMap["s6edge_plus"] = arrayOf("SM-G928")
        modelDeviceMap["z5"] = arrayOf("E6683")
        modelDeviceMap["g4"] = arrayOf("LG-H818", "LG-H810", "LG-F500", "LG-LS991", "LG-VS986")
        modelDeviceMap["one_e8"] = arrayOf("One_E8")
        modelDeviceMap["le1"] = arrayOf("x600")
        modelDeviceMap["g_pro2"] = arrayOf("LG-D838")
        modelDeviceMap["note_edge"] = arrayOf("SM-N915")
        modelDeviceMap["mate8"] = arrayOf("NXT")
        modelDeviceMap["nexus5X"] = arrayOf("Nexus 5X")
        modelDeviceMap["g_pro"] = arrayOf("LG-E988")
        modelDeviceMap["s7"] = arrayOf("SM-G930")
        modelDeviceMap["a5_2016"] = arrayOf("SM-A510")
        modelDeviceMap["s7edge"] = arrayOf("SM-G935", "SCV33", "SC-02H")
        modelDeviceMap["m2_note"] = arrayOf("m2 note")
        modelDeviceMap["desire_816"] = arrayOf("Desire 816")
        modelDeviceMap["e9pw"] = arrayOf("E9pw", "E9PLUS")
        modelDeviceMap["mega"] = arrayOf("GT-I915", "GT-I920")
        modelDeviceMap["k50_t5"] = arrayOf("K50-T5")
        modelDeviceMap["le2"] = arrayOf("x620")
        modelDeviceMap["r7s"] = arrayOf("r7s")
        modelDeviceMap["le_max"] = arrayOf("Le Max")
        modelDeviceMap["moto_razr_xt910"] = arrayOf("XT910")
        modelDeviceMap["moto_x"] = arrayOf("moto_x", "XT1058")
        modelDeviceMap["moto_x_style"] = arrayOf("XT1572", "XT1575", "XT1570")
        modelDeviceMap["moto_g6_plus"] = arrayOf("moto g(6) plus", "XT1926-")
        modelDeviceMap["le2_max"] = arrayOf("Le X820")
        modelDeviceMap["le1s"] = arrayOf("X500")
        modelDeviceMap["htc_butterfly_3"] = arrayOf("HTC_B830x")
        modelDeviceMap["redmi_note"] = arrayOf("HM NOTE 1W")
        modelDeviceMap["redmi_note2"] = arrayOf("Redmi Note 2")
        modelDeviceMap["redmi_note3"] = arrayOf("Redmi Note 3")
        modelDeviceMap["redmi_note4"] = arrayOf("Redmi Note 4")
        modelDeviceMap["redmi_note5"] = arrayOf("Redmi Note 5")
        modelDeviceMap["redmi_note6_pro"] = arrayOf("Redmi Note 6 Pro")
        modelDeviceMap["redmi_note7"] = arrayOf("Redmi Note 7")
        modelDeviceMap["redmi_note7_pro"] = arrayOf("Redmi Note 7 Pro")
        modelDeviceMap["redmi_note8_pro"] = arrayOf("Redmi Note 8 Pro")
        modelDeviceMap["redmi_note8T"] = arrayOf("Redmi Note 8T")
        modelDeviceMap["redmi_note9_pro"] = arrayOf("Redmi Note 9 Pro")
        modelDeviceMap["redmi_4X"] = arrayOf("Redmi 4X")
        modelDeviceMap["redmi_5_plus"] = arrayOf("Redmi 5 Plus")
        modelDeviceMap["redmi_6"] = arrayOf("Redmi 6")
        modelDeviceMap["redmi_6_pro"] = arrayOf("Redmi 6 Pro")
        modelDeviceMap["redmi_7a"] = arrayOf("Redmi 7A")
        modelDeviceMap["redmi_k20"] = arrayOf("Redmi K20")
        modelDeviceMap["redmi_k30"] = arrayOf("Redmi K30")
        modelDeviceMap["j5"] = arrayOf("SM-J500")
        modelDeviceMap["mi_note_pro"] = arrayOf("MI NOTE Pro")
        modelDeviceMap["m3_note"] = arrayOf("m3 note")
        modelDeviceMap["c7"] = arrayOf("c7000")
        modelDeviceMap["c5"] = arrayOf("c500")
        modelDeviceMap["zenfone_zoom"] = arrayOf("ASUS_Z00XS")
        modelDeviceMap["desire_820"] = arrayOf("Desire 820")
        modelDeviceMap["lenovo_z5"] = arrayOf("Lenovo L78011")
        modelDeviceMap["lenovo_k5_play"] = arrayOf("Lenovo L38011")
        modelDeviceMap["vibe_p1"] = arrayOf("Lenovo P1c72")
        modelDeviceMap["vibe_k5"] = arrayOf("Lenovo A7020a48")
        modelDeviceMap["oppo_a9"] = arrayOf("OPPO PCAM10")
        modelDeviceMap["oppo_a11"] = arrayOf("OPPO PCHM10")
        modelDeviceMap["oppo_a17"] = arrayOf("OPPO CPH2477")
        modelDeviceMap["oppo_a58"] = arrayOf("OPPO CPH2579")
        modelDeviceMap["oppo_r9p"] = arrayOf("OPPO R9 P")
        modelDeviceMap["oppo_a77"] = arrayOf("OPPO A77")
        modelDeviceMap["oppo_r15"] = arrayOf("OPPO PACM00", "OPPO PACT00", "OPPO CPH1835", "OPPO CPH1833")
        modelDeviceMap["oppo_r17"] = arrayOf("OPPO PBEM00")
        modelDeviceMap["oppo_realme_X"] = arrayOf("Realme RMX1901")
        modelDeviceMap["oppo_realme_5i"] = arrayOf("Realme RMX2030")
        modelDeviceMap["oppo_realme_5_pro"] = arrayOf("Realme RMX1971")
        modelDeviceMap["oppo_realme_6_pro"] = arrayOf("RMX2063")
        modelDeviceMap["oppo_realme_v5_5g"] = arrayOf("RMX2111", "RMX2112")
        modelDeviceMap["oppo_realme_x50_5g"] = arrayOf("RMX2144")
        modelDeviceMap["oppo_realme_narzo_30_5g"] = arrayOf("RMX3242")
        modelDeviceMap["j7"] = arrayOf("SM-J700")
        modelDeviceMap["a5"] = arrayOf("SM-A500")
        modelDeviceMap["mega2"] = arrayOf("SM-G750")
        modelDeviceMap["note3_neo"] = arrayOf("SM-N750")
        modelDeviceMap["g7_plus"] = arrayOf("HUAWEI RIO-L02")
        modelDeviceMap["k50a40"] = arrayOf("Lenovo K50a40")
        modelDeviceMap["zenfone5"] = arrayOf("ASUS_T00P")
        modelDeviceMap["desire_728"] = arrayOf("Desire 728")
        modelDeviceMap["g5"] = arrayOf("LG-H860")
        modelDeviceMap["mate9"] = arrayOf("MHA")
        modelDeviceMap["mate10"] = arrayOf("ALP-L29", "ALP-AL", "ALP-L09", "ALP-TL")
        modelDeviceMap["c9pro"] = arrayOf("SM-C9000")
        modelDeviceMap["desire_826"] = arrayOf("Desire 826")
        modelDeviceMap["p9_plus"] = arrayOf("VIE-")
        modelDeviceMap["p9"] = arrayOf("EVA-")
        modelDeviceMap["p20"] = arrayOf("EML-")
        modelDeviceMap["p20_pro"] = arrayOf("CLT-")
        modelDeviceMap["p20_lite"] = arrayOf("ANE-")
        modelDeviceMap["meizu_16th"] = arrayOf("Meizu 16th")
        modelDeviceMap["meizu_m5"] = arrayOf("Meizu M5")
        modelDeviceMap["meizu_m6_note"] = arrayOf("Meizu M6 Note")
        modelDeviceMap["oneplus1"] = arrayOf("ONEPLUS A0001")
        modelDeviceMap["oneplus_3"] = arrayOf("ONEPLUS A30")
        modelDeviceMap["oneplus_3t"] = arrayOf("ONEPLUS A3010")
        modelDeviceMap["oneplus_5"] = arrayOf("ONEPLUS A500")
        modelDeviceMap["oneplus_6"] = arrayOf("ONEPLUS A600")
        modelDeviceMap["oneplus_7pro"] = arrayOf("GM1911", "GM1913", "GM1917", "GM1910", "GM1915", "GM1925", "GM1920")
        modelDeviceMap["oneplus_8"] = arrayOf("IN2010")
        modelDeviceMap["oneplus_8pro"] = arrayOf("IN2023", "IN2020", "IN2021", "IN2025")
        modelDeviceMap["oneplus_9_5g"] = arrayOf("LE2110", "LE2111", "LE2113", "LE2115", "LE2117")
        modelDeviceMap["vivo_iqoo_neo"] = arrayOf("vivo V1914A")
        modelDeviceMap["vivo_x6_plus_d"] = arrayOf("vivo X6Plus D")
        modelDeviceMap["vivo_x7"] = arrayOf("vivo X7")
        modelDeviceMap["vivo_x20"] = arrayOf("vivo 1721")
        modelDeviceMap["vivo_x21"] = arrayOf("vivo X21")
        modelDeviceMap["vivo_x23"] = arrayOf("vivo V1809A")
        modelDeviceMap["vivo_x27_cpu675"] = arrayOf("V1838T", "V1838A")
        modelDeviceMap["vivo_x27_cpu710"] = arrayOf("V1829A")
        modelDeviceMap["vivo_nex_s_dual"] = arrayOf("vivo V1821A")
        modelDeviceMap["vivo_nex"] = arrayOf("vivo 1805")
        modelDeviceMap["vivo_y71a"] = arrayOf("vivo Y71A")
        modelDeviceMap["vivo_v9"] = arrayOf("vivo 1723")
        modelDeviceMap["vivo_v11"] = arrayOf("vivo 1804")
        modelDeviceMap["vivo_v15_pro"] = arrayOf("vivo 1818")
        modelDeviceMap["vivo_z3i"] = arrayOf("V1813A")
        modelDeviceMap["vivo_z6"] = arrayOf("V1963A")
        modelDeviceMap["honor_v8"] = arrayOf("KNT")
        modelDeviceMap["honor_v9_play"] = arrayOf("JMM-AL00")
        modelDeviceMap["honor_v10"] = arrayOf("BKL-")
        modelDeviceMap["honor_v20"] = arrayOf("PCT-")
        modelDeviceMap["honor_8X"] = arrayOf(
            "JSN-L22", "JSN-L21", "JSN-L23", "JSN-L42", "JSN-AL00", "JSN-AL00a", "JSN-TL00"
        )
        modelDeviceMap["honor_note8"] = arrayOf("EDI-AL10")
        modelDeviceMap["honor_note10"] = arrayOf("RVL-AL09")
        modelDeviceMap["honor_10"] = arrayOf("COL-AL10")
        modelDeviceMap["honor_10_lite"] = arrayOf("HRY-AL00", "HRY-AL00a")
        modelDeviceMap["honor_20s"] = arrayOf("YAL-AL50")
        modelDeviceMap["c7_pro"] = arrayOf("C7010")
        modelDeviceMap["s8"] = arrayOf("SM-G950", "SC-02J", "SCV36")
        modelDeviceMap["s8_plus"] = arrayOf("SM-G955")
        modelDeviceMap["t08"] = arrayOf("T08")
        modelDeviceMap["v20"] = arrayOf("LG-H990")
        modelDeviceMap["mi_a1"] = arrayOf("Mi A1")
        modelDeviceMap["mi_a2"] = arrayOf("Mi A2", "Redmi 6X")
        modelDeviceMap["mi_a3"] = arrayOf("Mi A3")
        modelDeviceMap["note8"] = arrayOf("SM-N950")
        modelDeviceMap["note9"] = arrayOf("SM-N960")
        modelDeviceMap["p10_plus"] = arrayOf("VKY")
        modelDeviceMap["mi_note_lte"] = arrayOf("MI NOTE LTE")
        modelDeviceMap["oppo_a59"] = arrayOf("OPPO A59")
        modelDeviceMap["p8"] = arrayOf("GRA-CL", "GRA-L09", "GRA-TL", "GRA-UL")
        modelDeviceMap["oppo_r11"] = arrayOf("OPPO R11")
        modelDeviceMap["oppo_r11s"] = arrayOf("OPPO R11s", "OPPO CPH1719")
        modelDeviceMap["g6"] = arrayOf("LG-H87", "LG-AS993", "LG-LS993", "LGM-G6", "LGUS997", "VS988")
        modelDeviceMap["mi_note2"] = arrayOf("Mi Note 2")
        modelDeviceMap["meizu_pro6"] = arrayOf("Meizu PRO 6")
        modelDeviceMap["a8_plus_2018"] = arrayOf("SM-A730F", "SM-A730X")
        modelDeviceMap["c5_pro"] = arrayOf("SM-C5010", "SM-C5018")
        modelDeviceMap["q6_plus"] = arrayOf("LG-M700", "LG-M703", "LG-US700", "LGM-X600")
        modelDeviceMap["j7_prime"] = arrayOf("SM-J727T", "SM-G610")
        modelDeviceMap["lg_v30_plus"] = arrayOf("LG-H93", "LG-LS998", "LG-US998", "LGM-V300", "VS996", "L-01K", "LGV35")
        modelDeviceMap["mi_mix_2s"] = arrayOf("MIX 2S")
        modelDeviceMap["mi_mix_3"] = arrayOf("MIX 3")
        modelDeviceMap["lg_k10_2017"] = arrayOf("LG-M250", "LG-M257PR")
        modelDeviceMap["c8"] = arrayOf("SM-C7100")
        modelDeviceMap["s9_plus"] = arrayOf("SM-G965", "SCV39", "SC-03K")
        modelDeviceMap["s9"] = arrayOf("SM-G960", "SCV38", "SC-02K")
        modelDeviceMap["zte_ba910"] = arrayOf("ZTE BA910")
        modelDeviceMap["mi_max2"] = arrayOf("MI MAX 2")
        modelDeviceMap["mi_note3"] = arrayOf("Mi Note 3")
        modelDeviceMap["mi_note10"] = arrayOf("Mi Note 10")
        modelDeviceMap["pocophone_f1"] = arrayOf("POCOPHONE F1")
        modelDeviceMap["pocophone_f2_pro"] = arrayOf("POCO F2 Pro")
        modelDeviceMap["poco_x3_nfc"] = arrayOf("M2007J20CG")
        modelDeviceMap["poco_f3"] = arrayOf("M2012K11AG")
        modelDeviceMap["mi_8_ud"] = arrayOf("MI 8 UD")
        modelDeviceMap["mi_8_se"] = arrayOf("MI 8 SE")
        modelDeviceMap["mi_5s_plus"] = arrayOf("MI 5s Plus")
        modelDeviceMap["meizu_m6s"] = arrayOf("Meizu M6s")
        modelDeviceMap["mi_6X"] = arrayOf("MI 6X")
        modelDeviceMap["black_berry_dte50"] = arrayOf("blackberry STH100-2")
        modelDeviceMap["mi_play"] = arrayOf("MI PLAY")
        modelDeviceMap["mate20_x"] = arrayOf("EVR")
        modelDeviceMap["mate20_lite"] = arrayOf("SNE-LX1")
        modelDeviceMap["mate20_pro"] = arrayOf("LYA")
        modelDeviceMap["mi_9T"] = arrayOf("Mi 9T")
        modelDeviceMap["mi_9T_pro"] = arrayOf("Mi 9T Pro")
        modelDeviceMap["mi_9pro_5g"] = arrayOf("Mi9 Pro 5G")
        modelDeviceMap["mi_9SE"] = arrayOf("MI 9 SE")
        modelDeviceMap["mi_9"] = arrayOf("MI 9")
        modelDeviceMap["mi_10pro"] = arrayOf("Mi 10 Pro")
        modelDeviceMap["mi_10lite"] = arrayOf("M2002J9G")
        modelDeviceMap["nokia6"] = arrayOf(
            "Nokia TA-1000", "Nokia TA-1003", "Nokia TA-1054", "Nokia TA-1021", "Nokia TA-1025",
            "Nokia TA-1033", "Nokia TA-1039"
        )
        modelDeviceMap["nokia7_1"] = arrayOf(
            "Nokia 7.1", "Nokia TA-1100", "Nokia TA-1097", "Nokia TA-1085", "Nokia TA-1095",
            "Nokia TA-1096"
        )
        modelDeviceMap["nokia8"] = arrayOf("Nokia TA-1052", "Nokia TA-1012", "Nokia TA-1004", "Nokia 8")
        modelDeviceMap["nokia8_1"] = arrayOf(
            "Nokia 8.1", "TA-1119", "TA-1099", "TA-1113", "TA-1115", "TA-1131", "TA-1121", "TA-1128"
        )
        modelDeviceMap["nokia9"] = arrayOf("Nokia 9")
        modelDeviceMap["honor_8X_max"] = arrayOf("ARE-")
        modelDeviceMap["honor_9"] = arrayOf("STF-L09")
        modelDeviceMap["honor_play"] = arrayOf("COR-")
        modelDeviceMap["p30"] = arrayOf(
            "ELE-AL00", "ELE-L04", "ELE-L09", "ELE-L14", "ELE-L29", "ELE-L39", "ELE-L49", "ELE-TL00",
            "ELE-L09"
        )
        modelDeviceMap["p30_pro"] = arrayOf(
            "VOG-AL00", "VOG-L04", "VOG-L09", "VOG-L14", "VOG-L29", "VOG-L39", "VOG-L49", "VOG-TL00",
            "VOG-L09", "VOG-"
        )
        modelDeviceMap["p30_lite"] = arrayOf("MAR-")
        modelDeviceMap["p40"] = arrayOf("ANA-AN00", "ANA-TN00", "ANA-NX9", "ANA-LX4")
        modelDeviceMap["p40_pro"] = arrayOf("ELS-NX9", "ELS-N04", "ELS-AN00", "ELS-TN00", "ELS-AN10")
        modelDeviceMap["lg_k8"] = arrayOf("LG-K350")
        modelDeviceMap["j4_plus"] = arrayOf("SM-J415GN")
        modelDeviceMap["blackview_s8"] = arrayOf("Blackview S8")
        modelDeviceMap["mate30_pro"] = arrayOf("LIO-")
        modelDeviceMap["blackshark"] = arrayOf("AWM-A0", "SKR-A0", "SKR-H0")
        modelDeviceMap["hisense_kingkong_4"] = arrayOf("HLTE213T")
        modelDeviceMap["infinix_zero_5_pro"] = arrayOf("Infinix X603")
        modelDeviceMap["smartisan_r1"] = arrayOf("SMARTISAN DE106")
        modelDeviceMap["essential_ph1"] = arrayOf("PH-1")
        modelDeviceMap["wp6"] = arrayOf("WP6")
    }

    /**
     * Checks whether the device model starts with (or, with [endsWith], ends with) one of the
     * device names registered for [model]; on a match the model name and its device list are kept.
     */
    fun matchDeviceModel(deviceModel: String, model: String, endsWith: Boolean): Boolean {
        // An unknown key gives an empty array, so the loop does nothing and the result is false
        // with no fields changed.
        val ms = modelDeviceMap[model] ?: arrayOf()
        // Both sides are lowercased with the default locale, so device "ab-l29" matches entry
        // "AB-" by prefix. With endsWith, the entry has to close the device string instead. The
        // first match returns at once and sets models to the key's whole array, not only the
        // matched string.
        ms.forEachIndexed { index, s ->
            if (if (!endsWith) deviceModel.lowercase(Locale.getDefault())
                    .startsWith(s.lowercase(Locale.getDefault()))
            else deviceModel.lowercase(Locale.getDefault())
                    .endsWith(s.lowercase(Locale.getDefault()))
            ) {
                defaultModelName = model
                models = modelDeviceMap[model]!!
                return true
            }
        }
        return false
    }

    fun isAlternativeCamera(): Boolean {
        return alternativeCamera
    }

    fun isSmartphoneDynamicUpdate(): Boolean {
        return smartphoneDynamicUpdate
    }

    /**
     * Precedence is info mode first (offset), then the override preference (centerY, so 45 gives
     * 0.45), then defaultScale. infoOnly and overrideCenterY follow their preferences live, so the
     * result can change between reads.
     */
    val position: Float get() {
        return if (isInfoMode) offset else if (overrideCenterY) centerY else defaultScale
    }

    val positionY: Float get() {
        return if (isInfoMode) 0f else posYOffset
    }

    /**
     * Returns "off" whenever the build is internal or the lazy feature value is true. Otherwise
     * "Default" defers to torchValue, which starts as "torch", "On" gives "torch", and any other
     * string, such as "Off", gives "off".
     */
    fun getTorchMode(): String {
        val errorType = if (isInternalBuild || valueProvider.value) {
            "off"
        } else if (torchMode == "Default") {
            torchValue
        } else {
            if (torchMode == "On") {
                "torch"
            } else {
                "off"
            }
        }
        return errorType
    }

    /**
     * Parses captureResolution when it is not "Default"; otherwise it returns previewSize, the
     * field set by setPreviewSize. It can be null in that fallback case, and it throws from
     * parseSize on a malformed string.
     */
    val captureSizeValue: Size2? get() {
        return if (captureResolution == "Default") previewSize else parseSize(captureResolution)
    }

    /**
     * Mirror of captureSizeValue: an explicit previewResolution is parsed, and otherwise the
     * captureSize field is returned.
     */
    val previewSizeValue: Size2? get() {
        return if (previewResolution == "Default") captureSize else parseSize(previewResolution)
    }

    /**
     * infoOnly follows its preference live while isInternalBuild is fixed at construction. Info
     * mode can therefore switch on after construction, but it never switches off for an internal
     * build.
     */
    val isInfoMode: Boolean get() {
        return infoOnly || isInternalBuild
    }

    fun isSimulateNotCalibrated(): Boolean {
        return simulateNotCalibrated
    }

    /**
     * Only the exact string "On" forces zoom. Any other value that is not "Default", such as
     * "Off", disables it whatever autoZoom says.
     */
    val isZoomEnabled: Boolean get() {
        return if (zoomMode == "Default") autoZoom else zoomMode == "On"
    }

    /**
     * Stored as given. A region set before the summary step in init adds the crop_region entry to
     * the summary.
     */
    fun setCropRegion(region: Rect?) {
        cropRegion = region
    }
}
