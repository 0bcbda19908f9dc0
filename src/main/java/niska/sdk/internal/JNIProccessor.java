/*
 * Bridges Java and a native image-processing library that is reached through one shared instance.
 * JNIProccessorInstanceHolder builds that instance lazily through updateSession, which first waits
 * for LazyCopyHolder's background thread to copy the bundled "Gallifrey" asset folder into app
 * storage. Each processing result is a ProcessorOutput, keyed by a generated 40-character UUID
 * that names its image files and is passed to the native calls. Static LiveData fields hold the
 * preview and reject UI modes, and @Keep marks members looked up by name that must survive code
 * shrinking. Callbacks go through a weak reference, so the processor does not keep its listener
 * reachable.
 */
package niska.sdk.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Keep;

import app.collect.ContextHolder;


import app.concurrent.PendingResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p.niska.sdk.PytorchClassifier;

import app.net.SdkContextRegistry;

import app.activation.ScanFragment;

import app.flags.FlagHolder;

import androidx.lifecycle.MutableLiveData;

import app.camera.ParameterTracker;

import app.util.CompilerHelpers;

public class JNIProccessor extends JNIProccessorImpl {
    /**
     * Return type of the native _32(token) call declared in JNIProccessorImpl; its fields are
     * filled on the native side.
     */
    public static class Config {
        public boolean suspend;
        public String reason;
        public String country;
        public boolean success;
    }

    /**
     * Return type of the native _8(dimension) call; its fields are package-private, so only code
     * in this package reads them.
     */
    public static class ActiveStatus {
        String dimension;
        int status;
    }

    /**
     * Settings held in mConfig and replaced as a whole by updateSession; the default built by
     * JNIProccessorInstanceHolder sets only zoom to 1.0, so every other field keeps its Java
     * default of false, 0 or null.
     */
    public static class ProcessorConfig {
        public double centerRatioY;
        public double centerRatio;
        public String deviceName;
        public boolean disableSD;
        public int calculatedOptimalPixel;
        public int estimatedOptimalPixel;
        public int previewHeight;
        public int previewWidth;
        public int captureHeight;
        public int captureWidth;
        public int captureScale;
        public boolean saveImages;
        public boolean debug;
        public boolean whole;
        public boolean infoOnly;
        public boolean supported;

        public boolean abnormal_capture;
        public int hardcode_optimal_preview_pixel;
        public int hardcode_optimal_pixel;
        public double hardcode_min_pixel_ratio;
        public double hardcode_max_pixel_ratio;
        public String hardcode_device_name;
        public String vender;
        public boolean s3_is_china;
        public String s3_region;
        public String s3_suffix;
        public boolean restrict_minimal_distance;
        public boolean save_high_quality_preview_image;
        public boolean save_superqr_preview_image;
        public boolean skip_barcode;
        public boolean skip_detection;
        public float zoom;
        public boolean use_tflite;
        public boolean relax_mark_ratio;
        public boolean relax_mark_ratio_color;
        public boolean screen_detector_mode;
        public int screen_detector_ratio;
        public boolean relax_max_ratio;
        public String mark_status;
        public String remote_host;
        public boolean try_remote_auth;
    }

    /**
     * Only stores the config; native setup happens afterwards in updateSession through _3.
     */
    public JNIProccessor(ProcessorConfig config) {
        this.mConfig = config;
    }

    /**
     * Becomes true only on the path in updateSession that creates a new processor, after _3
     * returns; reusing an existing processor leaves it as it was.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Holds a Callback weakly; callReferenceSquareDetected skips delivery when this is null or the
     * referent has been collected.
     */
    public WeakReference callbackRef;

    public static class ReferenceResult {
        public float[] points;
        public int squareIndex;
        public String type;
        public boolean capture;
        public String referenceResult;
        public int restored_capture_mark_size;
    }

    public interface Callback {
        void onReferenceSquareDetected(ReferenceResult result) throws CloneNotSupportedException;
    }

