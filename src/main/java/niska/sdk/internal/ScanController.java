/*
 * Turns processor outputs and camera callbacks into UI and sound changes on the owning
 * CameraCalibrationBase: guide hints, torch button state, focus label, progress bar, alignment
 * overlay and feedback managers. reportResult is the main path. It derives whether an info-mode
 * mark is new, toggles the device-type panel from the numeric subtitle, plays feedback, resets the
 * progress bar, reconfigures the alignment view and shows a hint, then starts a ProcessResultTask
 * on a new thread. handleOutput passes reject-mode outputs that carry a backup file to owner's
 * workerPool. doFrame reposts itself on each frame it runs. Apart from owner, the class keeps no
 * state of its own.
 */
package niska.sdk.internal;

import app.activation.ScanFragment;
import app.camera.AlertDialogHelper;
import app.camera.CameraSettings;
import app.camera.CameraController;
import app.camera.CameraGuideView;
import app.camera.DialogTask;
import app.collect.DynamicHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import android.os.Handler;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Applies processor output and camera events to the views and feedback managers of the owning
 * CameraCalibrationBase. Every view and manager is reached through owner, and most are null-checked
 * before use.
 */
public final class ScanController implements ScanListener, Choreographer.FrameCallback {

    /**
     * The only source of views, managers and settings used here. It is final, so it stays fixed
     * for the controller's lifetime.
     */
    public final CameraCalibrationBase owner;

    public ScanController(CameraCalibrationBase owner) {
        this.owner = owner;
    }

    /**
     * Acts only when JNIProccessor reports reject mode and the output names a backup file. The
     * work is submitted to owner's workerPool as a CallbackRunnable built from 0, the output and
     * the owner.
     */
    public final void handleOutput(JNIProccessor.ProcessorOutput output) {
        CameraCalibrationBase controller = owner;
        if (JNIProccessor.getIsRejectMode()) {
            if (output.backupFilename != null) {
                controller.workerPool.submit(new CallbackRunnable(0,output, controller));
            }
        }
    }

    /**
     * success picks the success message over the no-barcode message, and hide hides the guide
     * views instead of showing them. Nothing happens when owner has no scanState.
     */
    public final void updateFocusView(boolean success, boolean hide) {
        CameraGuideView cameraGuideView = this.owner.scanState;
        if (cameraGuideView != null) {
            if (hide) {
                cameraGuideView.hideViews();
            } else {
                cameraGuideView.showViews();
            }
            // The shadow radius is read once and reused for the hint glow on both the failure and
            // the success branch.
            float f = cameraGuideView.shadowRadius;
            if (!success) {
                TextView textView = cameraGuideView.hintText;
                textView.setTextColor(-1);
                TextView textView2 = cameraGuideView.hintText;
                textView2.setShadowLayer(f, 0.0f, 0.0f, -16711936);
                ImageView imageView = cameraGuideView.iconView;
                imageView.setImageResource(0);
                TextView textView3 = cameraGuideView.hintText;
                textView3.setText(R.string.voice_no_barcode);
                // On failure the cancel task is removed and then reposted with a 5000 ms delay.
                // Repeated failures therefore restart one countdown instead of queueing several
                // posts. This is skipped unless both the handler and cancelTask exist.
                if (cameraGuideView.getHandler() != null && cameraGuideView.cancelTask != null) {
                    Handler handler = cameraGuideView.getHandler();
                    DialogTask dialogTask = cameraGuideView.cancelTask;
                    handler.removeCallbacks(dialogTask);
                    Handler handler2 = cameraGuideView.getHandler();
                    DialogTask dialogTask2 = cameraGuideView.cancelTask;
                    handler2.postDelayed(dialogTask2, 5000L);
                }
                // Any pending auto-hide task is removed. Each failure branch returns at this
                // point, so the success code below is never reached on failure.
                if (cameraGuideView.autoHideTask != null) {
                    Handler handler3 = cameraGuideView.getHandler();
                    if (handler3 != null) {
                        DialogTask dialogTask3 = cameraGuideView.autoHideTask;
                        handler3.removeCallbacks(dialogTask3);
                        return;
                    }
                    return;
                }
                return;
            }
            TextView textView4 = cameraGuideView.hintText;
            textView4.setTextColor(-1);
            TextView textView5 = cameraGuideView.hintText;
            textView5.setShadowLayer(f, 0.0f, 0.0f, -16711936);
            ImageView imageView2 = cameraGuideView.iconView;
            imageView2.setImageResource(0);
            TextView textView6 = cameraGuideView.hintText;
            textView6.setText(R.string.voice_success);
            // On success cancelPending is called, where the failure path instead reschedules the
            // cancel task.
            cameraGuideView.cancelPending();
        }
    }

