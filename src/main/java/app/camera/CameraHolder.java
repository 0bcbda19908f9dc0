package app.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;

import java.lang.reflect.Proxy;

import callbacks.Action;
import callbacks.Transformer;
import kotlin.jvm.internal.Ref.BooleanRef;
import niska.sdk.internal.CameraMarkScanner;
import p.niska.reflection.CommonCamera;
import p.niska.reflection.CommonStaticInvocationHandler;

/**
 * The legacy camera (android.hardware.Camera) as a backend. Handing it the handlers opens the camera on the work
 * handler and sizes it through the scanner; the preview starts once the preview view has a surface; each preview
 * frame goes to the scanner, and a capture is a JPEG picture. A watchdog reopens the camera when frames stop.
 */
public final class CameraHolder extends CameraBackend implements CommonCamera.PreviewCallback, CommonCamera.PictureCallback {
    public static final Class<?> cameraClass = Camera.class;
    /** The camera class's static methods (open, openLegacy) through the CommonCamera interface. */
    public static final CommonCamera cameraFactory = (CommonCamera) Proxy.newProxyInstance(
        CommonCamera.class.getClassLoader(), new Class[] {CommonCamera.class},
        new CommonStaticInvocationHandler<>(Camera.class));
    public static CommonCamera cachedCamera;
    public static String defaultName = "";
    public static String sharedParameterLog = "";

    public CommonCamera camera;
    /** The scanner and the UI handler, under the names the legacy camera's helpers use; set with the handlers. */
    public app.scan.AbstractScanProcessor scanner, scanProcessor, processor;
    public Handler mainHandler, handler;
    public String parameterLog = "";
    public int lensPosition;
    public int lastLensPosition;
    public double focusDiopter;
    public int sensorOrientation = 90;
    public boolean released;
    public boolean closed;
    public boolean skipZsl;
    public boolean exposureInitialized;
    public boolean focusEnabled = true;
    public boolean focusApplied;
    public long startTime;
    public long lastPreviewTime;
    public String focusMode = "auto";
    public String fallbackFocusMode = "auto";
    public byte[] previewBuffer;
    public Size2 viewSize;
    /** Reopens the camera when no frame came for a second; run again every second. */
    public final Action frameScheduler = new LazyLoader(1, this);

    private boolean stopped;
    private boolean watchdogArmed;
    private PreviewSurfaceObserver surfaceObserver;

    public CameraHolder(Context context) {
        super(context);
    }

    public byte[] getPreviewBuffer() {
        return previewBuffer;
    }

    @Override
    public void setHandlers(Handler workHandler, Handler uiHandler) {
        this.workHandler = workHandler;
        this.uiHandler = uiHandler;
        this.mainHandler = this.handler = uiHandler;
        this.scanner = this.scanProcessor = this.processor = cameraState;
        released = false;
        closed = false;
        startTime = System.currentTimeMillis();
        workHandler.post(this::open);
        if (!watchdogArmed) {
            watchdogArmed = true;
            workHandler.postDelayed(new CallbackRunnable(frameScheduler, 7), 1000);
        }
    }

    private void open() {
        if (released || camera != null) {
            return;
        }
        try {
            camera = CameraOpener.openCamera();
        } catch (Throwable error) {
            camera = null;
        }
        stopped = false;
        CameraMarkScanner scanner = (CameraMarkScanner) cameraState;
        if (camera == null) {
            uiHandler.post(scanner::showCameraUnavailable);
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        sensorOrientation = info.orientation;
        CommonCamera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes().contains("continuous-picture")) {
            focusMode = "continuous-picture";
        }
        scanner.onCameraConfigured(new CameraCapabilities(parameters, this));
        Size2 preview = scanner.previewSize;
        Size2 capture = scanner.captureSize;
        parameters.setPreviewSize(preview.width, preview.height);
        parameters.setPictureSize(capture.width, capture.height);
        parameters.setFocusMode(focusMode);
        camera.setParameters(parameters);
        sharedParameterLog = parameters.flatten();
        previewBuffer = new byte[preview.width * preview.height * 3 / 2];
        uiHandler.post(new CameraSizeTask(this, 1));
        if (surfaceObserver == null) {
            surfaceObserver = new PreviewSurfaceObserver(this, this);
            callback.getSurfaceTextureObservable().subscribe(surfaceObserver);
        } else if (callback.getSurfaceTextureObservable().getValue() != null) {
            surfaceObserver.reported = false;
            surfaceObserver.onNext(callback.getSurfaceTextureObservable().getValue());
        }
    }

    /** Applies a change to the camera's parameters; a camera that refuses it keeps its old ones. */
    public void applyParameters(Transformer change) {
        if (camera == null) {
            return;
        }
        CommonCamera.Parameters parameters = camera.getParameters();
        change.transform(parameters);
        try {
            camera.setParameters(parameters);
            parameterLog = parameters.flatten();
        } catch (RuntimeException refused) {
            parameterLog = refused.toString();
        }
    }

    public void applyFlashMode(CommonCamera.Parameters parameters) {
        new FlashModeApplier(this).transform(parameters);
    }

