package niska.sdk.internal;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.util.Size;
import android.util.SizeF;
import android.view.Surface;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;

import app.camera.CameraBackend;
import app.camera.CameraInfoDumper;
import app.camera.CameraPreviewView;
import app.camera.CameraStateCallback;
import app.camera.ExposureCaptureCallback;
import app.camera.ExposureDirection;
import app.camera.ExposureMetering;
import app.camera.ImageDecodeTask;
import app.camera.ImageFrame;
import app.camera.PreviewCaptureCallback;
import app.camera.SessionStateCallback2;
import app.camera.SizeListProvider;
import app.camera.StateListener;
import app.concurrent.PendingResult;
import app.scan.AbstractScanProcessor;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * The camera2 backend. Handing it the handlers opens the first back camera and sizes it through the scanner; once
 * the preview view has a surface, a session runs a repeating request into the view and into a YUV reader whose frames
 * go to the scanner, and a capture is a still picture from the JPEG reader.
 */
public final class Camera2Session extends CameraBackend implements ImageReader.OnImageAvailableListener {
    /** The scanner, under the names the session's helpers use; set with the handlers. */
    public AbstractScanProcessor scanner;
    public AbstractScanProcessor owner;
    public AbstractScanProcessor scanProcessor;
    /** The preview view, under the names the session's helpers use. */
    public CameraPreviewView preview;
    public CameraPreviewView previewView;
    public Handler handler;
    public Handler cameraHandler;
    public Handler backgroundHandler;

    public CameraManager cameraManager;
    public String cameraId;
    public CameraCharacteristics cameraCharacteristics;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public int sensorOrientation = 90;
    public Disposable surfaceSubscription;
    public StateListener modeChangeListener;

    /** The view's surface, the YUV reader's (frames for the scanner) and the JPEG reader's (still pictures). */
    public Surface captureSurface;
    public Surface previewSurface;
    public Surface analysisSurface;
    public ImageReader rawReader;
    public ImageReader jpegReader;
    public int burstCount = 3;
    public boolean sizeMatched = true;
    public boolean usesPhysicalSize;
    public boolean previewOutputEnabled = true;
    public boolean useSurfaceF = true;
    public boolean useSurfaceH = true;
    public int templateType = CameraDevice.TEMPLATE_PREVIEW;
    public boolean hdrEnabled;
    public boolean closing;
    public boolean capturing;
    public boolean repeating;
    public boolean pendingRestart;
    public int captureCount;
    /** The last autofocus state reported. */
    public int requestTemplate;
    public Integer exposureCompensation;
    public float exposureCompensationStep;
    public float exposureCompensationValue;
    public float sensorScale;
    public app.camera.Size2 previewSize;
    public final LinkedList<PendingResult> pendingResults = new LinkedList<>();
    public final ExposureCaptureCallback captureListener = new ExposureCaptureCallback(this);
    public final PreviewCaptureCallback captureCallback = new PreviewCaptureCallback(this, false);

    private boolean stopped;

    public Camera2Session(Context context) {
        super(context);
    }

    @Override
    public void setHandlers(Handler workHandler, Handler uiHandler) {
        this.workHandler = cameraHandler = backgroundHandler = workHandler;
        this.uiHandler = handler = uiHandler;
        scanner = owner = scanProcessor = cameraState;
        preview = previewView = callback;
        closing = false;
        workHandler.post(this::open);
    }