    /**
     * One processing result, identified by the UUID made in its constructor, which both names its
     * files under externalFileDir and is passed to the native calls.
     */
    public static class ProcessorOutput {
        private PendingResult thumbnailFuture;

        public int result;

        public JNIProccessor underlyingProcessor;

        public boolean edgeBlur = false;
        public double edgeBlurValue = 0.0;
        public boolean markDetected;
        public boolean sameAsLastDetect;
        public boolean capturePhoto;

        public String markID;
        public String markStatus;
        public String cameraID;
        public String subIB;
        public String sizeType;
        public String type;

        public String backupFilename;
        public String backupFolderName;

        public Boolean supported;

        public String hasReferenceImage;

        public String latitude;
        public String longtitude;

        public JSONObject descriptions = new JSONObject();

        public Boolean calibrated;

        /**
         * Splits on newlines and stores each line as one element of a "description" array,
         * replacing any earlier one; for example "a\nb" becomes ["a","b"]. Input must be non-null,
         * and a JSONException leaves descriptions unchanged.
         */
        public void setDescriptions(String input) {
            try {
                JSONArray array = new JSONArray();
                String[] items = input.split("\n");
                for (String in : items) {
                    array.put(in);
                }
                descriptions.put("description", array);
            } catch (JSONException ex) {
            }
        }


        public int sdk_id;

        public String wovenType;

        public double markSize = 0.0;

        public Boolean inactive = false;

        public String screenDetectorImagePath = null;

        public boolean isScreen;
        public boolean problematic;

        public boolean beta;

        public String date;

        /**
         * On collection, hands this output's UUID to the shared instance's _14 and then _4;
         * touching JNIProccessorInstanceHolder here creates the singleton if it does not exist
         * yet.
         */
        @Override
        public void finalize() throws Throwable {
            super.finalize();
            JNIProccessorInstanceHolder.mInstance._14(getUUID());
            JNIProccessorInstanceHolder.mInstance._4(getUUID());
        }

        public String getLastRemoteInfo(JNIProccessor processor) {
            return processor._5();
        }

        /**
         * Caches only the first non-null, non-empty result of _4, so calls that get nothing retry
         * on the next call; until then it returns "" rather than null.
         */
        public String getRemoteInfo(JNIProccessor processor) {
            if (remoteInfo == null) {
                String result = processor._4(getUUID());
                if (result != null && result.length() > 0) {
                    remoteInfo = result;
                }
            }
            return remoteInfo == null ? "" : remoteInfo;
        }

        public String remoteInfo;
        public boolean remote_auth;
        public boolean notAuthenticate;

        private final String UUID;
        public long requestTime;

        public ProcessorOutput() {
            // ContextHolder must already hold a Context before any output is constructed.
            this.externalFileDir = ((Context) ContextHolder.contextRef.get()).getExternalFilesDir(null);
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The UUID is 32 hex digits with dashes removed, cut to 40 minus the timestamp length,
            // then followed by the timestamp; a 13-digit millisecond time gives 27 hex digits plus
            // 13 digits, 40 characters in all.
            this.UUID = java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 40 - timestamp.length()) + timestamp;
            // Seconds since the epoch in UTC; date below is rebuilt from it, and dropping the
            // milliseconds cannot change the yyyy-MM-dd day.
            requestTime = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() / 1000L;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = sdf.format(new Date(requestTime * 1000L));
            String vendorId = ScanFragment.vendorId;
            // sdk_id is looked up only for a non-null vendor other than the one built-in name;
            // otherwise it stays 0.
            if (vendorId != null && !vendorId.equals("CertiEye")) {
                sdk_id = SdkContextRegistry.findByName(ScanFragment.vendorId).initId;
            }
            beta = false;
        }

        public String displayMode;
        public String getUUID() {
            return UUID;
        }

        public String rejectDisplayMode;
        public String rejectReason;
        public File externalFileDir;

        public float isoExposureProduct;

        public int squareIndex;
        public String message;
        public boolean containOCR;
        public boolean ocrResult;
        public String ocrString;
        public boolean isFNC1;