    public final void setTorchState(boolean on) {
        CameraCalibrationBase controller = owner;
        FragmentActivity toolbarColor = controller.getFragment().getActivity();
        Log.i("setCurrentTorchMode", String.valueOf(on));
        // Without an activity, only the log line runs; neither the overlay image nor enabledData
        // changes.
        if (toolbarColor != null) {
            androidx.lifecycle.MutableLiveData bVar;
            Boolean bool;
            // The overlay image's selected flag follows on while its tag holds the opposite
            // Boolean. For example, on=true leaves it selected with tag FALSE.
            if (on) {
                ImageView imageView = controller.overlayImage;
                if (imageView != null) {
                    imageView.setSelected(true);
                }
                View view = controller.overlayImage;
                if (view != null) {
                    view.setTag(Boolean.FALSE);
                }
                bVar = controller.enabledData;
                bool = Boolean.TRUE;
            } else {
                ImageView imageView2 = controller.overlayImage;
                if (imageView2 != null) {
                    imageView2.setSelected(false);
                }
                View view2 = controller.overlayImage;
                if (view2 != null) {
                    view2.setTag(Boolean.TRUE);
                }
                bVar = controller.enabledData;
                bool = Boolean.FALSE;
            }
            // The new state is published once, after either branch. LiveData.setValue must be
            // called on the main thread, so this method must be too.
            bVar.setValue(bool);
        }
    }