    private void open() {
        try {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (cameraId == null || facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraId = id;
                    cameraCharacteristics = characteristics;
                    if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                        break;
                    }
                }
            }
            Integer orientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            sensorOrientation = orientation == null ? 90 : orientation;
            StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            ArrayList<Size> previewSizes = new ArrayList<>(Arrays.asList(map.getOutputSizes(ImageFormat.YUV_420_888)));
            ObjectRef pictureSizes = new ObjectRef();
            pictureSizes.element = map.getOutputSizes(ImageFormat.JPEG);
            Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            int external = facing != null && facing == CameraCharacteristics.LENS_FACING_EXTERNAL ? 1 : 0;
            cameraState.onCameraConfigured(new SizeListProvider(previewSizes, pictureSizes, viewAngle(), external));
            cameraManager.openCamera(cameraId, new CameraStateCallback(this, cameraHandler), cameraHandler);
        } catch (Exception error) {
            cameraState.reportError(error);
        }
    }

    /** The horizontal view angle in degrees, from the first focal length and the sensor's width. */
    private float viewAngle() {
        float[] focal = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        SizeF sensor = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
        if (focal == null || focal.length == 0 || sensor == null) {
            return 60f;
        }
        return (float) Math.toDegrees(2 * Math.atan(sensor.getWidth() / (2 * focal[0])));
    }

    public CaptureRequest.Builder createRequestBuilder(int template) throws CameraAccessException {
        return cameraDevice.createCaptureRequest(template);
    }

    /** The settings' exposure and flash on a request; with the whole flag, focus as well. */
    public void applyParameters(CaptureRequest.Builder builder, boolean whole) {
        if (exposureCompensation != null) {
            builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, exposureCompensation);
        }
        builder.set(CaptureRequest.FLASH_MODE, repeating ? CaptureRequest.FLASH_MODE_OFF : CaptureRequest.FLASH_MODE_TORCH);
        if (whole) {
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        }
    }

    /** A camera value as text: arrays and collections item by item, down to the given depth. */
    public String formatValue(int depth, Object value) {
        if (value == null) {
            return "null";
        }
        if (depth > 0 && value.getClass().isArray()) {
            StringBuilder text = new StringBuilder("[");
            for (int i = 0; i < Array.getLength(value); i++) {
                text.append(i == 0 ? "" : ", ").append(formatValue(depth - 1, Array.get(value, i)));
            }
            return text.append(']').toString();
        }
        if (depth > 0 && value instanceof Collection) {
            return formatValue(depth, ((Collection<?>) value).toArray());
        }
        return value.toString();
    }

    /** A finished capture: its request and result are written down for the report of the scan. */
    public static void handleCaptureResult(Camera2Session session, boolean preview, CaptureRequest request,
            TotalCaptureResult result) {
        session.captureCount++;
        if (!preview) {
            session.capturing = false;
        }
        PendingResult<Object> parameters = new PendingResult<>();
        session.pendingTask = parameters;
        if (session.backgroundHandler != null) {
            session.backgroundHandler.post(new CameraInfoDumper(session, request, result, parameters, session.pendingRestart));
        }
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Image image;
        try {
            image = reader.acquireLatestImage();
        } catch (RuntimeException closed) {
            return;
        }
        if (image == null) {
            return;
        }
        if (reader == rawReader && cameraState != null && !closing) {
            cameraState.onFrameAvailable(new ImageFrame(this, image, 3), this);
        } else if (reader == jpegReader) {
            ObjectRef region = new ObjectRef();
            int side = Math.min(image.getWidth(), image.getHeight());
            int left = (image.getWidth() - side) / 2;
            region.element = new Rect(left, 0, left + side, side);
            backgroundHandler.post(new ImageDecodeTask(image, this, region, 0, sensorOrientation, null));
        } else {
            image.close();
        }
    }

    /** A still picture; the scanner gets it through startCapture once the JPEG reader has it. */
    public void capture() {
        if (captureSession == null || analysisSurface == null || capturing) {
            return;
        }
        try {
            CaptureRequest.Builder builder = createRequestBuilder(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(analysisSurface);
            applyParameters(builder, true);
            PendingResult<Object> picture = new PendingResult<>();
            pendingResults.add(picture);
            capturing = true;
            captureSession.capture(builder.build(), captureCallback, handler);
            cameraState.startCapture(picture, this);
        } catch (CameraAccessException error) {
            capturing = false;
            cameraState.reportError(error);
        }
    }

    @Override
    public boolean configure(ExposureMetering metering) throws CameraAccessException {
        Integer step = metering.direction == ExposureDirection.Positive ? 1
            : metering.direction == ExposureDirection.Negative ? -1 : 0;
        android.util.Range<Integer> range = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        int current = exposureCompensation == null ? 0 : exposureCompensation;
        int next = metering.direction == ExposureDirection.Reset ? 0 : Math.max(range.getLower(), Math.min(range.getUpper(), current + step));
        zoomRatio = next < 0 ? (float) next / -range.getLower() : range.getUpper() == 0 ? 0f : (float) next / range.getUpper();
        if (next == current) {
            return false;
        }
        exposureCompensation = next;
        restartRepeating();
        return true;
    }

    private void restartRepeating() throws CameraAccessException {
        if (captureSession == null) {
            return;
        }
        CaptureRequest.Builder builder = createRequestBuilder(templateType);
        if (useSurfaceF && previewSurface != null) {
            builder.addTarget(previewSurface);
        }
        if (useSurfaceH && captureSurface != null) {
            builder.addTarget(captureSurface);
        }
        applyParameters(builder, false);
        captureSession.setRepeatingRequest(builder.build(), captureListener, backgroundHandler);
        stopped = false;
    }

    @Override
    public void prepare() {
        if (stopped) {
            startPreview();
        }
    }

    @Override
    public void setFlash(boolean on) {
        repeating = !on;
        try {
            restartRepeating();
        } catch (CameraAccessException error) {
            cameraState.reportError(error);
        }
    }

    /** Focuses once; the listener hears of the end through the autofocus state of the results. */
    @Override
    public void setListener(StateListener listener) {
        modeChangeListener = listener;
        if (captureSession == null) {
            return;
        }
        try {
            CaptureRequest.Builder builder = createRequestBuilder(templateType);
            builder.addTarget(previewSurface);
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            captureSession.capture(builder.build(), captureListener, backgroundHandler);
        } catch (CameraAccessException error) {
            listener.onStateChanged(this, false);
        }
    }

    @Override
    public boolean isReady() {
        android.util.Range<Integer> range = cameraCharacteristics == null ? null
            : cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        return range != null && (exposureCompensation == null ? 0 : exposureCompensation) > range.getLower();
    }

    @Override
    public boolean isRecording() {
        return captureSession != null && !stopped;
    }

    @Override
    public boolean isSupported() {
        android.util.Range<Integer> range = cameraCharacteristics == null ? null
            : cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        return range != null && (exposureCompensation == null ? 0 : exposureCompensation) < range.getUpper();
    }

    @Override
    public void stopPreview() {
        stopped = true;
        if (captureSession != null) {
            try {
                captureSession.stopRepeating();
            } catch (CameraAccessException | IllegalStateException ignored) {
            }
        }
    }

    @Override
    public void startPreview() {
        try {
            restartRepeating();
        } catch (CameraAccessException error) {
            cameraState.reportError(error);
        }
    }

    /** Stops and lets the camera go; handing the handlers over again reopens it. */
    @Override
    public void onStart() {
        closing = true;
        closeDevice();
    }

    /** Reopens the camera, so that new settings take effect. */
    @Override
    public void close() {
        closeDevice();
        closing = false;
        if (cameraHandler != null) {
            cameraHandler.post(this::open);
        }
    }

    @Override
    public void release() {
        if (stopped && !closing) {
            startPreview();
        }
    }

    private void closeDevice() {
        if (surfaceSubscription != null) {
            surfaceSubscription.dispose();
            surfaceSubscription = null;
        }
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        for (ImageReader reader : new ImageReader[] {rawReader, jpegReader}) {
            if (reader != null) {
                reader.close();
            }
        }
        rawReader = jpegReader = null;
    }

    @Override
    public boolean isClosed() {
        return cameraDevice == null;
    }

    @Override
    public String getCameraId() {
        return cameraId;
    }

    @Override
    public String getCameraName() {
        return "Camera2+" + cameraId;
    }
}