        public String barcodeType;
        public String barcodeID;

        public String referenceResult;
        public boolean s3_is_china;
        public String s3_region;
        public String s3_suffix;
        public double realProb = 0.0;
        public double fakeProb = 0.0;
        public byte[] src = null;
        public double signal = 0.0;
        public Rect srcRect = null;
        public long decodeTime;

        public boolean noWatermark = false;
        /**
         * True only for the three SuperQR variants in qrCodeTypes; a null type gives false.
         */
        public Boolean isQRCode(){
            return JNIProccessor.qrCodeTypes.contains(type);
        }

        public boolean s3Uploaded = false;
        public String getFilePath(String suffix) {
            return getFilePathWithPrefix(suffix, "");
        }

        /**
         * Builds prefix + UUID + suffix inside externalFileDir; an empty prefix with ".snap.webp"
         * gives <UUID>.snap.webp.
         */
        public String getFilePathWithPrefix(String suffix, String prefix) {
            File file = new File(externalFileDir, prefix.concat(getUUID()).concat(suffix));
            return file.getAbsolutePath();
        }

        public String getSnapImage() {
            return getFilePath(".snap.webp");
        }

        public String getSnapImagePng() {
            return getFilePath(".snap.png");
        }

        public String getOCRImage() {
            return getFilePath(".ocr.bmp");
        }

        public String getRestoreImage() {
            return getFilePath(".restore.bmp");
        }

        public String getSrcImage() {
            return getFilePath(".src.jpeg");
        }

