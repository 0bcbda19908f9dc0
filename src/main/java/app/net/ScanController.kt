/*
 * Runs the network side of a scanning SDK and turns native scan output into upload-ready Bundles.
 * The constructor builds two HTTP clients that trust only certificates from a bundled PEM asset.
 * It also restores the stored threshold, model and screen version records, resetting them when the
 * app version changes, and sets up the UI language. startUp loads the device identifier and calls
 * connect. connect picks a global or China region from a DNS TXT lookup, fetches init data,
 * downloads or restores the three model blobs and records their versions in remoteSettings.
 * buildResultBundle produces the Bundle that postRemoteItem, uploadBundle and resendFailedReports
 * send. cdnUrl, postUrl, remoteSettings and BundleCodec.region are shared state that connect must
 * set before posting.
 */
package app.net

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Base64
import android.util.Log

import app.camera.CameraSettings
import app.camera.DebugOptions
import app.camera.Size2
import app.collect.ContextHolder
import app.net.DescriptionCipher
import app.net.CertCache
import app.net2.AppRequestHelper
import app.activation.AnalyticsConfig
import app.activation.RegionMode

import okhttp3.Cache
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.xbill.DNS.ExtendedResolver
import org.xbill.DNS.Options
import org.xbill.DNS.Record
import org.xbill.DNS.SimpleResolver
import org.xbill.DNS.TXTRecord
import app.concurrent.PendingResult

import niska.sdk.internal.JNIProccessor
import niska.sdk.internal.JNIProccessorImpl

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.net.InetAddress
import java.security.KeyStore
import java.security.cert.CertPathValidatorException
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Observable
import java.util.TimeZone
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import javax.xml.parsers.DocumentBuilderFactory

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xbill.DNS.Lookup
import org.xbill.DNS.ResolverConfig

class ScanController(@JvmField val context: Context, @JvmField val tokenSource: IdProvider, @JvmField val productName: String) : Observable() {

    /**
     * Only ever assigned here by applyV2Config, which sets it to false whenever the device config
     * does not mark the device unsupported.
     */
    @JvmField
    var enabled: Boolean = false
    /**
     * Base URL that postRemoteItem prefixes to the mapped request path; while it is null,
     * apiBaseUrl is used instead. setPostUrl fills it, and connect calls setPostUrl for the chosen
     * region.
     */
    @JvmField
    var postUrl: String? = null
    /**
     * Overwritten on every buildResultBundle call with the negation of the processor output's
     * supported flag, so it reflects the most recent scan only.
     */
    @JvmField
    var unsupportedDevice: Boolean = false
    /**
     * Both the constructor and startUp compare this against the same literal, so their guarded
     * branches always run.
     */
    @JvmField
    val historyPackage: String = "com.infotoo.certieye.history"
    /**
     * Keys into the control preference file. The plain *_VERSION keys hold version strings, the
     * *_CONFIG keys hold Base64 model blobs saved by connect, and the app-version key records
     * which app build wrote them.
     */
    @JvmField
    val configKey: String = "KEY_CONFIG"
    @JvmField
    val configVersionKey: String = "KEY_CONFIG_VERSION"
    @JvmField
    val thresholdVersionKey: String = "KEY_THRESHOLD_VERSION"
    @JvmField
    val modelVersionKey: String = "KEY_MODEL_VERSION"
    @JvmField
    val screenVersionKey: String = "KEY_SCREEN_VERSION"
    @JvmField
    val thresholdVersionConfigKey: String = "KEY_THRESHOLD_VERSION_CONFIG"
    @JvmField
    val modelVersionConfigKey: String = "KEY_MODEL_VERSION_CONFIG"
    @JvmField
    val screenVersionConfigKey: String = "KEY_SCREEN_VERSION_CONFIG"
    @JvmField
    val configAppVersionKey: String = "KEY_CONFIG_APP_VERSION"
    @JvmField
    val suspendedKey: String = "KEY_SUSPENDED"
    /**
     * Brand and model joined by one space, for example "Acme X1"; CameraSettings receives it as
     * its argument.
     */
    @JvmField
    val deviceName: String
    /**
     * Starts as the platform serial; loadUuid may replace it with a tester override, a stored uuid
     * or the ANDROID_ID. buildResultBundle uses it as the token when the IdProvider returns an
     * empty id.
     */
    @JvmField
    var serial: String
    /**
     * Passed as the DNS implementation to every client built in the constructor.
     */
    @JvmField
    val dns: AppRequestHelper
    /**
     * One 10 MiB (10,485,760 bytes) response cache in the app cache directory, shared by both
     * clients.
     */
    @JvmField
    val cacheDir: Cache
    /**
     * Same pool, cache and TLS setup as baseClient plus an extra CacheInterceptor(1); connect uses
     * it for the init request and model downloads.
     */
    @JvmField
    val progressClient: OkHttpClient
    /**
     * General client with 30-second connect, write and read timeouts that follows redirects; used
     * for posts, uploads, device data and the environment request.
     */
    @JvmField
    val baseClient: OkHttpClient
    /**
     * Builds the request XML and parses the server response for postRemoteItem.
     */
    @JvmField
    val requestHandler: AppRequestHelper
    @JvmField
    val appContext: Context
    /**
     * Compared as a string with the stored app-version key to decide whether the cached model
     * records are still valid.
     */
    @JvmField
    val appVersionCode: Int
    /**
     * Holds three loaded flags and the version record for threshold, model, screen and config. It
     * is replaced through copy() rather than mutated, and connect's nested functions update it as
     * each blob is applied.
     */
    @JvmField
    var remoteSettings: AppConfigStatus
    /**
     * Decoded init response from connect; buildResultBundle embeds it in every description, so it
     * stays empty until connect has succeeded.
     */
    @JvmField
    var initData: String
    /**
     * Single worker with a fair queue of capacity one, so at most two tasks are held at once; with
     * the default AbortPolicy a third concurrent submit throws RejectedExecutionException.
     */
    @JvmField
    val executor: ThreadPoolExecutor
    @JvmField
    val apiBaseUrl: String
    @JvmField
    val cameraConfig: CameraSettings
    /**
     * Shared through LocationTracker.instanceRef, so controllers created in the same process reuse
     * one tracker while it is still strongly reachable.
     */
    @JvmField
    val locationTracker: LocationTracker
    /**
     * Two-letter language code persisted under "KLang"; empty until updateLocale derives one.
     */
    @JvmField
    var language: String

