/*
 * Runnable carrying one of three deferred jobs, picked by the task number and applied to an
 * untyped target and a boolean flag. Task 0 turns a native processor output into a result bundle
 * through the static ScanFragment.session and uploads it. Task 1 reactivates a camera mark
 * scanner's listener and, when enabled, restarts its camera with vendor settings. Any other task
 * rebuilds MainActivity's fragment stack from its intent action. The target must have the type its
 * task casts to, or run throws ClassCastException.
 */
package app.activation;

import app.camera.CameraController;
import app.fragment.TransactionRecord;
import app.kotlin.internal.Intrinsics;
import app.net.ScanController;
import app.scan.ListenerHelper;
import app.screens.MenuFragment;
import app.screens.PlaceholderFragment;
import app.screens.SerialCheckFragment;
import app.screens.SettingFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.atomic.AtomicBoolean;

import my.gov.moh.MainActivity;
import my.gov.moh.fragment.SupportedDeviceFragment;

import niska.sdk.internal.CameraCalibrationBase;
import niska.sdk.internal.CameraMarkScanner;
import niska.sdk.internal.JNIProccessor;
import niska.sdk.internal.ScanListener;

public final class StartupTask implements Runnable {
    /**
     * The meaning depends on task: it is passed to buildResultBundle for 0, gates the camera
     * restart for 1, and gates the settings screen otherwise.
     */
    public final boolean enabled;

    public final Object target;

    public final int task;