    /** Focus and metering on the scanner's focus area of the preview. */
    public void setFocusArea() {
        CameraMarkScanner scanner = (CameraMarkScanner) cameraState;
        if (camera == null || scanner == null || scanner.previewSize == null) {
            return;
        }
        android.graphics.Rect preview = new android.graphics.Rect(0, 0, scanner.previewSize.width, scanner.previewSize.height);
        android.graphics.Rect rect = scanner.getFocusRect(preview, false);
        String area = "(" + (rect.left * 2000 / preview.width() - 1000) + "," + (rect.top * 2000 / preview.height() - 1000)
            + "," + (rect.right * 2000 / preview.width() - 1000) + "," + (rect.bottom * 2000 / preview.height() - 1000) + ",1000)";
        applyParameters(new ParameterSetter("focus-areas", area));
        focusApplied = true;
    }

    @Override
    public void onPreviewFrame(byte[] data, CommonCamera camera) {
        startTime = lastPreviewTime = System.currentTimeMillis();
        lastLensPosition = lensPosition;
        if (cameraState != null && data != null && !closed) {
            ImageFrame frame = new ImageFrame(this, data, 2);
            // A paused scanner (a dialog or a verdict over the scan page) takes no frames; the preview goes on.
            if (((CameraMarkScanner) cameraState).isPaused()) {
                frame.close();
                return;
            }
            cameraState.onFrameAvailable(frame, this);
        }
    }

    /** The still capture: a square of the JPEG picture, decoded off this thread, goes to the scanner. */
    @Override
    public void onPictureTaken(byte[] data, CommonCamera camera) {
        stopped = true;
        CameraMarkScanner scanner = (CameraMarkScanner) cameraState;
        if (data == null || scanner == null || workHandler == null) {
            return;
        }
        Size2 size = scanner.captureSize;
        int offset = Math.max(0, (size.width - size.height) / 2);
        // The legacy camera reports no focus distance, so the capture's distance is judged by the scanner alone.
        workHandler.post(new RegionDecodeTask(this, offset, size, data, camera, true));
    }

    public void takePicture() {
        if (isRecording()) {
            camera.takePicture(null, null, this);
        }
    }

    @Override
    public boolean configure(ExposureMetering metering) {
        BooleanRef changed = new BooleanRef();
        if (metering.direction == ExposureDirection.Positive) {
            applyParameters(new ExposureIncreaseAction(changed));
        } else if (metering.direction == ExposureDirection.Negative) {
            applyParameters(new ExposureDecreaseAction(this, changed));
        } else if (metering.direction == ExposureDirection.Reset) {
            applyParameters(new ParameterSetter("exposure-compensation", "0"));
            changed.element = true;
        }
        if (camera != null) {
            CommonCamera.Parameters parameters = camera.getParameters();
            int value = parameters.getExposureCompensation();
            int range = value < 0 ? -parameters.getMinExposureCompensation() : parameters.getMaxExposureCompensation();
            zoomRatio = range == 0 ? 0f : (float) value / range;
        }
        return changed.element;
    }

    /** Called for each frame while scanning: the preview runs. */
    @Override
    public void prepare() {
        if (stopped) {
            startPreview();
        }
    }

    @Override
    public void setFlash(boolean on) {
        applyParameters(on ? FlashTorchSetter.INSTANCE : FlashOffSetter.INSTANCE);
    }

    /** Starts focusing; the listener hears of the result. */
    @Override
    public void setListener(StateListener listener) {
        if (workHandler != null) {
            workHandler.post(() -> new AutoFocusTask(this, (app.net.FocusResultListener) listener).invoke());
        }
    }

    /** Whether exposure can still be lowered: too bright frames are then left to metering. */
    @Override
    public boolean isReady() {
        return camera != null && camera.getParameters().getExposureCompensation()
            > camera.getParameters().getMinExposureCompensation();
    }

    @Override
    public boolean isRecording() {
        return camera != null && surfaceObserver != null && surfaceObserver.reported && !stopped;
    }

    /** Whether exposure can still be raised: too dark frames are then left to metering. */
    @Override
    public boolean isSupported() {
        return camera != null && camera.getParameters().getExposureCompensation()
            < camera.getParameters().getMaxExposureCompensation();
    }

    @Override
    public void stopPreview() {
        if (isRecording()) {
            camera.stopPreview();
        }
        stopped = true;
    }

    @Override
    public void startPreview() {
        if (camera != null && stopped && surfaceObserver != null && surfaceObserver.reported) {
            camera.addCallbackBuffer(previewBuffer);
            camera.setPreviewCallbackWithBuffer(this);
            camera.startPreview();
            stopped = false;
        }
    }

    /** Stops the preview and lets the camera go; handing the handlers over again reopens it. */
    @Override
    public void onStart() {
        releaseCamera();
        released = true;
    }

    /** Reopens the camera, so that new settings take effect. */
    @Override
    public void close() {
        releaseCamera();
        released = false;
        if (workHandler != null) {
            workHandler.post(this::open);
        }
    }

    /** After a frame or a picture was processed: the preview goes on if the picture stopped it. */
    @Override
    public void release() {
        if (stopped && !released) {
            startPreview();
        }
    }

    private void releaseCamera() {
        closed = true;
        stopPreview();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
        }
        camera = null;
        cachedCamera = null;
        closed = false;
    }

    @Override
    public boolean isClosed() {
        return camera == null;
    }

    @Override
    public String getCameraId() {
        return "0";
    }

    @Override
    public String getCameraName() {
        return defaultName;
    }

    /** Sets one parameter by name. */
    static final class ParameterSetter implements Transformer {
        private final String key;
        private final String value;

        ParameterSetter(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public Object transform(Object parameters) {
            ((CommonCamera.Parameters) parameters).set(key, value);
            return kotlin.Unit.INSTANCE;
        }
    }
}
