/*
 * Handles a reference result from the native processor in one of two ways, chosen by constructor
 * argument order. Mode 0 tracks timing on the scanner and requests a scanner reset when glare
 * persists. Mode 1 updates the calibration screen's alignment overlay, guidance hint and focus
 * view. Both read the scanner's fields directly, so they should run on the thread that owns that
 * state.
 */
package app.camera;

import app.activation.ScanFragment;
import app.kotlin.internal.Intrinsics;
import niska.sdk.internal.AlignmentDeviceView;
import niska.sdk.internal.CameraCalibrationBase;
import niska.sdk.internal.CameraMarkScanner;
import niska.sdk.internal.JNIProccessor;
import niska.sdk.internal.ScanController;
import niska.sdk.internal.ScanListener;

public final class ReferenceResultTask implements Runnable {
    public final int mode;
    public final JNIProccessor.ReferenceResult result;
    public final CameraMarkScanner owner;

    /**
     * Argument order (result first) selects mode 0. The other constructor, with the scanner first,
     * selects mode 1.
     */
    public ReferenceResultTask(JNIProccessor.ReferenceResult referenceResult, CameraMarkScanner cameraMarkScanner) {
        this.mode = 0;
        this.result = referenceResult;
        this.owner = cameraMarkScanner;
    }

    @Override
    public final void run() {
        int colr;
        CameraController cameraHost;
        CameraMarkScanner cameraState;
        CameraSettings settings;
        JNIProccessor.ReferenceResult referenceResult = this.result;
        CameraMarkScanner cameraMarkScanner = this.owner;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter("this$0", cameraMarkScanner);
                // Mode 0 requires a non-null result, because its referenceResult field is read
                // with no check.
                long currentTimeMillis = System.currentTimeMillis();
                // Reset the scanner when glare persists while reference points keep arriving
                if (Intrinsics.areEqual(referenceResult.referenceResult, "AVOID_GLARE")) {
                    // lastSeenTime is 0 while no glare episode is being timed. The first glare
                    // result starts the clock.
                    long j = cameraMarkScanner.lastSeenTime;
                    // Example: glare first seen at 10000 ms, now 16000 ms (6000 > 5000), last
                    // points at 15000 ms (1000 < 1500). That triggers a reset. If points are more
                    // than 1500 ms old, nothing is reset.
                    if (j != 0 && currentTimeMillis - j > 5000 && currentTimeMillis - cameraMarkScanner.lastPointsTime < 1500) {
                        // The clock restarts even in info mode, where no reset is requested.
                        cameraMarkScanner.lastSeenTime = 0L;
                        if (!cameraMarkScanner.settings.isInfoMode()) {
                            cameraMarkScanner.requestReset();
                        }
                    } else if (j == 0) {
                        cameraMarkScanner.lastSeenTime = currentTimeMillis;
                    }
                }
                // Points older than 1500 ms end the glare episode, so the next glare result starts
                // a new count.
                if (currentTimeMillis - cameraMarkScanner.lastPointsTime > 1500) {
                    cameraMarkScanner.lastSeenTime = 0L;
                }
                // lastPointsTime advances only while referenceFound is set, so both time windows
                // above depend on that flag.
                if (cameraMarkScanner.referenceFound) {
                    cameraMarkScanner.lastPointsTime = currentTimeMillis;
                    return;
                }
                return;
            default:
                // Mode 1 does nothing without a listener or a result. The listener must be a
                // ScanController, whose owner supplies the views.
                Intrinsics.checkNotNullParameter("this$0", cameraMarkScanner);
                ScanListener scanListener = cameraMarkScanner.scanListener;
                if (scanListener == null || referenceResult == null) {
                    return;
                }
                ScanController scanController = (ScanController) scanListener;
                CameraCalibrationBase cameraCalibrationBase = scanController.owner;
                // alignmentView must exist here, or checkNotNull throws. The later steps tolerate
                // a null view.
                if (Intrinsics.areEqual(referenceResult.referenceResult, "HOLD_STEADY")) {
                    AlignmentDeviceView alignmentDeviceView = cameraCalibrationBase.alignmentView;
                    Intrinsics.checkNotNull(alignmentDeviceView);
                    alignmentDeviceView.setColor(AlignmentDeviceView.BORDER_COLOR);
                } else {
                    AlignmentDeviceView alignmentDeviceView2 = cameraCalibrationBase.alignmentView;
                    Intrinsics.checkNotNull(alignmentDeviceView2);
                    // Apart from HOLD_STEADY, the colour depends only on the global vendor id: CTF
                    // gets between_color and every other vendor gets DEFAULT_COLOR.
                    if (Intrinsics.areEqual(ScanFragment.vendorId, "CTF")) {
                        colr = AlignmentDeviceView.between_color;
                    } else {
                        colr = AlignmentDeviceView.DEFAULT_COLOR;
                    }
                    alignmentDeviceView2.setColor(colr);
                }
                AlignmentDeviceView alignmentDeviceView3 = cameraCalibrationBase.alignmentView;
                if (alignmentDeviceView3 != null) {
                    alignmentDeviceView3.setType(referenceResult.type);
                }
                AlignmentDeviceView alignmentDeviceView4 = cameraCalibrationBase.alignmentView;
                if (alignmentDeviceView4 != null) {
                    alignmentDeviceView4.setIndex(referenceResult.squareIndex);
                }
                AlignmentDeviceView alignmentDeviceView5 = cameraCalibrationBase.alignmentView;
                if (alignmentDeviceView5 != null) {
                    // The default square is shown for every title except GS1.
                    alignmentDeviceView5.setShowDefaultSquare(!Intrinsics.areEqual(cameraCalibrationBase.title, "GS1"));
                }
                // The hint is shown unless info mode is confirmed on; if any link in that chain is
                // null, the hint still shows. A null result string skips it, and scanState must be
                // set when it is shown.
                if (((cameraHost = cameraCalibrationBase.scanResults) == null || (cameraState = cameraHost.cameraState) == null || (settings = cameraState.settings) == null || !settings.isInfoMode()) && referenceResult.referenceResult != null) {
                    CameraGuideView cameraGuideView = cameraCalibrationBase.scanState;
                    Intrinsics.checkNotNull(cameraGuideView);
                    String str = referenceResult.referenceResult;
                    Intrinsics.checkNotNullExpressionValue("referenceResult", str);
                    cameraGuideView.showHint(str, false);
                }
                // Both branches set the same points, so points are applied whatever the result
                // string is.
                if (!Intrinsics.areEqual(referenceResult.referenceResult, "HOLD_STEADY")) {
                    AlignmentDeviceView alignmentDeviceView6 = cameraCalibrationBase.alignmentView;
                    if (alignmentDeviceView6 != null) {
                        alignmentDeviceView6.setPoints(referenceResult.points);
                    }
                } else {
                    AlignmentDeviceView alignmentDeviceView7 = cameraCalibrationBase.alignmentView;
                    if (alignmentDeviceView7 != null) {
                        alignmentDeviceView7.setPoints(referenceResult.points);
                    }
                }
                // A capture result also updates the focus view with both flags false.
                if (referenceResult.capture) {
                    scanController.updateFocusView(false, false);
                    return;
                }
                return;
        }
    }

    /**
     * Scanner first selects mode 1.
     */
    public ReferenceResultTask(CameraMarkScanner cameraMarkScanner, JNIProccessor.ReferenceResult referenceResult) {
        this.mode = 1;
        this.owner = cameraMarkScanner;
        this.result = referenceResult;
    }
}