    public StartupTask(Object target, boolean enabled, int task) {
        this.task = task;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        boolean enabled = this.enabled;
        Object obj = this.target;
        switch (this.task) {
            case 0:
                Bundle buildResultBundle;
                JNIProccessor.ProcessorOutput processorOutput = (JNIProccessor.ProcessorOutput) obj;
                Intrinsics.checkNotNullParameter("$output", processorOutput);
                // The session is re-read before each use instead of being cached, and every read
                // is null-checked. A null session skips building, the thumbnail step or the upload
                // rather than failing.
                ScanController session = ScanFragment.session;
                if (session != null) {
                    buildResultBundle = session.buildResultBundle(processorOutput, enabled);
                } else {
                    buildResultBundle = null;
                }
                if (buildResultBundle != null) {
                    if (ScanFragment.session != null) {
                        // A thumbnail already in the bundle is kept; the processor's thumbnail is
                        // added only when the key is missing and getThumbnail returns non-null.
                        if (!buildResultBundle.containsKey("thumbnail")) {
                            byte[] thumbnail = processorOutput.getThumbnail();
                            if (thumbnail != null) {
                                buildResultBundle.putByteArray("thumbnail", thumbnail);
                            }
                        }
                    }
                    // The upload happens only for a non-null bundle, after the thumbnail step.
                    ScanController session2 = ScanFragment.session;
                    if (session2 != null) {
                        session2.uploadBundle(buildResultBundle, false);
                    }
                    break;
                }
                break;
            case 1:
                CameraMarkScanner scanner = (CameraMarkScanner) obj;
                Intrinsics.checkNotNullParameter("this$0", scanner);
                ScanListener listener = scanner.scanListener;
                if (listener != null) {
                    // The listener is set active before the enabled check, so it is reactivated
                    // even when the camera is left alone.
                    ListenerHelper.setActive(listener, true);
                }
                if (enabled) {
                    ScanListener listener2 = scanner.scanListener;
                    if (listener2 != null) {
                        // The cast assumes scanListener is the scanner's ScanController.
                        CameraCalibrationBase cameraCalibrationBase = ((niska.sdk.internal.ScanController) listener2).owner;
                        CameraController camera = cameraCalibrationBase.scanResults;
                        if (camera != null) {
                            // The preview is stopped first and the settings reapplied after it, on
                            // the same owner; scanResults is read again and null-checked for each
                            // step.
                            camera.stopPreview(true);
                        }
                        CameraController camera2 = cameraCalibrationBase.scanResults;
                        if (camera2 != null) {
                            String titleName = cameraCalibrationBase.title;
                            // When owner is a ProcessorOwnerBridge, getHost returns
                            // ScanFragment.session and needs it to be set.
                            ScanController host = cameraCalibrationBase.getHost();
                            AtomicBoolean atomicBoolean = cameraCalibrationBase.scanning;
                            camera2.applyVendorSettings(titleName, host.cameraConfig, atomicBoolean);
                        }
                    }
                }
                break;
            default:
                MainActivity mainActivity = (MainActivity) obj;
                Intrinsics.checkNotNullParameter("this$0", mainActivity);
                // A finishing activity gets no fragment changes at all.
                if (!mainActivity.isFinishing()) {
                    // Any Exception, including a NullPointerException from a null fragment host,
                    // ends the job silently; transactions already committed stay in place.
                    try {
                        // Whatever fragment sits in this container is removed in its own
                        // transaction before any new screen is added.
                        Fragment current = mainActivity.getFragmentHost().findFragmentById(2131362270);
                        SettingFragment settingFragment = new SettingFragment();
                        FragmentManager fragmentHost = mainActivity.getFragmentHost();
                        fragmentHost.getClass();
                        TransactionRecord fragmentTransaction = new TransactionRecord(fragmentHost);
                        if (current != null) {
                            fragmentTransaction.remove(current);
                        }
                        fragmentTransaction.commit(false);
                        // The settings screen is added under settingPage with back-stack name
                        // Setting only when enabled; the removal above happens either way.
                        if (enabled) {
                            FragmentManager fragmentHost2 = mainActivity.getFragmentHost();
                            fragmentHost2.getClass();
                            TransactionRecord fragmentTransaction2 = new TransactionRecord(fragmentHost2);
                            fragmentTransaction2.add(settingFragment, mainActivity.settingPage);
                            fragmentTransaction2.addToBackStack("Setting");
                            fragmentTransaction2.commit(false);
                        }
                        // Each action check is a separate if, but an intent carries one action
                        // string, so at most one of the four screens is added, on top of settings
                        // when that was added.
                        boolean isAbout = Intrinsics.areEqual(mainActivity.getIntent().getAction(), "android.intent.action.ABOUT");
                        // All four action screens use aboutPage and the back-stack name About
                        // Page, so they share one tag and one back-stack name.
                        String str = mainActivity.aboutPage;
                        if (isAbout) {
                            PlaceholderFragment placeFragment = new PlaceholderFragment();
                            FragmentManager fragmentHost3 = mainActivity.getFragmentHost();
                            fragmentHost3.getClass();
                            TransactionRecord fragmentTransaction3 = new TransactionRecord(fragmentHost3);
                            fragmentTransaction3.add(placeFragment, str);
                            fragmentTransaction3.addToBackStack("About Page");
                            fragmentTransaction3.commit(false);
                        }
                        if (Intrinsics.areEqual(mainActivity.getIntent().getAction(), "android.intent.action.SCAN")) {
                            SerialCheckFragment serialFragment = new SerialCheckFragment();
                            FragmentManager fragmentHost4 = mainActivity.getFragmentHost();
                            fragmentHost4.getClass();
                            TransactionRecord fragmentTransaction4 = new TransactionRecord(fragmentHost4);
                            fragmentTransaction4.add(serialFragment, str);
                            fragmentTransaction4.addToBackStack("About Page");
                            fragmentTransaction4.commit(false);
                        }
                        if (Intrinsics.areEqual(mainActivity.getIntent().getAction(), "android.intent.action.CONTACT")) {
                            MenuFragment menuFragment = new MenuFragment();
                            FragmentManager fragmentHost5 = mainActivity.getFragmentHost();
                            fragmentHost5.getClass();
                            TransactionRecord fragmentTransaction5 = new TransactionRecord(fragmentHost5);
                            fragmentTransaction5.add(menuFragment, str);
                            fragmentTransaction5.addToBackStack("About Page");
                            fragmentTransaction5.commit(false);
                        }
                        if (Intrinsics.areEqual(mainActivity.getIntent().getAction(), "android.intent.action.SUPPORT")) {
                            SupportedDeviceFragment supportFragment = new SupportedDeviceFragment();
                            FragmentManager fragmentHost6 = mainActivity.getFragmentHost();
                            fragmentHost6.getClass();
                            TransactionRecord fragmentTransaction6 = new TransactionRecord(fragmentHost6);
                            fragmentTransaction6.add(supportFragment, str);
                            fragmentTransaction6.addToBackStack("About Page");
                            fragmentTransaction6.commit(false);
                            // This break only leaves the switch early; the outer break does the
                            // same for the other paths.
                            break;
                        }
                    } catch (Exception exception1) {
                        break;
                    }
                }
                break;
        }
    }
}
