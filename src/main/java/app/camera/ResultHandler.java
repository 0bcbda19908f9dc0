package app.camera;

import android.app.Activity;

import app.net.ScanController;
import app.host.HostActivity;
import niska.sdk.internal.CameraCalibrationBase;
import registry.TaskRegistry;
import tasks.DialogTask;
import utils.ListUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;

/**
 * Handles one task outcome for an owner, then removes itself from the registry's pending set.
 */
public final class ResultHandler {
   public final TaskRegistry registry;
   public final CameraCalibrationBase owner;
   public final HostActivity activity;
   public final String tag;

   public ResultHandler(TaskRegistry registry, CameraCalibrationBase owner, HostActivity activity, String tag) {
      this.registry = registry;
      this.owner = owner;
      this.activity = activity;
      this.tag = tag;
   }

   /**
    * Valid params mark the camera ready and notify the state on the UI thread. Invalid ones show a
    * dialog only if the fragment still has an activity.
    */
   public final void dispatch(ArrayList params) {
      boolean valid = ListUtils.isValid(params);
      CameraCalibrationBase owner = this.owner;
      if (valid) {
         Objects.toString(owner.scanning);
         ScanController host = owner.getHost();
         host.SetupIdAndPayload();
         owner.cameraReady = true;
         boolean excalibur = host.cameraConfig.isExcalibur;
         String tag = this.tag;
         Activity activity = this.activity;
         // Only the excalibur path catches exceptions from posting the notifier. The 0 or 1 passed
         // to StateNotifier selects its variant.
         if (excalibur) {
            try {
               activity.runOnUiThread(new StateNotifier(owner, tag, host, 0));
            } catch (Exception e) {
            }
         } else {
            activity.runOnUiThread(new StateNotifier(owner, tag, host, 1));
         }
      } else {
         HostActivity hostActivity = owner.getFragment().getActivity();
         Activity activity = owner.getFragment().getActivity();
         if (activity != null) {
            activity.runOnUiThread(new DialogTask(3, hostActivity, owner));
         }
      }

      // Runs after either branch, so the handler leaves the pending set once dispatch completes.
      TaskRegistry registry = this.registry;
      ((LinkedHashSet)registry.pending).remove(this);
   }
}
