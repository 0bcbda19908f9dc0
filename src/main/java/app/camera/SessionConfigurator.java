/*
 * Handles each emitted PreviewSurface by setting up the camera2 capture session for a
 * Camera2Session and then updating the on-screen preview transform. The first emission that gets
 * through sizes the preview buffer, creates a raw ImageReader and a second reader, and picks the
 * session's surfaces from the scanner's CameraSettings. Later emissions only recompute the display
 * size and matrix. Shared state lives on the Camera2Session (readers, surfaces, flags and
 * handlers), and the scanner's previewSize and captureSize are inputs that must be non-null. The
 * sessionConfigured flag makes session creation run at most once per observer.
 */
package app.camera;

import app.kotlin.internal.Intrinsics;

import android.graphics.Matrix;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;

import java.util.Arrays;

import niska.sdk.internal.Camera2Session;
import niska.sdk.internal.CameraMarkScanner;
import niska.sdk.internal.JNIProccessor;
import app.scan.AbstractScanProcessor;

public final class SessionConfigurator extends io.reactivex.rxjava3.observers.DisposableObserver<Object> {
    public final Camera2Session controller;
    public final CameraDevice cameraDevice;
    public final Handler handler;
    /**
     * Set true after the first emission that reaches the end of onNext, even when session creation
     * failed and was reported. It gates buffer sizing and session creation, but not the matrix
     * update.
     */
    public boolean sessionConfigured;

    public SessionConfigurator(final Camera2Session controller, final CameraDevice cameraDevice, final Handler handler) {
        this.controller = controller;
        this.cameraDevice = cameraDevice;
        this.handler = handler;
    }

