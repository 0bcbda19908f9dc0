package app.camera;

import app.observe.Observable2;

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
    public static final Observable2 isoValue = new Observable2(Integer.valueOf(1));
    public static final Observable2 zeroValue = new Observable2("0");
    public static final Observable2 emptyValue = new Observable2();
    public static int afMode;
    public static final Observable2 falseValue;
    /** Calibration tallies: scans whose mark fell in the found blur range (success, failed), frames stepped, scans, small marks. */
    public static int successCount;
    public static int failedCount;
    public static int frameCount;
    public static int scanCount;
    public static int smallMark;

    static {
        // created and dropped right away
        new Observable2();
        // afMode starts at 1, while the other plain fields keep their defaults of 0 or false.
        afMode = 1;
        falseValue = new Observable2(Boolean.FALSE);
    }
}
