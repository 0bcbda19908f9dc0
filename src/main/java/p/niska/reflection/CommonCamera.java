package p.niska.reflection;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import java.util.List;

/**
 * The legacy camera (android.hardware.Camera) as the code calls it, through a java.lang.reflect.Proxy whose
 * CommonInvocationHandler forwards each call by name to the camera object and maps each nested type here to the
 * camera's nested type of the same name. Vendor extensions that the device's camera lacks do nothing. The static
 * factory methods (open, openLegacy) are served by a CommonStaticInvocationHandler over the camera class.
 */
public interface CommonCamera extends WrapperInterface {
    CommonCamera open();

    CommonCamera openLegacy(int cameraId, int halVersion);

    Parameters getParameters();

    void setParameters(Parameters parameters);

    void autoFocus(AutoFocusCallback callback);

    void takePicture(ShutterCallback shutter, PictureCallback raw, PictureCallback jpeg);

    void cancelAutoFocus();

    void addCallbackBuffer(byte[] buffer);

    void setPreviewCallback(PreviewCallback callback);

    void setPreviewCallbackWithBuffer(PreviewCallback callback);

    void setPreviewTexture(SurfaceTexture texture);

    void setPreviewDisplay(SurfaceHolder holder);

    void startPreview();

    void stopPreview();

    void release();

    void reconnect();

    boolean enableShutterSound(boolean enabled);

    void setCameraSensorDataListener(CameraSensorDataListener listener);

    void setCameraSensorDataListenerEnabled(boolean enabled);

    void setPhaseAutoFocusCallback(PhaseAutoFocusCallback callback);

    void setPhaseAFCallback(PhaseAFCallback callback);

    void setOnPafResultListener(OnPafResultListener listener);

    void enablePafReuslt(boolean enabled);

    interface Parameters extends WrapperInterface {
        String get(String key);

        void set(String key, String value);

        void set(String key, int value);

        String flatten();

        String getFlashMode();

        void setFlashMode(String mode);

        List<String> getSupportedFlashModes();

        int getExposureCompensation();

        void setExposureCompensation(int value);

        int getMinExposureCompensation();

        int getMaxExposureCompensation();

        void setJpegQuality(int quality);

        List<String> getSupportedSceneModes();

        void setSceneMode(String mode);

        float getHorizontalViewAngle();

        List<Size> getSupportedPictureSizes();

        List<Size> getSupportedPreviewSizes();

        void setPreviewFrameRate(int fps);

        void setPreviewSize(int width, int height);

        void setPictureSize(int width, int height);

        List<String> getSupportedFocusModes();

        String getFocusMode();

        void setFocusMode(String mode);
    }

    /** The camera's Size has public fields; its getters are answered from them. */
    interface Size {
        int getWidth();

        int getHeight();
    }

    interface AutoFocusCallback {
        void onAutoFocus(boolean success, CommonCamera camera);

        /** The vendor callback that reports a focus state instead of a flag. */
        void onAutoFocus(int state, CommonCamera camera);
    }

    interface ShutterCallback {
        void onShutter();
    }

    interface PictureCallback {
        void onPictureTaken(byte[] data, CommonCamera camera);
    }

    interface PreviewCallback {
        void onPreviewFrame(byte[] data, CommonCamera camera);
    }

    interface PhaseAutoFocusCallback {
        void onPhaseAutoFocus(short focusState, short lensPosition, short lensPositionMin, short lensPositionMax,
                short phaseValue);
    }

    interface PhaseAFCallback {
        void onPhaseAF(short dac, short status, short confidence, short frame, short pos);
    }

    interface OnPafResultListener {
        void onPafResult(short dac, short status, short confidence, short frame, short pos);
    }

    interface CameraSensorDataListener {
        void onCameraSensorData(CameraSensorData data);
    }

    interface CameraSensorData {
        int getDriverResolution();

        int getLensPositionCurrent();

        int getLensPositionMax();

        int getLensPositionMin();

        long getExposureTime();

        int getExposureValue();

        int getIso();
    }
}