    /**
     * Upstream errors get no handling beyond the parameter check.
     */
    @Override
    public final void onError(final Throwable e) {
        Intrinsics.checkNotNullParameter("e", e);
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onNext(final Object o) {
        final PreviewSurface previewSurface = (PreviewSurface) o;
        // Null emissions are ignored.
        if (previewSurface != null) {
            final int sdkInt = Build.VERSION.SDK_INT;
            // Work happens only below API 26, or while the surface reports it is not ready. On API
            // 26 and later, a ready surface makes the emission a no-op.
            if (sdkInt < 26 || !previewSurface.isReady()) {
                previewSurface.toString();
                final int surfaceWidth = previewSurface.getPreviewSize().width;
                final int surfaceHeight = previewSurface.getPreviewSize().height;
                final Camera2Session controller = this.controller;
                // While the session is closing, the device given to this observer is closed and
                // nothing else is set, so sessionConfigured stays false and a later emission can
                // still configure.
                if (controller.closing) {
                    this.cameraDevice.close();
                } else {
                    AbstractScanProcessor scanner;
                    Size2 rawSize;
                    if (!this.sessionConfigured) {
                        if (previewSurface instanceof BasePreviewSurface) {
                            scanner = controller.scanner;
                            Intrinsics.checkNotNull(scanner);
                            rawSize = ((CameraMarkScanner) scanner).previewSize;
                            Intrinsics.checkNotNull(rawSize);
                            final int rawWidth = rawSize.width;
                            ((BasePreviewSurface) previewSurface).getClass();
                            throw null;
                        }
                        // For other surface types, the surface's buffer is sized once to the
                        // scanner's preview width and height.
                        scanner = controller.scanner;
                        Intrinsics.checkNotNull(scanner);
                        rawSize = ((CameraMarkScanner) scanner).previewSize;
                        Intrinsics.checkNotNull(rawSize);
                        final int bufferWidth = rawSize.width;
                        scanner = controller.scanner;
                        Intrinsics.checkNotNull(scanner);
                        rawSize = ((CameraMarkScanner) scanner).previewSize;
                        Intrinsics.checkNotNull(rawSize);
                        previewSurface.setDefaultBufferSize(bufferWidth, rawSize.height);
                    }
                    final int displayWidth = previewSurface.getPreviewSize().width;
                    final int sourceWidth = previewSurface.getPreviewSize().width;
                    scanner = controller.scanner;
                    Intrinsics.checkNotNull(scanner);
                    rawSize = ((CameraMarkScanner) scanner).previewSize;
                    Intrinsics.checkNotNull(rawSize);
                    // Multiplying before dividing keeps integer precision. For example, preview
                    // width 1080 with a raw size of 1920x1080 gives 1080*1920 = 2073600, which
                    // divided by 1080 is 1920, so the display size is 1080x1920.
                    final int scaledWidth = sourceWidth * rawSize.width;
                    scanner = controller.scanner;
                    Intrinsics.checkNotNull(scanner);
                    rawSize = ((CameraMarkScanner) scanner).previewSize;
                    Intrinsics.checkNotNull(rawSize);
                    // Keeps the preview width and derives the height from the raw size's aspect ratio.
                    final Size2 displaySize = new Size2(displayWidth, scaledWidth / rawSize.height);
                    scanner = controller.scanner;
                    Intrinsics.checkNotNull(scanner);
                    Intrinsics.checkNotNull(((CameraMarkScanner) scanner).previewSize);
                    scanner = controller.scanner;
                    Intrinsics.checkNotNull(scanner);
                    Intrinsics.checkNotNull(((CameraMarkScanner) scanner).previewSize);
                    if (!this.sessionConfigured) {
                        try {
                            scanner = controller.scanner;
                            CameraSettings settings;
                            final String torchMode;
                            // A missing scanner or settings gives a null torch mode, and then
                            // repeating is false. Only the exact string "off" makes it true.
                            if (scanner != null && (settings = ((CameraMarkScanner) scanner).settings) != null) {
                                torchMode = settings.getTorchMode();
                            } else {
                                torchMode = null;
                            }
                            controller.repeating = Intrinsics.areEqual(torchMode, "off");
                            scanner = controller.scanner;
                            Intrinsics.checkNotNull(scanner);
                            // The capture size feeds the second reader below and must be non-null
                            // on every branch that creates one.
                            final Size2 jpegSize = ((CameraMarkScanner) scanner).captureSize;
                            scanner = controller.scanner;
                            Intrinsics.checkNotNull(scanner);
                            rawSize = ((CameraMarkScanner) scanner).previewSize;
                            // The emitted surface becomes the session's capture output.
                            controller.captureSurface = previewSurface.getSurface();
                            Intrinsics.checkNotNull(rawSize);
                            // 35 = YUV_420_888
                            final ImageReader rawReader = ImageReader.newInstance(rawSize.width, rawSize.height, 35, 2);
                            // The raw reader holds up to two images. Its surface becomes the
                            // session's previewSurface, and the controller receives its frames on
                            // cameraHandler.
                            controller.rawReader = rawReader;
                            Intrinsics.checkNotNull(rawReader);
                            controller.previewSurface = rawReader.getSurface();
                            final ImageReader currentRawReader = controller.rawReader;
                            Intrinsics.checkNotNull(currentRawReader);
                            currentRawReader.setOnImageAvailableListener(controller, controller.cameraHandler);
                            scanner = controller.scanner;
                            Intrinsics.checkNotNull(scanner);
                            // forceCamera2Jpeg clears sizeMatched, which steers the choice below
                            // to the JPEG reader unless physical-size mode applies.
                            if (((CameraMarkScanner) scanner).settings.forceCamera2Jpeg) {
                                controller.sizeMatched = false;
                            }
                            // Physical-size mode takes priority and gets a single-image reader at
                            // the capture size. Otherwise a JPEG reader is used unless sizeMatched
                            // is set and the model string matches exactly.
                            if (controller.usesPhysicalSize) {
                                Intrinsics.checkNotNull(jpegSize);
                                // 32 = RAW_SENSOR
                                controller.jpegReader = ImageReader.newInstance(jpegSize.width, jpegSize.height, 32, 1);
                            } else if (!controller.sizeMatched || !Intrinsics.areEqual(Build.MODEL, "vivo 1818")) {
                                // In reject mode the existing burstCount is kept. Otherwise it is
                                // set to 3, and that value is also the JPEG reader's image
                                // capacity.
                                controller.burstCount = JNIProccessor.getIsRejectMode() ? controller.burstCount : 3;
                                Intrinsics.checkNotNull(jpegSize);
                                // 256 = JPEG
                                controller.jpegReader = ImageReader.newInstance(jpegSize.width, jpegSize.height, 256, controller.burstCount);
                            } else {
                                // This model uses a YUV reader instead of JPEG when the sizes match.
                                Intrinsics.checkNotNull(jpegSize);
                                controller.jpegReader = ImageReader.newInstance(jpegSize.width, jpegSize.height, 35, 2);
                            }
                            rawSize.toString();
                            final ImageReader jpegReader = controller.jpegReader;
                            // The second reader's surface becomes analysisSurface, and its frames
                            // also go to the controller on cameraHandler.
                            controller.analysisSurface = jpegReader != null ? jpegReader.getSurface() : null;
                            final ImageReader currentJpegReader = controller.jpegReader;
                            if (currentJpegReader != null) {
                                currentJpegReader.setOnImageAvailableListener(controller, controller.cameraHandler);
                            }
                            // One SessionStateCallback in mode 2 is shared by whichever
                            // createCaptureSession call runs below.
                            final SessionStateCallback sessionStateCallback = new SessionStateCallback(controller, 2);
                            if (sdkInt >= 24) {
                                scanner = controller.scanner;
                                if (scanner != null) {
                                    settings = ((CameraMarkScanner) scanner).settings;
                                }
                            }
                            scanner = controller.scanner;
                            // Surface sets by setting: lowerOutput uses the capture and preview
                            // surfaces. Otherwise, with an analysis surface, zoom disabled adds
                            // all three; zoom enabled without previewOutputEnabled uses the
                            // preview surface alone; zoom enabled with it consults
                            // skipCaptureSurface.
                            if (scanner != null && (settings = ((CameraMarkScanner) scanner).settings) != null && settings.lowerOutput) {
                                final CameraDevice device = controller.cameraDevice;
                                Intrinsics.checkNotNull(device);
                                device.createCaptureSession(Arrays.asList(new Surface[]{controller.captureSurface, controller.previewSurface}), sessionStateCallback, controller.cameraHandler);
                            } else if (controller.analysisSurface != null) {
                                Intrinsics.checkNotNull(scanner);
                                if (!((CameraMarkScanner) scanner).settings.isZoomEnabled()) {
                                    final CameraDevice device = controller.cameraDevice;
                                    Intrinsics.checkNotNull(device);
                                    device.createCaptureSession(Arrays.asList(new Surface[]{controller.analysisSurface, controller.captureSurface, controller.previewSurface}), sessionStateCallback, controller.cameraHandler);
                                } else if (!controller.previewOutputEnabled) {
                                    final CameraDevice device = controller.cameraDevice;
                                    Intrinsics.checkNotNull(device);
                                    device.createCaptureSession(Arrays.asList(new Surface[]{controller.previewSurface}), sessionStateCallback, controller.cameraHandler);
                                } else {
                                    scanner = controller.scanner;
                                    Intrinsics.checkNotNull(scanner);
                                    settings = ((CameraMarkScanner) scanner).settings;
                                    // The condition holds only for the exact value "On". "Default"
                                    // or any other value falls through to the three-surface
                                    // session.
                                    if (!Intrinsics.areEqual(settings.skipCaptureSurface, "Default") && Intrinsics.areEqual(settings.skipCaptureSurface, "On")) {
                                        scanner = controller.scanner;
                                        Intrinsics.checkNotNull(scanner);
                                        settings = ((CameraMarkScanner) scanner).settings;
                                        final int sessionType;
                                        // An operationMode of "Default" maps to session type 0,
                                        // which leads to the plain surface-list call below.
                                        if (Intrinsics.areEqual(settings.operationMode, "Default")) {
                                            sessionType = 0;
                                        } else {
                                            // Operation mode is written as a hex value after a two-character prefix.
                                            final String hexValue = settings.operationMode.substring(2);
                                            Intrinsics.checkNotNullExpressionValue("this as java.lang.String).substring(startIndex)", hexValue);
                                            kotlin.text.CharsKt.checkRadix(16);
                                            // For example, "0x8001" becomes "8001" and parses to
                                            // 32769. A string shorter than two characters, or one
                                            // without valid hex after the prefix, throws, and the
                                            // catch below reports it.
                                            sessionType = Integer.parseInt(hexValue, 16);
                                        }
                                        // SessionConfiguration needs API 28. Older versions, and a
                                        // session type that is not positive, use the plain
                                        // surface-list call instead.
                                        if (sdkInt >= 28 && sessionType > 0) {
                                            final OutputConfiguration[] configurations = new OutputConfiguration[2];
                                            final Surface previewOutput = controller.previewSurface;
                                            Intrinsics.checkNotNull(previewOutput);
                                            configurations[0] = new OutputConfiguration(previewOutput);
                                            final Surface captureOutput = controller.captureSurface;
                                            Intrinsics.checkNotNull(captureOutput);
                                            configurations[1] = new OutputConfiguration(captureOutput);
                                            // Callbacks for this configuration go through the
                                            // HandlerExecutor built on the controller, not through
                                            // the cameraHandler argument that the other calls
                                            // pass.
                                            final SessionConfiguration configuration = new SessionConfiguration(sessionType, kotlin.collections.ArraysKt.asList(configurations), new HandlerExecutor(controller), sessionStateCallback);
                                            final CameraDevice device = controller.cameraDevice;
                                            Intrinsics.checkNotNull(device);
                                            device.createCaptureSession(configuration);
                                        } else {
                                            final CameraDevice device = controller.cameraDevice;
                                            Intrinsics.checkNotNull(device);
                                            device.createCaptureSession(Arrays.asList(new Surface[]{controller.previewSurface, controller.captureSurface}), sessionStateCallback, controller.cameraHandler);
                                        }
                                    } else {
                                        final CameraDevice device = controller.cameraDevice;
                                        Intrinsics.checkNotNull(device);
                                        device.createCaptureSession(Arrays.asList(new Surface[]{controller.analysisSurface, controller.previewSurface, controller.captureSurface}), sessionStateCallback, controller.cameraHandler);
                                    }
                                }
                            } else {
                                // Without an analysis surface, the session uses the capture and
                                // preview surfaces, the same set as lowerOutput.
                                final CameraDevice device = controller.cameraDevice;
                                Intrinsics.checkNotNull(device);
                                device.createCaptureSession(Arrays.asList(new Surface[]{controller.captureSurface, controller.previewSurface}), sessionStateCallback, controller.cameraHandler);
                            }
                        } catch (Exception ex) {
                            scanner = controller.scanner;
                            Intrinsics.checkNotNull(scanner);
                            scanner.reportError(ex);
                        }
                    }
                    // Runs on every emission that gets this far: it stores the display size and
                    // posts a DisplayRegionUpdater in mode 1 with the scanner's matrix for that
                    // size to the main handler.
                    controller.previewSize = displaySize;
                    scanner = controller.scanner;
                    Intrinsics.checkNotNull(scanner);
                    final Matrix previewMatrix = scanner.getPreviewMatrix(displaySize);
                    final Handler mainHandler = controller.handler;
                    Intrinsics.checkNotNull(mainHandler);
                    mainHandler.post(new DisplayRegionUpdater(controller, previewMatrix, 1));
                    // Set last, so an emission that stopped early because the session was closing
                    // does not block configuration on a later emission.
                    this.sessionConfigured = true;
                }
            }
        }
    }
}