    public final void updateFocusLabel(boolean focusing) {
        CameraCalibrationBase controller = this.owner;
        TextView textView = controller.titleView;
        if (textView != null) {
            // The text is set first and the view is then made INVISIBLE, so the new label is
            // stored while the title is hidden. With no titleView, nothing happens.
            textView.setText(focusing ? "focusing" : "not focusing");
        }
        TextView textView2 = controller.titleView;
        // The visibility test only skips a redundant setVisibility call when the title is already
        // INVISIBLE.
        if (textView2 == null || textView2.getVisibility() != View.INVISIBLE) {
            if (textView2 != null) {
                textView2.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // Re-registering before anything else means the callback runs again on the next frame,
        // whether or not reportButtons exists.
        Choreographer.getInstance().postFrameCallback(this);
        AlertDialogHelper alertDialogHelper = this.owner.reportButtons;
        if (alertDialogHelper != null) {
            alertDialogHelper.recordTimestamp();
        }
    }

    /**
     * z and z2 are used as they stand. z chooses how dingdingManager feedback is played when info
     * mode is off. z2 is only passed to ProcessResultTask.
     */
    public final void reportResult(JNIProccessor.ProcessorOutput output, boolean z, boolean z2) {
        CameraGuideView cameraGuideView;
        String str;
        boolean z3;
        CameraController cameraController;
        CameraMarkScanner cameraMarkScanner;
        CameraSettings cameraConfig;
        CameraCalibrationBase controller = this.owner;
        // z3 ends up true only for a detected mark with a non-empty markID, while info mode is on,
        // and when sameAsLastDetect is false. A repeat of the previous detection leaves it false.
        // Later it triggers the beepManager sound and is passed to ProcessResultTask.
        if (output.markDetected) {
            String str2 = output.markID;
            if (str2 != null && str2.length() != 0 && (cameraController = controller.scanResults) != null && (cameraMarkScanner = cameraController.cameraState) != null && (cameraConfig = cameraMarkScanner.settings) != null && cameraConfig.isInfoMode() && !output.sameAsLastDetect) {
                z3 = true;
            } else {
                z3 = false;
            }
        } else {
            z3 = false;
        }
        if (output.markDetected) {
            Log.i("reportResult", "dinhding " + output.markID);
        }
        String str3 = output.referenceResult;
        if (str3 != null && !StringsKt.isBlank(str3)) {
            String str4 = output.referenceResult;
            // The prefix test is case-sensitive (ignoreCase is false). The panel logic below runs
            // only if all of these hold: referenceResult is non-blank and does not start with
            // "NOT"; subtitle is non-blank; the fragment is added, not hidden, attached to a
            // window and VISIBLE; and info mode is off or unreachable.
            if (!StringsKt.startsWith(str4, "NOT", false)) {
                String str5 = controller.subtitle;
                if (str5 != null && !StringsKt.isBlank(str5)) {
                    Fragment scanPanel = controller.getFragment();
                    if (scanPanel.isAdded() && !scanPanel.isHidden()) {
                        View panelView = scanPanel.getView();
                        if (panelView != null && panelView.getWindowToken() != null && scanPanel.getView().getVisibility() == View.VISIBLE) {
                            CameraController cameraController2 = controller.scanResults;
                            CameraMarkScanner cameraMarkScanner2;
                            CameraSettings cameraConfig2;
                            if (cameraController2 == null || (cameraMarkScanner2 = cameraController2.cameraState) == null || (cameraConfig2 = cameraMarkScanner2.settings) == null || !cameraConfig2.isInfoMode()) {
                                View view = controller.getFragment().getView();
                                Log.i("idiod", String.valueOf(view != null ? view.findViewById(R.id.output_box_device_types) : null));
                                // subtitle is parsed as an integer. Above 1200 shows the
                                // device-types view, below 800 hides it, and 800 to 1200 leaves it
                                // unchanged: for example, "1000" changes nothing. A non-numeric
                                // subtitle makes parseInt throw NumberFormatException.
                                if (Integer.parseInt(controller.subtitle) > 1200) {
                                    View view2 = controller.getFragment().getView();
                                    if (view2 != null) {
                                        View deviceTypes = view2.findViewById(R.id.output_box_device_types);
                                        if (deviceTypes != null) {
                                            deviceTypes.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else if (Integer.parseInt(controller.subtitle) < 800) {
                                    View view3 = controller.getFragment().getView();
                                    if (view3 != null) {
                                        View deviceTypes2 = view3.findViewById(R.id.output_box_device_types);
                                        if (deviceTypes2 != null) {
                                            deviceTypes2.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        CameraController cameraController3 = controller.scanResults;
        CameraMarkScanner cameraMarkScanner3;
        CameraSettings cameraConfig3;
        // dingdingManager feedback plays only when the whole scanResults.cameraState.settings
        // chain is present and info mode is off. z3 needs info mode on, so a call never plays both
        // this and the beepManager sound below.
        if (cameraController3 != null && (cameraMarkScanner3 = cameraController3.cameraState) != null && (cameraConfig3 = cameraMarkScanner3.settings) != null && !cameraConfig3.isInfoMode()) {
            // Because the outer test already passed, the inner check falls through to the else
            // branch, so playFeedback becomes !isExcalibur. For example, with isExcalibur true,
            // feedback plays with false. When z is true, feedback plays with true, and only if a
            // mark was detected.
            if (!z) {
                boolean playFeedback;
                CameraController cameraController4 = controller.scanResults;
                CameraMarkScanner cameraMarkScanner4;
                CameraSettings cameraConfig4;
                if (cameraController4 == null || (cameraMarkScanner4 = cameraController4.cameraState) == null || (cameraConfig4 = cameraMarkScanner4.settings) == null || cameraConfig4.isInfoMode()) {
                    playFeedback = false;
                } else {
                    CameraController cameraController5 = controller.scanResults;
                    CameraMarkScanner cameraMarkScanner5;
                    CameraSettings cameraConfig5;
                    playFeedback = cameraController5 == null || (cameraMarkScanner5 = cameraController5.cameraState) == null || (cameraConfig5 = cameraMarkScanner5.settings) == null || !cameraConfig5.isExcalibur;
                }
                DynamicHolder dingdingManager = controller.dingdingManager;
                dingdingManager.playFeedback(playFeedback);
            } else if (output.markDetected) {
                DynamicHolder dingdingManager2 = controller.dingdingManager;
                dingdingManager2.playFeedback(true);
            }
        }
        if (z3) {
            DynamicHolder dingdingManager3 = controller.beepManager;
            dingdingManager3.playFeedback(false);
        }
        // On every call the progress bar is deactivated, taken out of indeterminate mode and set
        // to GONE. The visibility test only skips a redundant set.
        View view4 = controller.progressBar;
        if (view4 != null) {
            view4.setActivated(false);
        }
        ProgressBar progressBar = controller.progressBar;
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
        }
        View view5 = controller.progressBar;
        if (view5 == null || view5.getVisibility() != View.GONE) {
            if (view5 != null) {
                view5.setVisibility(View.GONE);
            }
        }
        // calibrateButtons gets a timestamp once per result, just as reportButtons does once per
        // frame in doFrame.
        AlertDialogHelper alertDialogHelper = controller.calibrateButtons;
        if (alertDialogHelper != null) {
            alertDialogHelper.recordTimestamp();
        }
        // HOLD_STEADY and AVOID_GLARE color the alignment view with BORDER_COLOR. Any other
        // result, including null, uses DEFAULT_COLOR, or between_color when ScanFragment.vendorId
        // equals "CTF".
        if (Intrinsics.areEqual(output.referenceResult, "HOLD_STEADY") || Intrinsics.areEqual(output.referenceResult, "AVOID_GLARE")) {
            AlignmentDeviceView alignmentDeviceView = controller.alignmentView;
            alignmentDeviceView.setColor(AlignmentDeviceView.BORDER_COLOR);
        } else {
            AlignmentDeviceView alignmentDeviceView2 = controller.alignmentView;
            int i2 = AlignmentDeviceView.DEFAULT_COLOR;
            if (Intrinsics.areEqual(ScanFragment.vendorId, "CTF")) {
                i2 = AlignmentDeviceView.between_color;
            }
            alignmentDeviceView2.setColor(i2);
        }
        // Type and square index are copied straight from the output. The default square is shown
        // unless owner's title is exactly "GS1"; a null title also shows it.
        AlignmentDeviceView alignmentDeviceView3 = controller.alignmentView;
        if (alignmentDeviceView3 != null) {
            alignmentDeviceView3.setType(output.type);
        }
        AlignmentDeviceView alignmentDeviceView4 = controller.alignmentView;
        if (alignmentDeviceView4 != null) {
            alignmentDeviceView4.setIndex(output.squareIndex);
        }
        AlignmentDeviceView alignmentDeviceView5 = controller.alignmentView;
        if (alignmentDeviceView5 != null) {
            alignmentDeviceView5.setShowDefaultSquare(!Intrinsics.areEqual(controller.title, "GS1"));
        }
        CameraController cameraController6 = controller.scanResults;
        CameraMarkScanner cameraMarkScanner6;
        CameraSettings cameraConfig6;
        // In info mode, a non-empty barcodeID is shown as a hint with true. Otherwise
        // referenceResult is shown with false, but only when markID is null. Outside info mode, or
        // when settings can't be reached, any non-null referenceResult is shown with false.
        if (cameraController6 != null && (cameraMarkScanner6 = cameraController6.cameraState) != null && (cameraConfig6 = cameraMarkScanner6.settings) != null && cameraConfig6.isInfoMode()) {
            String str6 = output.barcodeID;
            if (str6 == null || str6.length() <= 0) {
                String str7 = output.referenceResult;
                if (str7 != null && output.markID == null) {
                    cameraGuideView = controller.scanState;
                    str = output.referenceResult;
                    cameraGuideView.showHint(str, false);
                }
            } else {
                cameraGuideView = controller.scanState;
                String str8 = output.barcodeID;
                cameraGuideView.showHint(str8, true);
            }
        } else if (output.referenceResult != null) {
            cameraGuideView = controller.scanState;
            str = output.referenceResult;
            cameraGuideView.showHint(str, false);
        }
        // Follow-up processing runs on a new Thread for each call, not on workerPool. It receives
        // the output, all three flags and the owner, so it runs off the calling thread.
        new Thread(new ProcessResultTask(this,output, z, z2, z3, controller)).start();
    }

}