        public void deleteImageWithPath(String path) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }

        // We try to delete all image as much as we can
        public void deleteImage() {
            // Covers six of the per-output paths, leaving out the .src.jpeg path from getSrcImage;
            // files that do not exist are skipped by deleteImageWithPath.
            List<String> images = Arrays.asList(
                    getSnapImagePng(), getSnapImage(), getRestoreImage(), getOCRImage(),
                    getTwistedYarnUserImage(), getTwistedYarnTemplateImage()
            );
            for (String image : images) {
                deleteImageWithPath(image);
            }
        }

        /**
         * Key shared by lockItem and isLocked, for example "SuperQR:123"; a null type or markID
         * appears as "null".
         */
        public String getLockID() {
            return type + ":" + markID;
        }

        /**
         * Stores the current UTC time in milliseconds under the lock key; commit writes to disk
         * before returning.
         */
        public void lockItem() {
            String lockID = getLockID();
            SharedPreferences prefs = getLockedItemPrefernces();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(getLockID(), Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis());
            editor.commit();
        }

        // An item stays locked for one hour after it was locked
        public boolean isLocked(String lockID) {
            // A missing key gives false; otherwise the item counts as locked while less than
            // 3600000 ms have passed since the stored time, so locking at T and asking at T plus
            // 30 minutes gives true.
            SharedPreferences prefs = getLockedItemPrefernces();
            long value = prefs.getLong(lockID, 0);
            if (prefs.contains(lockID)) {
                if (Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() - prefs.getLong(lockID, 0) < 3600000) {
                    return true;
                }
            }
            return false;
        }

        public boolean isLocked() {
            // When this global flag is set, locking is bypassed and every item reads as unlocked.
            if (FlagHolder.enabled.get()) {
                return false;
            }
            return isLocked(getLockID());
        }

        /**
         * One private preferences file shared by all outputs, so a lock outlives this object and
         * an app restart.
         */
        public SharedPreferences getLockedItemPrefernces() {
            return ((Context) ContextHolder.contextRef.get()).getSharedPreferences("com.infotoo.certieye.locked", Context.MODE_PRIVATE);
        }


        /**
         * Must be called before setThumbnail; without a pending result both setThumbnail overloads
         * do nothing.
         */
        public void setHasThumbnail() {
            this.thumbnailFuture = new PendingResult();
        }

        /**
         * Completes the pending result with the bytes, and any exception from completing is
         * ignored.
         */
        public void setThumbnail(byte [] thumbnail) {
            if (this.thumbnailFuture != null) {
                try {
                    this.thumbnailFuture.complete(thumbnail);
                } catch (Exception e) {

                }
            }
        }

        /**
         * Completes the pending result with null, so getThumbnail returns null instead of bytes.
         */
        public void setThumbnail() {
            if (this.thumbnailFuture != null) {
                try {
                    this.thumbnailFuture.complete(null);
                } catch (Exception e) {

                }
            }
        }

        /**
         * Not an override of Object.wait; it only forwards this output's UUID to _14.
         */
        public void wait(JNIProccessor processor) {
            processor._14(getUUID());
        }

        public String getTwistedYarnUserImage() {
            return getFilePath(".user.jpeg");
        }

        public String getTwistedYarnTemplateImage() {
            return getFilePath(".template.jpeg");
        }

        public String remoteAuthenticate(String input) {
            return "";
        }

        /**
         * Reads the value through the pending result made by setHasThumbnail; if that was never
         * called, the failure on the null field is caught and null is returned.
         */
        public byte[] getThumbnail() {
            try {
                return (byte[]) thumbnailFuture.get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return null;
        }

        public boolean suspicious = false;

    }

    public final static ParameterTracker syncLock = new ParameterTracker();
    public static final MutableLiveData rejectModeState;
    public static final MutableLiveData previewModeState;
    public static final MutableLiveData resultState;
    public static final MutableLiveData pendingState;

    static {
        // The two mode states start at FALSE so the unboxing in getIsPreviewMode and
        // getIsRejectMode has a value; pendingState starts with no value.
        rejectModeState = new MutableLiveData(Boolean.FALSE);
        previewModeState = new MutableLiveData(Boolean.FALSE);
        pendingState = new MutableLiveData();
        resultState = new MutableLiveData(null);
        new MutableLiveData();
        new MutableLiveData();
        new MutableLiveData();
        new MutableLiveData();
    }

    // Touching the holder starts the background asset copy
    public static void preloadAssets() {
        // Reading the field forces LazyCopyHolder's class initialization once; later calls do
        // nothing further.
        Future<Object> copyAsset = LazyCopyHolder.copyAsset;
    }

    /**
     * Creates a processor when given null, otherwise reconfigures the given one; both paths end
     * with _13. On creation, whole is forced to false and the asset copy is awaited first; a
     * failed wait is only logged and creation goes on. On reuse, the config is swapped before _10
     * is called.
     */
    public static JNIProccessor updateSession(JNIProccessor processor, ProcessorConfig config) {
        Log.i("updateSession", processor + "");
        if (processor == null) {
            config.whole = false;
            try {
                LazyCopyHolder.copyAsset.get();
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
            processor = new JNIProccessor(config);
            processor._3();
            processor.initialized.set(true);
        } else {
            processor.mConfig = config;
            processor._10();
            processor.toString();
        }
        // Logs the full call stack of every session update.
        for (final StackTraceElement ste : Thread.currentThread().getStackTrace()) {
            Log.i("updateSession", ste.toString());
        }
        processor._13();
        return processor;
    }

    /**
     * Class initialization runs once, so the first getInstance builds the processor, and
     * concurrent first callers wait for that build.
     */
    public static class JNIProccessorInstanceHolder {
        static final JNIProccessor mInstance;
        static {
            ProcessorConfig config = getProcessingConfig();
            mInstance = JNIProccessor.updateSession(null, config);
        }

        private JNIProccessorInstanceHolder() {}

        private static ProcessorConfig getProcessingConfig() {
            ProcessorConfig config = new ProcessorConfig();
            config.zoom = 1.0f;
            return config;
        }
    }

    public static class LazyCopyHolder {
        /**
         * The copy thread starts when this class is first initialized, not when the app starts.
         */
        static final Future<Object> copyAsset = _asyncCopyAsset();

        private LazyCopyHolder() {}

        /**
         * Runs copyAllAsset on a plain new thread wrapped in a FutureTask; get() returns once it
         * finishes, and because copyAllAsset catches its own exceptions the future completes
         * normally even when copying fails.
         */
        public static Future<Object> _asyncCopyAsset() {
            FutureTask<Object> future = new FutureTask<Object>(new Callable<Object>() {
                @Override
                public Object call() {
                    copyAllAsset();
                    return null;
                }
            });

            new Thread(future).start();
            return future;
        }

        /**
         * Deletes children before their parent, depth first, because a directory must be empty
         * before it can be deleted.
         */
        public static void deleteFolder(File folder) {
            if (folder.isDirectory()) {
                File[] children = folder.listFiles();
                for (File f : children) {
                    deleteFolder(f);
                }
            }
            folder.delete();
        }

        /**
         * Deletes the old copy before copying, so files no longer in the assets do not remain. On
         * failure a dialog is shown on the UI thread only when the held Context is an Activity;
         * otherwise the failure passes silently.
         */
        public static void copyAllAsset() {
            try {
                deleteAsset("Gallifrey");
                copyAssest("Gallifrey");
            } catch (Exception ex) {
                Context _context = (Context) ContextHolder.contextRef.get();
                if (_context instanceof Activity) {
                    final Context context = _context;
                    ((Activity)_context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog dlg = new AlertDialog.Builder(context)
                                    .setMessage("Cant write file with this application, probably not enough free storage, please delete some files and try again")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();

                            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                        }
                    });
                }
            }
        }

        /**
         * Copies one level: every entry listed under targetPath is opened as a file and written to
         * filesDir/targetPath/name in 1024-byte chunks.
         */
        public static void copyAssest(String targetPath) throws IOException {
            Context context = (Context) ContextHolder.contextRef.get();
            File root = context.getFilesDir();
            AssetManager al = context.getAssets();

            String[] files = null;
            try {
                files = al.list(targetPath);
            } catch (IOException e) {
                Log.e(logTag, "Failed to get asset file list.", e);
            }

            for (String filename : files) {
                InputStream in;
                OutputStream out;
                // An empty targetPath means the asset root, so entry names are opened without a
                // folder prefix.
                if (targetPath.equals("")) {
                    in = al.open(filename);
                } else {
                    in = al.open(CompilerHelpers.build(targetPath).
                            append(File.separator).
                            append(filename).
                            toString());
                }
                // The target folder is created when the first file is copied; the exists check
                // stops later files from recreating it.
                if (!targetPath.equals("")) {
                    File fileObj = new File(CompilerHelpers.join(new StringBuilder().append(root.getAbsolutePath()), File.separator, targetPath));
                    if (!fileObj.exists()) {
                        fileObj.mkdir();
                    }
                }
                File fileCombiner;
                if (!targetPath.equals("")) {
                    fileCombiner = new File(root.getAbsolutePath() + File.separator + targetPath + File.separator + filename);
                } else {
                    fileCombiner = new File(CompilerHelpers.join(new StringBuilder().append(root.getAbsolutePath()), File.separator, filename));
                }

                // The stream below truncates an existing file, so re-copying overwrites the old
                // contents.
                if (!fileCombiner.exists()) {
                    fileCombiner.createNewFile();
                }
                out = new FileOutputStream(fileCombiner);

                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.flush();
                out.close();
            }
        }

        /**
         * Recursively removes filesDir/targetPath; a missing path makes deleteFolder's final
         * delete do nothing.
         */
        public static void deleteAsset(String targetPath) {
            Context context = (Context) ContextHolder.contextRef.get();
            File root = context.getFilesDir();
            File delFile = new File(CompilerHelpers.join(new StringBuilder().append(root.getAbsolutePath()), File.separator, targetPath));
            deleteFolder(delFile);
        }
    }

    /**
     * Type names that isQRCode treats as QR codes.
     */
    public static final List<String> qrCodeTypes = Arrays.asList("SuperQR", "MiniSuperQR", "TinySuperQR");

    public static final String logTag = "JNIProccessor";

    public static JNIProccessor getInstance() {
        return JNIProccessorInstanceHolder.mInstance;
    }

    @Keep
    public ProcessorConfig mConfig;

    public static final AtomicReference<String> backupFilenamePrefix = new AtomicReference<>("");
    public static final AtomicReference<String> backupFolderNamePrefix = new AtomicReference<>("");

    @Keep
    public String getBackupFilenamePrefix() {
        return backupFilenamePrefix.get();
    }

    @Keep
    public String getBackupFolderNamePrefix() {
        return backupFolderNamePrefix.get();
    }

    @Keep
    public String getModel() {
        // Joins brand and model with a dash; brand "brandA" and model "M1" give "brandA-M1".
        return Build.BRAND + "-" + Build.MODEL;
    }

    @Keep
    public static boolean getIsPreviewMode() {
        // Unboxes the current LiveData value, which is never null because it starts as FALSE.
        return (Boolean) previewModeState.getValue();
    }

    @Keep
    public static boolean getIsRejectMode() {
        return (Boolean) rejectModeState.getValue();
    }



    /**
     * Blocks until the background asset copy has finished, ignoring any failure or interruption.
     */
    @Keep
    public static void syncCopyAsset() {
        try {
            LazyCopyHolder.copyAsset.get();
        } catch (Exception e) {
        }
    }

    @Keep
    public static String getAppFolder() {
        // The folder that copyAssest fills, given with a trailing slash.
        return ((Context) ContextHolder.contextRef.get()).getFilesDir().getAbsolutePath() + "/Gallifrey/";
    }

    /**
     * Creates the cache subfolder on first use; mkdir makes only this one level.
     */
    @Keep
    public String getCacheFolder() {
        String path = ((Context) ContextHolder.contextRef.get()).getCacheDir().getAbsolutePath() + "/Gallifrey/";
        File file = new File(path);
        if (!file.exists()){
            file.mkdir();
        }
        return path;
    }

    @Keep
    public String getExternalFolder() {
        return ((Context) ContextHolder.contextRef.get()).getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * setChanged is needed because Observable.notifyObservers does nothing unless the changed flag
     * is set; it clears the flag again afterwards.
     */
    public void notifyChange() {
        this.setChanged();
        this.notifyObservers();
    }

    /**
     * Creates the classifier on the first call and returns the same object afterwards.
     */
    @Keep
    public PytorchClassifier getPytorchClassifier() {
        if (classifier == null){
            Context context = (Context) ContextHolder.contextRef.get();
            PytorchClassifier classifier = new PytorchClassifier(context);
            this.classifier = classifier;
        }
        return classifier;
    }

    public PytorchClassifier classifier = null;

    public static class RejectDisplayMode {
        final static String TOO_BLUR = "TOO_BLUR";
        final static String TOO_DARK = "TOO_DARK";
    }

    public static class ReferenceResultType {
        final static String AVOID_GLARE = "AVOID_GLARE";
        final static String CAPTURE_IMAGE = "CAPTURE_IMAGE";
        final static String DOWNLOADING = "DOWNLOADING";
        final static String HOLD_STEADY = "HOLD_STEADY";
        final static String MOVE_FARTHER = "MOVE_FARTHER";
        final static String MOVE_CLOSER = "MOVE_CLOSER";
        final static String NOTHING = "NOTHING";
        final static String RETRY = "RETRY";
        final static String PAN_LEFT = "PAN_LEFT";
        final static String PAN_RIGHT = "PAN_RIGHT";
        final static String TILT_UP = "TILT_UP";
        final static String TILT_DOWN = "TILT_DOWN";
    }

    public static enum BackupType {Real, Fake, Reject};

    @Keep
    public long handle = 0;

    @Keep
    public void callReferenceSquareDetected(ReferenceResult result) throws CloneNotSupportedException {
        // Delivery is skipped both when no reference was set and when its listener has been
        // collected.
        if (this.callbackRef != null) {
            Callback callback = (Callback)this.callbackRef.get();
            if (callback != null) {
                callback.onReferenceSquareDetected(result);
            }
        }
    }
}
