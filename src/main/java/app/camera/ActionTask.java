/*
 * A single Action whose invoke behaviour is picked by kind, with the three object slots read as
 * different types in each case. Kind 0 posts a BackgroundTask onto the preview task's handler,
 * kind 1 starts a zipping CaptureTask on a new thread, and kind 2 installs a fresh preview task
 * and attaches it to a layout. Every case, unknown kinds included, returns Unit.INSTANCE.
 */
package app.camera;

import android.app.ProgressDialog;
import android.widget.RelativeLayout;

import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.net.BackgroundTask;
import callbacks.Action;
import kotlin.Unit;
import niska.sdk.internal.CameraCalibrationBase;
import niska.sdk.internal.OutputRequest;
import niska.sdk.internal.PreviewFrameTask;
import app.text.StringUtils;

import java.io.File;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ActionTask extends Lambda implements Action {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionTask(Object first, Object second, Object third, int kind) {
        // super(0) declares a zero-argument lambda, matching invoke() taking no parameters.
        super(0);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                PreviewFrameTask this_captureImage = (PreviewFrameTask) this.first;
                File fileMain = (File) this.third;
                this_captureImage.handler.post(new BackgroundTask((OutputRequest)this.second, this_captureImage, fileMain, 2));
                return Unit.INSTANCE;
            case 1:
                // getExternalFilesDir(null) gives the app-specific directory, and the archive
                // always gets the fixed name Report.zip there.
                File mediaStorageDir = ((app.host.HostActivity) this.first).getExternalFilesDir(null);
                File zipFile = new File(mediaStorageDir, "Report.zip");
                String trans = CameraConstants.isoValue.value + "/" + CameraConstants.zeroValue.value;
                CameraSettings settings = ((CameraCalibrationBase) this.second).getHost().cameraConfig;
                // The suffix is added only when a config exists and cameraKit is set, so "100/0"
                // becomes "100/0+superclera"; otherwise the label stays unchanged.
                trans = StringUtils.concat(trans, settings != null && settings.cameraKit ? "+superclera" : "");
                CaptureTask zipThread = new CaptureTask(zipFile, (CameraCalibrationBase) this.second, trans, (app.host.HostActivity) this.first,  (ProgressDialog)this.third, 1);
                // A new raw thread keeps the zipping off the caller, and the ProgressDialog is
                // passed along to the task.
                new Thread(zipThread).start();
                return Unit.INSTANCE;
            case 2:
                androidx.lifecycle.MutableLiveData statusData = ((CameraCalibrationBase)first).statusData;
                androidx.fragment.app.FragmentActivity fm = ((CameraCalibrationBase)first).getFragment().getActivity();
                Intrinsics.checkNotNull(fm);
                // checkNotNull throws if the fragment has no activity, before statusData is
                // changed.
                statusData.setValue(new PreviewFrameTask(fm, (CameraCalibrationBase)first));
                // The layout is optional: when it is null nothing is cleared or attached, but
                // third is still invoked last, after the new controller is stored and read back
                // from statusData.
                if (second != null) {
                    ((RelativeLayout) second).removeAllViews();
                }
                if (second != null) {
                    PreviewController previewController = (PreviewController) statusData.getValue();
                    if (previewController != null) {
                        previewController.attachView((RelativeLayout) second);
                    }
                }
                ((Action)third).invoke();
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
