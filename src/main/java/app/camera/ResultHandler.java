/*
 * One-shot permission listener for camera calibration: it copies the permission results, checks
 * whether all were granted, and posts follow-up work to the UI thread. On success it loads the
 * UUID, marks the owner's camera ready and posts a StateNotifier whose kind depends on the camera
 * config. On refusal it posts a DialogTask to the owner fragment's activity. It then unregisters
 * itself, so it handles at most one result per registration.
 */
package app.camera;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.net.ScanController;
import app.host.HostActivity;
import niska.sdk.internal.CameraCalibrationBase;
import com.fondesa.kpermissions.PermissionStatus;
import com.fondesa.kpermissions.PermissionStatusKt;
import com.fondesa.kpermissions.request.PermissionRequest;
import tasks.DialogTask;

import java.util.ArrayList;
import java.util.List;

public final class ResultHandler implements PermissionRequest.Listener {
   public final PermissionRequest registry;
   public final CameraCalibrationBase owner;
   public final HostActivity activity;
   public final String tag;

   public ResultHandler(PermissionRequest registry, CameraCalibrationBase owner, HostActivity activity, String tag) {
      this.registry = registry;
      this.owner = owner;
      this.activity = activity;
      this.tag = tag;
   }

   @Override
   public void onPermissionsResult(List<? extends PermissionStatus> result) {
      // The results are copied so that dispatch works on its own ArrayList.
      dispatch(new ArrayList(result));
   }

   public final void dispatch(ArrayList params) {
      boolean valid = PermissionStatusKt.allGranted(params);
      CameraCalibrationBase owner = this.owner;
      if (valid) {
         ScanController host = owner.getHost();
         // The UUID is loaded and cameraReady is set before the notifier is posted, so the
         // notifier sees both when it runs.
         host.loadUuid();
         owner.cameraReady = true;
         // isExcalibur selects StateNotifier kind 0, whose post failure is swallowed; otherwise
         // kind 1 is posted.
         boolean excalibur = host.cameraConfig.isExcalibur;
         String tag = this.tag;
         Activity activity = this.activity;
         if (excalibur) {
            try {
               activity.runOnUiThread(new StateNotifier(owner, tag, host, 0));
            } catch (Exception e) {
            }
         } else {
            activity.runOnUiThread(new StateNotifier(owner, tag, host, 1));
         }
      } else {
         FragmentActivity hostActivity = owner.getFragment().getActivity();
         Activity activity = owner.getFragment().getActivity();
         // If the fragment has no activity, no dialog is shown.
         if (activity != null) {
            activity.runOnUiThread(new DialogTask(3, hostActivity, owner));
         }
      }

      PermissionRequest registry = this.registry;
      // The listener is removed on both branches, after posting, so the tasks already posted are
      // unaffected.
      registry.removeListener(this);
   }
}
