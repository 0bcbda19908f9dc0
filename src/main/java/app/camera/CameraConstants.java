package app.camera;

/**
 * Process-wide mutable statics with no synchronization, shared by every camera instance.
 */
public abstract class CameraConstants {
    public static boolean isFocusLocked;
    public static int exposureMode;
    public static int flashState;
    public static int focusMode;
    public static int jpegQuality;
    public static int sensorSensitivity;
    public static int whiteBalanceMode;
    public static int captureMode;
    public static boolean isPreviewing;
    public static boolean isRecording;
    public static final d0.f_2 isoValue = new d0.f_2(Integer.valueOf(1));
    public static final d0.f_2 zeroValue = new d0.f_2("0");
    public static final d0.f_2 emptyValue = new d0.f_2();
    public static int afMode;
    public static final d0.f_2 falseValue;

    static {
        // created and dropped right away
        new d0.f_2();
        // afMode starts at 1, while the other plain fields keep their defaults of 0 or false.
        afMode = 1;
        falseValue = new d0.f_2(Boolean.FALSE);
    }
}