    init {
        "<certieye version=\"%%version%%\">%%content%%</certieye>".replace("%%version%%", "4.0")
        deviceName = Build.BRAND + " " + Build.MODEL
        serial = Build.SERIAL
        dns = AppRequestHelper(2)
        // The directory and the size limit are both fixed here, so every client built below shares
        // this one on-disk cache.
        cacheDir = Cache(context.cacheDir, 10L * 1024 * 1024)

        // The parsed trust material is kept process-wide in CertCache, so the PEM asset is read
        // and parsed at most once per process unless the cache is cleared.
        var sslConfig: Pair<SSLSocketFactory, X509TrustManager>? = CertCache.cached
        if (sslConfig == null) {
            val stream = context.resources.assets.open("Gallifrey/cacert.pem")
            val reader = InputStreamReader(stream)
            val pemBuffer = okio.Buffer()
            // Only the PEM blocks of the bundled file are kept
            reader.useLines { lines ->
                var started = false
                lines.forEach { line ->
                    if (line.startsWith("-----BEGIN")) started = true
                    if (started) {
                        pemBuffer.write(line.toByteArray(Charsets.UTF_8))
                        pemBuffer.write("\n".toByteArray(Charsets.UTF_8))
                    }
                    if (line.startsWith("-----END")) started = false
                }
            }
            reader.close()
            stream.close()
            // generateCertificates reads every concatenated certificate in the buffer, not only
            // the first.
            val certificates = CertificateFactory.getInstance("X.509").generateCertificates(pemBuffer.inputStream())
            // An asset without any certificate makes require throw IllegalArgumentException, which
            // aborts construction of the controller.
            require(!certificates.isEmpty()) { "expected non-empty set of trusted certificates" }
            val keyPassword = "password".toCharArray()
            // Loading with a null stream creates an empty store; each certificate is then added
            // under its index as alias, "0", "1" and so on.
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                load(null, keyPassword)
                certificates.forEachIndexed { index, certificate ->
                    setCertificateEntry(index.toString(), certificate)
                }
            }
            val keyManager = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply {
                init(keyStore, keyPassword)
            }
            // The trust manager is initialised from this store alone, so the clients validate
            // servers against the bundled certificates instead of the platform's default store.
            val trustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
                init(keyStore)
            }
            val keyManagers = keyManager.keyManagers
            val trustManagers = trustManager.trustManagers
            val sslContext = SSLContext.getInstance("TLS").apply {
                init(keyManagers, trustManagers, null)
            }
            // OkHttp needs the X509TrustManager paired with the socket factory, so the first trust
            // manager from the factory is cast and cached together with it.
            sslConfig = Pair(sslContext.socketFactory, trustManagers[0] as X509TrustManager)
            CertCache.cached = sslConfig
        }

        val builder = OkHttpClient.Builder().cache(cacheDir).dns(dns)
        val socketFactory = sslConfig.first
        val trustManager = sslConfig.second
        builder.sslSocketFactory(socketFactory, trustManager)
        builder.proxySelector(DirectFirstProxySelector())
        builder.followRedirects(true)
        builder.addNetworkInterceptor(CacheInterceptor(0))
        builder.connectTimeout(30L, TimeUnit.SECONDS)
        builder.writeTimeout(30L, TimeUnit.SECONDS)
        builder.readTimeout(30L, TimeUnit.SECONDS)

        val fast = OkHttpClient.Builder().cache(cacheDir).dns(dns)
        fast.sslSocketFactory(socketFactory, trustManager)
        fast.proxySelector(DirectFirstProxySelector())
        fast.connectTimeout(1L, TimeUnit.SECONDS)
        fast.writeTimeout(1L, TimeUnit.SECONDS)
        fast.readTimeout(1L, TimeUnit.SECONDS)
        fast.build()

        val baseAdapter = builder.build()

        // newBuilder shares the connection pool, dispatcher and cache with baseAdapter and appends
        // CacheInterceptor(1) after the inherited CacheInterceptor(0).
        val streamingBuilder = baseAdapter.newBuilder()
        streamingBuilder.addNetworkInterceptor(CacheInterceptor(1))

        progressClient = streamingBuilder.build()
        baseClient = baseAdapter

        requestHandler = AppRequestHelper(3, this)
        appContext = context
        try {
            val versionName = appContext.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
        }
        // Prefers the version of the registry entry named productName and falls back to the
        // package versionCode; any exception on either path yields 0.
        appVersionCode = try {
            val mods = SdkContextRegistry.findByName(productName)
            mods?.version ?: run {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                pInfo.versionCode
            }
        } catch (e: Exception) {
            0
        }
        // Versions start at "1" with all loaded flags false; the branch below overwrites this with
        // the stored record.
        remoteSettings = AppConfigStatus(false, false, false, AppConfig("1", "1", "1", "1", appVersionCode.toString()))
        initData = ""
        executor = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, ArrayBlockingQueue<Runnable>(1, true))

        Log.d("ProfileX", "Step1.1.1.1")
        apiBaseUrl = "https://api.product.example/scanapi/4.0/"

        val prefs = context.getSharedPreferences("com.infotoo.certieye.control", Context.MODE_PRIVATE)
        Log.d("ProfileX", "Step1.1.1.2")

        cameraConfig = CameraSettings(deviceName)

        Log.d("ProfileX", "Step1.1.1.3")
        // A tracker that is still reachable is reused and pointed at the new context; otherwise a
        // fresh one is created and published through the weak reference.
        var tracker: LocationTracker? = LocationTracker.instanceRef?.get()
        if (tracker == null) {
            tracker = LocationTracker(context)
            LocationTracker.instanceRef = WeakReference(tracker)
        } else {
            tracker.context = context
        }
        locationTracker = tracker
        Log.d("ProfileX", "Step1.1.1.4")
        // Yields "" when nothing was stored, which updateLocale later treats as the signal to
        // derive a language from the device locale.
        language = prefs.getString("KLang", "")!!
        if (historyPackage == "com.infotoo.certieye.history") {
            val hprefs = context.getSharedPreferences("com.infotoo.certieye.control", Context.MODE_PRIVATE)

            val hConfig = hprefs.getString(configVersionKey, "")!!
            val hVersion = hprefs.getString(configAppVersionKey, "")!!
            val hThresholdVersion = hprefs.getString(thresholdVersionKey, "")!!
            val hModelVersion = hprefs.getString(modelVersionKey, "")!!
            val hScreenVersion = hprefs.getString(screenVersionKey, "")!!
            // Starts from the stored record; on a first run every field is "", which never equals
            // the version code, so the reset below runs.
            var hSettings = AppConfig(hThresholdVersion, hModelVersion, hScreenVersion, hConfig, hVersion)
            // For example, a stored app version "41" with appVersionCode 42 triggers the reset.
            // Each bundled asset's first line is read as its version, and the stored Base64 blobs
            // are removed so connect cannot restore a blob written by an older build.
            if (hVersion != appVersionCode.toString()) {
                val modelReader = context.assets.open("Gallifrey/gallifrey_net.pblqv").bufferedReader()
                val modelVersion = modelReader.readLine()
                modelReader.close()
                val screenReader = context.assets.open("Gallifrey/sd_net.pblqv").bufferedReader()
                val screenVersion = screenReader.readLine()
                screenReader.close()
                val thresholdReader = context.assets.open("Gallifrey/StaticConfigv").bufferedReader()
                val thresholdVersion = thresholdReader.readLine()
                thresholdReader.close()
                val version = appVersionCode.toString()
                // The config version is reset to "1" together with the model versions; these
                // readLine results must be non-null or the !! throws during construction.
                hSettings = AppConfig(thresholdVersion!!, modelVersion!!, screenVersion!!, "1", version)
                hprefs.edit().remove(configKey).remove(modelVersionConfigKey).remove(thresholdVersionConfigKey).remove(screenVersionConfigKey)
                        .putString(configVersionKey, "1").putString(configAppVersionKey, version)
                        .putString(thresholdVersionKey, thresholdVersion).putString(modelVersionKey, modelVersion).putString(screenVersionKey, screenVersion).apply()
            }
            // All loaded flags are false, so connect will load each blob at least once in this
            // process.
            remoteSettings = AppConfigStatus(false, false, false, hSettings)
            Log.d("ProfileX", "Step1.1.1.5")
            updateLocale()
        }
        Log.d("ProfileX", "Step1.1.1.6")
    }

    fun startUp() {
        val b = Bundle()

        logLine("===================")
        logLine("START UP")

        // Runs before connect so that serial is settled before any request or result bundle uses
        // it.
        loadUuid()
        if (historyPackage == "com.infotoo.certieye.history") {
            Log.d("ProfileX", "Step4 true")
            // connect performs synchronous network calls, so startUp must run off the main thread.
            val state = connect()
            if (state == ConnectionState.Terminated) {
                b.putString("err", "xml-appver-terminated")
            }
            if (state == ConnectionState.NoNetwork || state == ConnectionState.BadNetwork) {
                b.putString("err", "xml-network-nonetwork")
            }
            Thread(BackgroundAction(this, 1)).start()
        }
    }

    fun fetchDeviceData(region: Region2, ut: Boolean) {
        val host = if (region == Region2.Global) "cdn.product.example" else "cdn.regional.example"
        val variant = if (ut) "test/" else ""
        val remoteUrl = StringBuilder("https://").append(host).append("/device_data/").append(variant).append(Uri.encode(Build.BRAND.lowercase(Locale.getDefault()))).append('/').append(Uri.encode(Build.MODEL.lowercase(Locale.getDefault()))).append(".json").toString()
        val request = Request.Builder()
        request.url(remoteUrl)
        val response = baseClient.newCall(request.build()).execute()
        if (response.isSuccessful) {
            try {
                val json = JSONObject(response.body!!.string())
                if (json.has("v2")) {
                    applyV2Config(json.getJSONObject("v2"))
                } else {
                    applyCameraConfig(json)
                }
            } catch (_: Exception) {
            }
        }
        response.close()
    }

    /**
     * Maps one native processor output into the flat Bundle of string fields that the upload path
     * sends. The "result" key is written at several points and the last write wins, so the order
     * of the steps below decides the final code.
     */
    fun buildResultBundle(
        result: JNIProccessor.ProcessorOutput,
        showBorder: Boolean,
    ): Bundle {
        // Starts from showBorder; a Corrupted or NoConnection status clears it so that the final
        // fallback to "-1" is not applied.
        var markFailed = showBorder
        val res = Bundle()

        val sss = cameraConfig.serverEndpoint

        // Upload endpoint fields come from the camera config by default; a remote-auth output
        // replaces all three with its own values.
        if (result.s3Uploaded) res.putString("mark-s3-uploaded", "1")
        res.putString("mark-s3-suffix", sss.suffix)
        res.putString("mark-s3-ap", sss.ap)
        res.putString("mark-s3-is-china", if (sss.isChina) "1" else "0")

        if (result.remote_auth) {
            res.putString("mark-is-remote-auth", "1")
            res.putString("mark-s3-suffix", result.s3_suffix)
            res.putString("mark-s3-ap", result.s3_region)
            res.putString("mark-s3-is-china", if (result.s3_is_china) "1" else "0")
        }
        if (result.isScreen) res.putString("extra_result", "1")

        if (result.markStatus != null && result.markStatus == "Corrupted") {
            res.putString("result", "-7")
            markFailed = false
        }

        // An offline scan has its raw source bytes written to the source-image path and its
        // rectangle stored, so that a later upload can still find the image and its crop.
        if (result.markStatus == "NoConnection") {
            res.putString("mark-is-offline-scan", "1")
            res.putString("mark-is-offline", "1")
            res.putString("result", "-7")
            if (result.src != null) {
                val imgFile = File(result.getSrcImage())
                val out = FileOutputStream(imgFile)
                try {
                    out.write(result.src)
                } finally {
                    out.close()
                }
                res.putString("mark-src-image", result.getSrcImage())
                res.putInt("mark-src-rect-l", result.srcRect.left)
                res.putInt("mark-src-rect-r", result.srcRect.right)
                res.putInt("mark-src-rect-t", result.srcRect.top)
                res.putInt("mark-src-rect-b", result.srcRect.bottom)
            }
            markFailed = false
        }
        if (!result.supported) {
            res.putString("device_not_support", "1")
        }
        if (result.markStatus == "TooBlur") res.putString("mark-too-blur", "1")
        if (result.markStatus == "TooDark") res.putString("mark-too-dark", "1")
        if (result.suspicious) res.putString("mark-is-suspicious", "1")
        if (result.result < 0 && result.notAuthenticate) res.putString("mark-do-not-support", "1")
        if (result.subIB != null && result.subIB != "") res.putString("mark-subid", result.subIB)

        // A non-numeric markID leaves mid at 0 and skips the exception.
        var mid: Long = 0
        try {
            mid = result.markID.toLong()
        } catch (e: Exception) {
        }
        // Non-null only for QR codes; together with datamatrix it decides the "type" branch below.
        val qrid: String? = if (result.isQRCode()) result.markID else null
        val resultCode: Int = result.result
        unsupportedDevice = !result.supported
        val ocrString: String? = result.ocrString
        val ocrResult: String = if (result.ocrResult) "1" else "0"
        val datamatrix: String? = if (result.type == "DataMatrix") result.markID else null
        val isMiniMode: Boolean = result.type == "MiniCertiEye" || result.type == "MiniSuperQR"
        val isWoven: Boolean = (result.type == "Woven")
        // parseInt throws NumberFormatException on a non-numeric displayMode, which propagates to
        // the caller.
        val display_mode = Integer.parseInt(result.displayMode)
        val woven_type: String? = if (isWoven) result.wovenType else null

        var report_type = if (result.type == "DataMatrix") "snap_matrix" else "snap"

        val isTinyMode: Boolean = (result.type == "TinySuperQR" || result.type == "TinyCertiEye")
        val isUniCertiMark: Boolean = result.type == "UniCertiMark"

        res.putString("mark-proctime", "FIXME")
        res.putString("request_type", "snap")
        res.putString("mark-snappng", result.getSnapImage())
        res.putString("mark-no-moire", "1")
        res.putString("log_id", result.getUUID())

        val desc = result.descriptions
        // The IdProvider id takes precedence; the serial is used only when that id is empty and
        // the serial is not.
        var token = tokenSource.getId()
        if (token == "" && serial != "") {
            token = serial
        }
        desc.put("token", token.toString())
        desc.put("log_id", result.getUUID().toString())

        val jsonArr = JSONArray()
        val tracker = locationTracker
        var locationText = ""
        if (tracker.lastLocation != null) {
            // The date uses SHORT date and LONG time in the US locale, and the coordinates,
            // accuracy, speed and bearing fill the tracker's own format string.
            val timeString = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG, Locale.US).format(
                    Date(tracker.lastLocation!!.time))
            locationText = String.format(
                    tracker.locationFormat,
                    tracker.lastLocation!!.latitude,
                    tracker.lastLocation!!.longitude,
                    tracker.lastLocation!!.accuracy,
                    tracker.lastLocation!!.speed,
                    tracker.lastLocation!!.bearing,
                    timeString)
        }
        val country = tracker.countryDetector
        // Each text line becomes one array element; the appended "\n" always yields a trailing
        // empty element, for example "a\nb" gives ["a","b",""].
        for (line in ((if (country != null) locationText + country else locationText) + "\n").split("\n")) {
            jsonArr.put(line)
        }
        desc.put("location", jsonArr)
        desc.put("init_data", initData)
        var fullDesc = desc.toString(4)
        // Encoding is tried with the current cipher, then the legacy one, and ends at an empty
        // string if both throw.
        val encoded: String? = try {
            DescriptionCipher.current.encode(fullDesc)
        } catch (e: Throwable) {
            try {
                DescriptionCipher.legacy.encode(fullDesc)
            } catch (e2: Throwable) {
                ""
            }
        }
        fullDesc = encoded!!

        res.putString("description", fullDesc)

        if (result.getLockID() != null) {
            res.putString("mark-lock-id", result.getLockID())
        }

        // Twisted-yarn images are attached only for authenticated woven marks.
        if (!result.notAuthenticate) {
            if (result.type == "Woven") {
                res.putString("mark-snappng-twisted-original", result.getTwistedYarnTemplateImage())
                res.putString("mark-snappng-twisted-user", result.getTwistedYarnUserImage())
            }
        }
        // Unauthenticated marks are reported as "snap_info" unless they are woven, which keep
        // their earlier request type.
        if (result.notAuthenticate) {
            res.putString("not_authenticate", "1")
            if (result.type != "Woven") {
                report_type = "snap_info"
            }
        }
        res.putString("request_time", result.requestTime.toString())

        var qrdetected = false
        if (datamatrix != null) {
            qrdetected = true
            res.putString("data", datamatrix)
        }
        // The shift of zero is zero, so fullId equals mid; markID "12345" gives id "12345".
        val fullId = (0L shl 40) + mid
        logLine("===================")
        logLine("Create Data")

        if (res.containsKey("log_id")) {
            logLine("Mark Guid" + res.getString("log_id"))
        }

        logLine("%2B " + 0 + ", " + mid + ", " + 0)
        logLine("%2B ID=" + fullId)

        res.putString("mark-downloaded", "0")

        res.putString("mark-display-mode", display_mode.toString())
        if (isMiniMode) {
            res.putString("mark-is_mini_mode", "1")
            res.putString("size", "1")
        } else {
            res.putString("mark-is_mini_mode", "0")
            res.putString("size", "0")
        }

        // Type precedence: UniCertiMark, then DataMatrix (which carries "data" instead of "id"),
        // then the certimark family when there is no QR id, else the superqr family. Tiny and mini
        // variants override the base type name.
        if (isUniCertiMark) {
            res.putString("id", "" + fullId)
            res.putString("type", "unicertimark")
        } else if (qrdetected) {
            res.putString("type", "datamatrix")
        } else if (qrid == null) {
            if (isWoven) {
                res.putString("id", "" + fullId)
                res.putString("type", "woven")
                res.putString("mark-woven_type", woven_type)
            } else {
                res.putString("id", "" + fullId)
                if (isTinyMode) {
                    res.putString("type", "tinycertimark")
                } else if (isMiniMode) {
                    res.putString("type", "minicertimark")
                } else {
                    res.putString("type", "certimark")
                }
            }
        } else {
            res.putString("id", "" + fullId)
            res.putString("type", "superqr")
            if (isTinyMode) {
                res.putString("type", "tinysuperqr")
            }
            if (isMiniMode) {
                res.putString("type", "minisuperqr")
            }
        }

        if (ocrString != null) {
            res.putString("ocr_string", ocrString)
            res.putString("ocr_result", ocrResult)
            res.putString("tried", "1")
        }

        // A non-negative code is stored as is. For a negative code, the magnitude shifted right by
        // 8 is used when non-zero: -513 gives 513 shr 8 = 2, so "-2". A code from -1 to -255
        // shifts to 0 and leaves any earlier result, such as "-7", in place.
        if (resultCode >= 0) res.putString("result", "" + resultCode)

        if ((-resultCode shr 8) > 0) res.putString("result", "" + (-(-resultCode shr 8)))

        // Only the first matching flag applies. A suspicious mark sets "-15" only when the
        // registry initId is 0 or absent; otherwise it keeps its result and, because the chain
        // stops there, the blur and dark checks are skipped.
        if (res.getString("mark-not-support") == "1") {
            res.putString("result", "-5")
        } else if (res.getString("mark-not-activated") == "1") {
            res.putString("result", "-3")
        } else if (res.getString("mark-is-suspicious") == "1") {
            if ((SdkContextRegistry.findByName(productName)?.initId ?: 0) == 0) {
                res.putString("result", "-15")
            }
        } else if (res.getString("mark-is-invalid-country") == "1") {
            res.putString("result", "-6")
        } else if (res.getString("mark-too-blur") == "1") {
            res.putString("result", "-2")
        } else if (res.getString("mark-too-dark") == "1") {
            res.putString("result", "-11")
        } else if (markFailed) {
            res.putString("result", "-1")
        }
        res.getString("result")
        res.getString("mark-is-invalid-country")

        val lat: String
        if (tracker.lastLocation != null) {
            res.putString("longitude", "" + tracker.lastLocation!!.longitude)
            lat = "" + tracker.lastLocation!!.latitude
        } else {
            // 9999 lies outside every valid latitude and longitude, so it cannot be mistaken for a
            // real position when there is no location fix.
            lat = "9999"
            res.putString("longitude", "9999")
        }
        res.putString("latitude", lat)
        res.putString("mark-control1", "0")
        res.putString("mark-rgb", "0")
        res.putString("mark-reported", "0")
        res.putString("request_type", report_type)

        logLine("%2B Created: " + res.getString("result") + res + "qrid:" + qrid)

        // The offline time reuses the request time string written earlier, so both carry the same
        // value.
        res.putString("mark-offlinetime", res.getString("request_time"))
        // Applied last, so barcode results override whatever type the branches above chose.
        if (result.type == "Barcode") {
            res.putString("type", "barcode")
            res.putString("format", "ean13")
        }
        return res
    }

    /**
     * Builds the request XML, posts it as a multipart form and lets requestHandler parse the reply
     * into the bundle. For snap, mark_detect and report_fake without remote auth, images either go
     * straight to storage through PUT when all three endpoint fields are present, or travel as
     * form parts. Any failure is rethrown after being normalised: "xml-" messages lose that
     * prefix, others are wrapped as "server-[...]".
     */
    fun postRemoteItem(b1: Bundle, action: String): Bundle? {
        val b = b1
        val client = baseClient
        logLine("^^^^^^^^^^^^^^^^^^^^^^")
        logLine("===================")
        logLine("Get Remote Item: ".plus(action))
        logLine("%2B BundleIn  = " + b)
        val pending = ArrayList<Bundle>()

        var res: Exception? = null
        val xml: String?

        if (action == "submit_history") {
            xml = requestHandler.buildRequestXml(b, action)
            if (pending.size <= 0) return null
        } else {
            xml = requestHandler.buildRequestXml(b, action)
        }

        try {
            for (element in Thread.currentThread().stackTrace) {
                element.fileName
                element.methodName
            }
            val postInit = AppRequestHelper.mapRequestType(action)
            // postUrl is normally set by connect through setPostUrl; without it the constant
            // apiBaseUrl is used.
            val finalPostURL = (postUrl ?: apiBaseUrl) + postInit
            logLine("%2B finalPostURL = " + finalPostURL)

            val form = MultipartBody.Builder()
            form.setType(MultipartBody.FORM)
            // The XML travels as a plain form field named "xml" with no media type.
            val xmlPart = MultipartBody.Part.createFormData("xml", null, xml!!.toRequestBody(null))
            form.addPart(xmlPart)

            val shouldReportSubmit = action == "snap" || action == "mark_detect" || action == "report_fake"

            val isRemoteAuth = b.getString("mark-is-remote-auth") == "1"

            if (shouldReportSubmit && !isRemoteAuth) {
                val s3Prefix = b.getString("mark-s3-suffix")
                val s3Ap = b.getString("mark-s3-ap")
                val isChina = b.getString("mark-s3-is-china")

                if (s3Prefix != null && s3Ap != null && isChina != null) {
                    val chinaSuffix = if (isChina == "1") ".cn" else ""
                    // request_time is read as seconds, multiplied by 1000 for Date, and formatted
                    // as a UTC yyyy-MM-dd folder name; a missing or non-numeric value throws into
                    // the catch below.
                    val nonce = Date(1000 * b.getString("request_time")!!.toLong())
                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }.format(nonce)
                    val key = b.getString("log_id")
                    val host_name = SdkContextRegistry.findByName(productName)?.initId ?: "0"
                    // The suffix "sg" adds nothing to the bucket name, and any other suffix is
                    // lowercased and prefixed with a dash, for example "EU" becomes "-eu". The
                    // object key is upload/sdk<initId>/<day>/<log_id>.jpg for the snapshot and
                    // <log_id>-file2.jpg for the thumbnail.
                    val re = if ((s3Prefix.lowercase(Locale.ENGLISH)) == "sg") "" else "-" + s3Prefix.lowercase(Locale.ENGLISH)
                    val s3Base = "https://scan-uploads" + re + ".s3." + s3Ap + ".amazonaws.com" + chinaSuffix + "/upload/sdk" + host_name + "/" + sdf + "/" + key
                    val filename = "$s3Base.jpg"
                    val filename2 = "$s3Base-file2.jpg"

                    val thumbnailBytes = b.getByteArray("thumbnail")
                    val thumbnailPath = b.getString("mark-thumbnail")
                    // In-memory thumbnail bytes take precedence over a thumbnail file path.
                    val fileReqBody: RequestBody? = if (thumbnailBytes != null) {
                        thumbnailBytes.toRequestBody("image/png".toMediaType())
                    } else if (thumbnailPath != null) {
                        SwitchableRequestBody(2, "image/png".toMediaType(), File(thumbnailPath))
                    } else {
                        null
                    }

                    // Both PUTs are enqueued before either result is read, so the two uploads run
                    // concurrently; a holder stays null when its upload was never started and is
                    // then not checked.
                    val finalPrefixRequestBody = Ref.ObjectRef<PendingResult<Boolean>?>()
                    val prefixRequestBody = Ref.ObjectRef<PendingResult<Boolean>?>()

                    if (fileReqBody != null) {
                        val request = HttpPut(filename2, fileReqBody)
                        finalPrefixRequestBody.element = PendingResult()
                        client.newCall(request).enqueue(CallbackHandler(finalPrefixRequestBody, 0))
                    }

                    val snapPath = b.getString("mark-snappng")
                    if (snapPath != null) {
                        val file = File(snapPath)
                        if (file.exists()) {
                            val request = HttpPut(filename, SwitchableRequestBody(2, "image/png".toMediaType(), file))
                            prefixRequestBody.element = PendingResult()
                            client.newCall(request).enqueue(CallbackHandler(prefixRequestBody, 1))
                        }
                    }

                    val snapUpload = prefixRequestBody.element
                    // A false outcome for either upload aborts the post with "server-upload-fail",
                    // which the catch below wraps in the "server-[...]" form.
                    if (snapUpload != null && snapUpload.get() == false) {
                        throw Exception("server-upload-fail")
                    }

                    val thumbnailUpload = finalPrefixRequestBody.element
                    if (thumbnailUpload != null && thumbnailUpload.get() == false) {
                        throw Exception("server-upload-fail")
                    }
                } else {
                    // Without endpoint fields, the thumbnail travels as the "file" part and the
                    // snapshot as "file2"; the file path is used only when no thumbnail bytes
                    // exist.
                    val thumbnail = b.getByteArray("thumbnail")
                    if (thumbnail != null) {
                        form.addFormDataPart("file", "image.png", thumbnail.toRequestBody("image/jpeg".toMediaType()))
                    }
                    if (b.getByteArray("thumbnail") == null) {
                        val path = b.getString("mark-thumbnail")
                        if (path != null) {
                            val file = File(path)
                            if (file.exists()) {
                                form.addFormDataPart("file", "image.png", SwitchableRequestBody(2, "image/png".toMediaType(), file))
                            }
                        }
                    }
                    val snapPath = b.getString("mark-snappng")
                    if (snapPath != null) {
                        val file = File(snapPath)
                        if (file.exists()) {
                            form.addFormDataPart("file2", "image.png", SwitchableRequestBody(2, "image/png".toMediaType(), file))
                        }
                    }
                }
            }
            val formBody = form.build()
            val httpPost = Request.Builder()
            httpPost.url(finalPostURL)
            httpPost.method("POST", formBody)
            val httpResponse = client.newCall(httpPost.build()).execute()
            logLine("%2B Response Code = " + httpResponse.code + " " + finalPostURL)

            val responseCode = httpResponse.code
            val responseBody = httpResponse.body

            // Any status other than 200 is logged with its body and treated as a server failure.
            if (responseCode != 200) {
                logLine("%2B Response Body = " + responseBody?.string())
                throw Exception("server down")
            }

            val result = responseBody!!.string()
            // Parse errors whose message starts with "xml" are rethrown so they reach the caller
            // as result codes; other parse errors are ignored and the post counts as successful.
            try {
                requestHandler.parseResponse(result, action, b)
            } catch (ex: Exception) {
                val exMsg = ex.message
                if (exMsg != null && exMsg.startsWith("xml")) throw ex
            }
        } catch (ex: Exception) {
            val message = ex.message + " "
            logLine("%2B err = [" + ex + "]" + message + ex)
            val writer = StringWriter()
            ex.printStackTrace(PrintWriter(writer))
            ex.message
            writer.toString()
            // The appended space stays in the final message: "xml-appver-terminated" becomes
            // "appver-terminated " after substring(4).
            res = if (!message.startsWith("xml-")) {
                Exception("server-[" + ex + "] " + ex.message)
            } else {
                Exception(message.substring(4))
            }
        }
        "get_compare_history" == action
        // On success, the bundle that was passed in is returned, so the caller reads any reply
        // fields from the object it supplied.
        if (res != null) throw res
        return b
    }

    /**
     * Wraps a URL and body into a PUT request for the direct image uploads above.
     */
    private fun HttpPut(url: String, body: RequestBody): Request {
        val request = Request.Builder()
        request.url(url)
        request.method("PUT", body)
        return request.build()
    }

    /**
     * Applies camera fields from a device-data object. Width and height pairs apply only when both
     * are non-zero, and the optimal size only when non-zero; optInt returns 0 for a missing key,
     * so an absent key keeps the current value. The default scale is set only when "pos" is
     * present.
     */
    fun applyCameraConfig(
        jObj: JSONObject,
    ) {
        if (jObj.has("cam2")) {
            cameraConfig.cam2Override = jObj.optBoolean("cam2")
        }

        if (jObj.has("id")) {
            cameraConfig.label = jObj.optString("id")
        }

        val picWidth = jObj.optInt("w")
        val picHeight = jObj.optInt("h")

        // A pair with one side zero is ignored entirely, for example w=1920 with h=0.
        if (picWidth != 0 && picHeight != 0)
            cameraConfig.previewSize = Size2(picWidth, picHeight)

        val picWidthEx = jObj.optInt("pw")
        val picHeightEx = jObj.optInt("ph")

        if (picWidthEx != 0 && picHeightEx != 0)
            cameraConfig.captureSize = Size2(picWidthEx, picHeightEx)

        val minBound = jObj.optDouble("min")
        val maxBound = jObj.optDouble("max")
        val optimalPos = jObj.optInt("optimal")
        val pos = jObj.optDouble("pos")

        if (minBound != 0.0)
            cameraConfig.minRatio = minBound.toFloat()
        if (maxBound != 0.0)
            cameraConfig.maxRatio = maxBound.toFloat()
        if (optimalPos != 0)
            cameraConfig.optimalSize = optimalPos

        if (jObj.has("pos"))
            cameraConfig.defaultScale = pos.toFloat()
    }

    @Throws(JSONException::class)
    fun applyV2Config(jObj: JSONObject) {

        // Applies the base camera fields first, so the v2 keys below can refine them.
        applyCameraConfig(jObj)

        // The camera-kit flag can only be switched on here, never off.
        if (jObj.has("camera_kit") && jObj.optBoolean("camera_kit"))
            cameraConfig.cameraKit = true

        if (jObj.has("unsupported")) {
            cameraConfig.unsupported = jObj.optBoolean("unsupported")
        }

        // A device that is not marked unsupported gets the flash turned on and enabled cleared.
        if (!cameraConfig.unsupported) {
            cameraConfig.flashOn = true
            enabled = false
        }

        if (jObj.has("posY")) {
            val posY = jObj.optDouble("posY")
            cameraConfig.posYOffset = posY.toFloat()
        }

        if (jObj.has("crop_region")) {
            val region = jObj.getJSONArray("crop_region")
            // Exactly four integers are required, taken in Rect order as left, top, right and
            // bottom; any other length is ignored.
            if (region.length() == 4) {
                cameraConfig.cropRegion = Rect(
                        region.getInt(0),
                        region.getInt(1),
                        region.getInt(2),
                        region.getInt(3)
                )
            }
        }

        if (jObj.optBoolean("zoom_mode", false)) {
            cameraConfig.autoZoom = true
        }

        val params = cameraConfig.paramsMap

        val v2keyObject = jObj.optJSONObject("v2key")

        // Each entry maps a parameter name to an object with "type" and "value", for example
        // {"exposure":{"type":"I","value":3}} stores Int 3 under "exposure". Unknown type letters
        // or non-object entries are skipped. A missing or mistyped value throws JSONException out
        // of the method, which leaves the remaining keys unapplied.
        if (v2keyObject != null) {
            val keys = v2keyObject.keys()
            keys?.forEach { k ->
                val obj = v2keyObject.optJSONObject(k)
                val type = obj?.optString("type")
                // The type letters follow JVM descriptor codes
                val v: Any? = type?.let {
                    when (it) {
                        "Z" -> obj!!.getBoolean("value")
                        "B" -> obj!!.getInt("value").toByte()
                        "C" -> obj!!.getInt("value").toChar()
                        "S" -> obj!!.getInt("value").toShort()
                        "I" -> obj!!.getInt("value")
                        "J" -> obj!!.getLong("value")
                        "F" -> obj!!.getDouble("value").toFloat()
                        "D" -> obj!!.getDouble("value")
                        else -> null
                    }
                }

                v?.let {
                    params[k] = v
                }
            }
        }
    }

    /**
     * Decodes each stored failed report and re-uploads it in offline mode. The entry is removed
     * once uploadBundle returns, or when decoding gives null; an exception, such as a non-string
     * value, leaves it for the next call.
     */
    fun resendFailedReports() {
        val store = context.getSharedPreferences("com.infotoo.certieye.failed_report", Context.MODE_PRIVATE)
        for ((key, value) in store.all) {
            try {
                val r = BundleCodec.decodeBundle(value as String)
                if (r != null) uploadBundle(r, true)
                store.edit().remove(key).commit()
            } catch (ex: Exception) {
            }
        }
    }

    fun setPostUrl(hostName: String) {
        logLine("setPostURL:".plus(hostName))
        postUrl = applyHttpsSetting(
            if (hostName.contains("http")) {
                if (hostName.contains("/api.vendor.example")) "https://api.vendor.example/scanapi/4.0/" else hostName + "/scanapi/4.0/"
            } else {
                "https://" + hostName + "/scanapi/4.0/"
            }
        )
    }

    /**
     * Returns NoNetwork without any request when there is no connected, available network.
     * Otherwise it picks a region, fetches and applies init data, and may fetch device data. It
     * always starts BackgroundAction mode 2, then returns BadNetwork, Terminated or OK in that
     * order of precedence.
     */
    fun connect(): ConnectionState {
        val myContext = appContext
        val connectivityManager = myContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivityManager.activeNetworkInfo == null || !connectivityManager.activeNetworkInfo!!
                .isConnected || !connectivityManager.activeNetworkInfo!!.isAvailable
        ) {
            return ConnectionState.NoNetwork
        }

        // This local is captured by the nested functions below and read at call time, so each
        // region or fallback branch that reassigns it redirects the next download or init request.
        var cdnUrl = "http://cdn.product.example"
        var needUpdate = false

        // A missing registry entry gives 0; -1 skips the init request and counts the connection as
        // OK.
        val s_ids: Int = SdkContextRegistry.findByName(productName)?.initId ?: 0
        Options.set("verbose", "true")

        // When the native call accepts the blob, the matching loaded flag and version are recorded
        // in remoteSettings; an unknown kind returns the native result without changing state.
        fun applyModelData(kind: String, version: String, data: ByteArray): Boolean {
            val applied = JNIProccessorImpl._29(kind, version, data)
            if (applied) {
                val status = remoteSettings
                when (kind) {
                    "model" -> remoteSettings = status.copy(modelLoaded = true, config = status.config.copy(modelVersion = version))
                    "screen" -> remoteSettings = status.copy(screenLoaded = true, config = status.config.copy(screenVersion = version))
                    "threshold" -> remoteSettings = status.copy(thresholdLoaded = true, config = status.config.copy(thresholdVersion = version))
                }
            }
            return applied
        }

        // A trailing slash is trimmed before appending the path. The blob is saved as DEFAULT-flag
        // Base64 together with its version only after the native side accepts it. An unsuccessful
        // status returns false, while an exception from execute propagates up to requestInit's
        // catch.
        fun downloadModelData(kind: String, version: String): Boolean {
            var downloaded = false
            var base = cdnUrl
            if (cdnUrl.endsWith("/")) {
                base = base.substring(0, base.length - 1)
            }
            val request = Request.Builder()
            request.url(base + JNIProccessorImpl._28(kind, version))
            val response = progressClient.newCall(request.build()).execute()
            if (response.isSuccessful) {
                val bytes = response.body!!.bytes()
                val prefs = context.getSharedPreferences("com.infotoo.certieye.control", Context.MODE_PRIVATE)
                val versionKey = when (kind) {
                    "model" -> modelVersionKey
                    "screen" -> screenVersionKey
                    "threshold" -> thresholdVersionKey
                    else -> null
                }
                val dataKey = when (kind) {
                    "model" -> modelVersionConfigKey
                    "screen" -> screenVersionConfigKey
                    "threshold" -> thresholdVersionConfigKey
                    else -> null
                }
                if (applyModelData(kind, version, bytes)) {
                    prefs.edit().putString(versionKey, version).putString(dataKey, Base64.encodeToString(bytes, 0)).apply()
                    downloaded = true
                }
            }
            response.close()
            return downloaded
        }

        // Reads need_update and config_ver from the first init_data element and the threshold,
        // model and screen versions from the first config element; missing versions default to "1"
        // and a missing config version to "0".
        fun parseInitData(stream: ByteArrayInputStream) {
            val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream)
            val initNodes = document.getElementsByTagName("init_data")
            if (initNodes.length > 0) {
                val needUpdateValue = initNodes.item(0).attributes?.getNamedItem("need_update")?.nodeValue?.trim()?.toString()
                if (needUpdateValue == "1") {
                    needUpdate = true
                }
            }
            val configNodes = document.getElementsByTagName("config")
            if (configNodes.length > 0) {
                val configVersion = initNodes.item(0).attributes?.getNamedItem("config_ver")?.textContent ?: "0"
                val thresholdVersion = configNodes.item(0).attributes?.getNamedItem("threshold")?.textContent ?: "1"
                val modelVersion = configNodes.item(0).attributes?.getNamedItem("model")?.textContent ?: "1"
                val screenVersion = configNodes.item(0).attributes?.getNamedItem("screen")?.textContent ?: "1"
                val status = remoteSettings
                val prefs = context.getSharedPreferences("com.infotoo.certieye.control", Context.MODE_PRIVATE)

                // Each model falls back to the stored copy, then to the bundled asset
                if ((status.config.thresholdVersion == thresholdVersion || !downloadModelData("threshold", thresholdVersion)) && !status.thresholdLoaded) {
                    val data = try {
                        Base64.decode(prefs.getString(thresholdVersionConfigKey, "")!!, 0)
                    } catch (e: Exception) {
                        ByteArray(0)
                    }
                    val savedVersion = prefs.getString(thresholdVersionKey, "")!!
                    if (!applyModelData("threshold", savedVersion, data)) {
                        val reader = context.assets.open("Gallifrey/StaticConfigv").bufferedReader()
                        val bundled = reader.readLine()
                        reader.close()
                        prefs.edit().putString(thresholdVersionKey, bundled).putString(thresholdVersionConfigKey, "").apply()
                    }
                }
                if ((status.config.screenVersion == screenVersion || !downloadModelData("screen", screenVersion)) && !status.screenLoaded) {
                    val data = try {
                        Base64.decode(prefs.getString(screenVersionConfigKey, "")!!, 0)
                    } catch (e: Exception) {
                        ByteArray(0)
                    }
                    val savedVersion = prefs.getString(screenVersionKey, "")!!
                    if (!applyModelData("screen", savedVersion, data)) {
                        val reader = context.assets.open("Gallifrey/sd_net.pblqv").bufferedReader()
                        val bundled = reader.readLine()
                        reader.close()
                        prefs.edit().putString(screenVersionKey, bundled).putString(screenVersionConfigKey, "").apply()
                    }
                }
                if ((status.config.modelVersion == modelVersion || !downloadModelData("model", modelVersion)) && !status.modelLoaded) {
                    val data = try {
                        Base64.decode(prefs.getString(modelVersionConfigKey, "")!!, 0)
                    } catch (e: Exception) {
                        ByteArray(0)
                    }
                    val savedVersion = prefs.getString(modelVersionKey, "")!!
                    if (!applyModelData("model", savedVersion, data)) {
                        val reader = context.assets.open("Gallifrey/gallifrey_net.pblqv").bufferedReader()
                        val bundled = reader.readLine()
                        reader.close()
                        prefs.edit().putString(modelVersionKey, bundled).putString(modelVersionConfigKey, "").apply()
                    }
                }
                // The config version is committed only once all three current versions equal the
                // server's, which keeps it from claiming a set that is only partly applied.
                synchronized(this) {
                    if (remoteSettings.config.thresholdVersion == thresholdVersion && remoteSettings.config.screenVersion == screenVersion
                            && remoteSettings.config.modelVersion == modelVersion) {
                        val current = remoteSettings
                        remoteSettings = current.copy(config = current.config.copy(configVersion = configVersion))
                        prefs.edit().putString(configVersionKey, configVersion).apply()
                    }
                }
            }
        }

        // Builds the init URL from the current cdnUrl, decodes the body into initData and parses
        // it; the status code is not checked before decoding. Any exception, including one from a
        // model download inside parseInitData, yields NetworkFail.
        fun requestInit(client: OkHttpClient, sdkId: Int, suffix: String): NetworkStatus {
            val failure = NetworkStatus.NetworkFail
            val query = JNIProccessorImpl._27(sdkId.toString(), "android", appVersionCode.toString(), suffix)
            val base = if (cdnUrl.endsWith("/")) cdnUrl.substring(0, cdnUrl.length - 1) else cdnUrl
            val url = base + query
            try {
                val request = Request.Builder()
                request.url(url)
                val response = client.newCall(request.build()).execute()
                val bytes = response.body!!.bytes()
                response.close()
                initData = JNIProccessorImpl._30(bytes, sdkId.toString(), "android", appVersionCode.toString())
                parseInitData(ByteArrayInputStream(initData.toByteArray(Charsets.UTF_8)))
            } catch (e: SSLHandshakeException) {
                // Walks the cause chain to the certificate-path failure to inspect the
                // certificates the server presented.
                if (e.cause is CertificateException) {
                    val cause = e.cause as CertificateException?
                    if (cause?.cause is CertPathValidatorException) {
                        val validatorException = cause?.cause as CertPathValidatorException?
                        val certificates: List<Certificate>? = validatorException?.certPath?.certificates
                        // A certificate naming the requested host points to an intercepting proxy
                        if (certificates != null && certificates.size > 0) {
                            val host = Uri.parse(cdnUrl).host
                            if (certificates[0].toString().contains(host.toString())) {
                                return NetworkStatus.NetworkInteceptd
                            }
                        }
                    }
                }
                return failure
            } catch (e: Exception) {
                e.message
                e.printStackTrace()
                return failure
            }
            return NetworkStatus.NetworkOK
        }

        fun requestWithFallback(client: OkHttpClient, sdkId: Int): NetworkStatus {
            if (!PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("certieye_disable_s", false)) {
                val original = cdnUrl
                val secureHosts = arrayOf("cdn.vendor.example", "api.vendor.example", "api-hk.vendor.example", "cdn.product.example", "cdn.mirror.example")
                var secureUrl = original
                for (host in secureHosts) {
                    if (original.contains(host)) {
                        if (original.startsWith("http://") && !PreferenceManager.getDefaultSharedPreferences(appContext)
                                .getBoolean("certieye_disable_s", false)) {
                            secureUrl = original.replace("http", "https")
                        }
                        break
                    }
                }
                cdnUrl = secureUrl
                JNIProccessorImpl._20(secureUrl)
                val status = requestInit(client, sdkId, "")
                if (status == NetworkStatus.NetworkInteceptd || status != NetworkStatus.NetworkFail) {
                    return status
                }
                cdnUrl = original
                JNIProccessorImpl._20(original)
            }
            return requestInit(client, sdkId, "")
        }

        val configuredMode = AnalyticsConfig.defaultRegion
        // The Default mode behaves exactly like Global.
        val regionMode = if (configuredMode == RegionMode.Default) RegionMode.Global else configuredMode

        var connectionRes: NetworkStatus

        if (regionMode == RegionMode.Global) {
            var resolverSet: ExtendedResolver? = null
            // On API 23 and later, resolvers come from the active network's DNS servers, falling
            // back to the network whose info string matches the active one. When dnsjava already
            // sees system servers, these are added to an ExtendedResolver that starts with those
            // servers; otherwise only these are used.
            if (Build.VERSION.SDK_INT >= 23) {
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val linkProperties = manager.getLinkProperties(manager.activeNetwork)
                var dnsServers: List<InetAddress>? = linkProperties?.dnsServers
                if (dnsServers != null && dnsServers.size == 0 || dnsServers == null) {
                    for (network in manager.allNetworks) {
                        if (manager.getNetworkInfo(network).toString() == manager.activeNetworkInfo.toString()) {
                            dnsServers = manager.getLinkProperties(network)?.dnsServers
                        }
                    }
                }
                if (dnsServers != null && dnsServers.size > 0) {
                    val resolvers = ArrayList<SimpleResolver>(dnsServers.size)
                    for (address in dnsServers) {
                        val resolver = SimpleResolver(address.hostAddress)
                        resolvers.add(resolver)
                    }
                    if (ResolverConfig.getCurrentConfig().servers() != null) {
                        resolverSet = ExtendedResolver()
                        for (resolver in resolvers) {
                            resolverSet.addResolver(resolver)
                        }
                    } else {
                        resolverSet = ExtendedResolver(resolvers.toTypedArray())
                    }
                }
            }
            // The default configuration is reloaded first, and the custom resolver is installed
            // under the Lookup class lock so that concurrent lookups see a consistent default.
            Lookup.refreshDefault()
            if (resolverSet != null) {
                synchronized(Lookup::class.java) {
                    Lookup.setDefaultResolver(resolverSet)
                }
            }

            val geoResult = PendingResult<Array<Record>?>()
            val finishedLookups = AtomicInteger(0)
            val geoDomains = arrayOf("geo.regional.example.", "geo.product.example.")
            // Type 16 is the TXT record type and class 1 is IN; each lookup runs on its own thread
            // and reports into geoResult and the shared counter.
            val geoLookups = geoDomains.map { Lookup(it, 16, 1) }

            for (lookup in geoLookups) {
                Thread(ActionTask(lookup, geoResult, finishedLookups, geoLookups, 1)).start()
            }
            val geoRecords = geoResult.get()

            if (geoRecords != null && geoRecords.isNotEmpty()) {
                val txtRecord = geoRecords[0] as TXTRecord
                val txtStrings = ArrayList<String>(txtRecord.strings)
                // The TXT record holds ';'-separated key=value pairs, R being the region code
                val geoMap = LinkedHashMap<String, String>()
                // For example "R=CN;X=1" maps to {R=CN, X=1} and selects China; only the first
                // string of the first record is parsed.
                for (entry in txtStrings[0].split(";")) {
                    val pair = entry.split("=")
                    geoMap[pair[0]] = pair[1]
                }
                // forceChineseServer selects China even when the record names another region.
                if (geoMap["R"] != "CN" && !cameraConfig.forceChineseServer) {
                    BundleCodec.region = Region2.Global
                    cdnUrl = "https://cdn.product.example/"
                    JNIProccessorImpl._24(false)
                    JNIProccessorImpl._21("https://repos.mirror.example/repos-data/scanner/")
                } else {
                    BundleCodec.region = Region2.China
                    cdnUrl = "http://cdn.regional.example/"
                    JNIProccessorImpl._21("https://cdn.mirror.example/")
                    JNIProccessorImpl._24(true)
                }
                JNIProccessorImpl._20(cdnUrl)
            } else {
                BundleCodec.region = Region2.Global
                cdnUrl = "https://cdn.product.example/"
                JNIProccessorImpl._24(false)
                JNIProccessorImpl._21("https://repos.mirror.example/repos-data/scanner/")
                JNIProccessorImpl._20(cdnUrl)
            }

            // The post URL follows the chosen region, so later posts go to the matching API host.
            setPostUrl(if (BundleCodec.region != Region2.China) "https://api.product.example" else "https://api.regional.example")

            // If the first region's init fails, the other CDN and API host are tried once; the
            // region is switched only when that retry succeeds.
            if (s_ids != -1) {
                connectionRes = requestWithFallback(progressClient, s_ids)
                if (connectionRes == NetworkStatus.NetworkFail && !cdnUrl.contains("cdn.regional.example")) {
                    connectionRes.toString()
                    cdnUrl = "http://cdn.regional.example/"
                    JNIProccessorImpl._20("http://cdn.regional.example/")
                    setPostUrl("https://api.regional.example")
                    connectionRes = requestWithFallback(progressClient, s_ids)
                    if (connectionRes == NetworkStatus.NetworkOK) {
                        BundleCodec.region = Region2.China
                    }
                } else if (connectionRes == NetworkStatus.NetworkFail && !cdnUrl.contains("cdn.product.example")) {
                    connectionRes.toString()
                    cdnUrl = "https://cdn.product.example/"
                    JNIProccessorImpl._20("https://cdn.product.example/")
                    setPostUrl("https://api.product.example")
                    connectionRes = requestWithFallback(progressClient, s_ids)
                    if (connectionRes == NetworkStatus.NetworkOK) {
                        BundleCodec.region = Region2.Global
                    }
                }
            } else {
                connectionRes = NetworkStatus.NetworkOK
            }
        } else {
            BundleCodec.region = Region2.China
            cdnUrl = "http://cdn.regional.example/"
            JNIProccessorImpl._21("https://cdn.mirror.example/")
            JNIProccessorImpl._24(true)
            JNIProccessorImpl._20(cdnUrl)
            setPostUrl("https://api.regional.example")
            connectionRes = if (s_ids != -1) {
                requestWithFallback(progressClient, s_ids)
            } else {
                NetworkStatus.NetworkOK
            }
        }

        // Fire-and-forget request to the regional endpoint; its outcome goes to CallbackAdapter2
        // and does not affect the returned state.
        val isChina = BundleCodec.region == Region2.China
        val requestUrl = if (isChina) "https://api-cn.regional.example/ooapi/request" else "https://api-global.relay.example/ooapi/request"
        val names = ArrayList<String>()
        val values = ArrayList<String>()
        names.add("request")
        values.add("appEnv")
        val f = FormBody.Builder().add(names[0], values[0]).build()
        val httpGlobalLog = Request.Builder()
        httpGlobalLog.url(requestUrl)
        httpGlobalLog.method("POST", f)
        baseClient.newCall(httpGlobalLog.build()).enqueue(CallbackAdapter2(this, isChina))

        run connected@{
            // Device data is fetched only for the "default" camera model, or for an unsupported
            // device whose package name lacks "excalibur".
            if (!(cameraConfig.defaultModelName == "default" || (cameraConfig.unsupported && !myContext.packageName.contains("excalibur")))) {
                return@connected
            }

            try {
                val process = Runtime.getRuntime().exec("getprop log.tag.CertiEye.dcal")
                val log = process.inputStream.bufferedReader().use { it.readLine() }
                // The property value "2" fetches test data and "0" skips; any other value,
                // including a null first line, fetches production data.
                if (log == "2") {
                    fetchDeviceData(BundleCodec.region, true)
                } else if (log != "0") {
                    fetchDeviceData(BundleCodec.region, false)
                }
            } catch (_: Exception) {
            }
        }

        // Runs again so that the serial is settled before the background work started next.
        loadUuid()

        Thread(BackgroundAction(this, 2)).start()
        if (connectionRes != NetworkStatus.NetworkOK) {
            return ConnectionState.BadNetwork
        }
        if (needUpdate) {
            return ConnectionState.Terminated
        }
        return ConnectionState.OK
    }

    /**
     * Test builds delete the snapshot file and send nothing. That covers a package containing
     * "excalibur" unless test uploads are allowed, skip-capture set to "On", or the super-app
     * package prefix. Otherwise a copy keeps the thumbnail and description, and offline mode marks
     * only that copy; the original loses both before BackgroundTask receives the two bundles.
     */
    fun uploadBundle(b: Bundle, offlineMode: Boolean) {
        val isSuperApp = appContext.packageName.lowercase(Locale.ENGLISH)
                .contains("com.infotoo.super.")
        val isExcaliburTesing = cameraConfig.skipCaptureSurface == "On" || isSuperApp

        if ((appContext.packageName.lowercase(Locale.ENGLISH)
                        .contains("excalibur") && !DebugOptions.allowTestUpload) || isExcaliburTesing) {
            if (b.getString("mark-snappng") != null) {
                val thumbnail = File(b.getString("mark-snappng")!!)
                if (thumbnail.exists()) {
                    thumbnail.delete()
                }
            }
            return
        }
        val first = Bundle(b)
        b.remove("thumbnail")
        b.remove("description")
        if (offlineMode) {
            first.putString("mark-is-offline", "1")
        }
        Thread(BackgroundTask(b, this, first)).start()
    }

    fun applyHttpsSetting(s: String): String {
        val disableHttps = PreferenceManager.getDefaultSharedPreferences(appContext)
            .getBoolean("certieye_disable_s", false)
        if (!disableHttps) {
            return s
        }
        return if (s.startsWith("https://")) {
            s.replace("https://", "http://")
        } else {
            s
        }
    }

    fun updateLocale() {
        val myContext = context
        val prefs = myContext.getSharedPreferences("com.infotoo.certieye.control", Context.MODE_PRIVATE)
        // A stored code is applied only when productName matches; an unknown code returns early
        // and keeps language unchanged.
        if (language != "") {
            if (productName == "CertiEye") {
                val locale: Locale = when (language) {
                    "EN" -> Locale.ENGLISH
                    "IT" -> Locale.ITALIAN
                    "ZS" -> Locale.CHINA
                    "ZT" -> Locale.TRADITIONAL_CHINESE
                    "FR" -> Locale.FRENCH
                    "KO" -> Locale.KOREAN
                    "JP" -> Locale.JAPANESE
                    "KM" -> Locale("km")
                    "VI" -> Locale("vi")
                    else -> return
                }
                val myLocale = Configuration()
                myLocale.locale = locale

                // Both the given context's resources and the application's resources are updated
                // so that either one resolves strings in the chosen language.
                myContext.resources.updateConfiguration(myLocale, null)
                myContext.applicationContext.resources.updateConfiguration(myLocale, null)
                return
            }
        }

        // Derivation compares the whole locale string: "zh_TW" gives ZT, "zh_CN" gives ZS, and
        // "fr" gives FR, but "fr_FR" matches no branch and stays EN.
        language = "EN"
        val lanString = myContext.resources.configuration.locale.toString()
        if (lanString.startsWith("zh")) {
            language = "ZT"
            if (lanString.equals("zh_CN", ignoreCase = true)) {
                language = "ZS"
            }
        } else if (lanString == "it") {
            language = "IT"
        } else if (lanString == "fr") {
            language = "FR"
        } else if (lanString == "ko") {
            language = "KO"
        } else if (lanString == "ja") {
            language = "JP"
        } else if (lanString == "km") {
            language = "KM"
        } else if (lanString == "vi") {
            language = "VI"
        }
        val editor = prefs.edit()
        editor.putString("KLang", "" + language)
        // commit writes synchronously, so the stored code is on disk before the method returns.
        editor.commit()
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun loadUuid() {
        // ContextHolder must hold a live context; a cleared reference makes the !! throw.
        val context = (ContextHolder.contextRef?.get() as Context?)!!
        val isValidDevice = serial == "unknown" || serial == null || serial == "" || serial == "0123456789ABCDEF"

        // Runs only for an Activity context whose serial is one of the four listed values. The
        // order is: a tester property override, then a stored uuid, then ANDROID_ID. Whatever
        // serial results, including an unchanged one when ANDROID_ID is missing, is stored as the
        // uuid.
        if (context is Activity && isValidDevice) {
            try {
                val process = Runtime.getRuntime().exec("getprop log.tag.CertiEye.internal")
                val log = process.inputStream.bufferedReader().use { it.readLine() }
                if (log == "1") {
                    serial = "I'm internal tester!!"
                    DeviceInfo.serial = "I'm internal tester!!"
                    return
                }
            } catch (_: Exception) {
            }

            val preferences = context.getSharedPreferences("com.infotoo.certieye.uuid", Context.MODE_PRIVATE)
            val code = preferences.getString("uuid", "")
            if (code != "" && code != null) {
                serial = code
                DeviceInfo.serial = code
                return
            }

            val uuid: String? = Settings.Secure.getString(context.applicationContext.contentResolver,
                    Settings.Secure.ANDROID_ID)

            if (uuid != null && uuid != "") {
                serial = uuid
                DeviceInfo.serial = uuid
            }

            preferences.edit().putString("uuid", serial).commit()
        }
    }

    companion object {
        @JvmField
        val DEFAULT_MODE: Int = 0

        @JvmStatic
        fun logLine(szMsg: String) {
            printLog("CCHDB", szMsg)
        }

        @JvmStatic
        fun printLog(tag: String, szAns: String) {
            for (line in szAns.split("\n")) {
            }
        }
    }
}
