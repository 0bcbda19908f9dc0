/*
 * Switches the active camera when a tab is picked. The tab position indexes a CameraConfigPair
 * list, and the choice goes ahead only when it differs from the current API or camera id, or asks
 * for superClear. A switch stops the preview without blocking, writes the choice into the host's
 * camera config, resets the shared CameraConstants counters, and recomputes the crop bounds for
 * step 0. It then posts vendor settings, flags the matching entry in three per-camera maps, and
 * redraws both overlays.
 */
package app.camera;

import android.view.View;

import app.net.ScanController;
import app.observe.Observable2;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import niska.sdk.internal.CameraCalibrationBase;

@SuppressWarnings("ALL")
public final class ItemSelectionListener implements TabLayout.OnTabSelectedListener {
  public final List items;
  public final CameraCalibrationBase host;

  public ItemSelectionListener(final ArrayList itemList, final CameraCalibrationBase host) {
    this.items = itemList;
    this.host = host;
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabSelected(final TabLayout.Tab event) {
    Observable2 observable = CameraConstants.isoValue;
    Integer current = (Integer) observable.value;
    // An isoValue of 0 blocks every tab switch. A null value lets the switch go ahead.
    if (current != null && current.intValue() == 0) {
      return;
    }
    final int position = event.getPosition();
    // The tab position must be a valid index into items.
    final CameraConfigPair item = (CameraConfigPair) items.get(position);
    final Integer selectedApi = (Integer) observable.value;
    // Reselecting the camera already active (same api and same zeroValue id) does nothing, unless
    // the item asks for superClear.
    if (selectedApi == null || selectedApi.intValue() != item.api ||
            !Objects.equals(CameraConstants.zeroValue.value, item.cameraId) ||
            item.superClear) {
      final CameraCalibrationBase self = host;
      CameraController controller = self.scanResults;
      if (controller != null) {
        controller.stopPreview(false);
      }
      self.getHost().cameraConfig.cameraKit = item.superClear;
      self.getHost().cameraConfig.cameraIdSetting = item.cameraId;
      ScanController scanController = self.getHost();
      boolean isTwo = item.api == 2;
      // Only api 2 sets cam2Override. Any other api value clears it.
      scanController.cameraConfig.cam2Override = isTwo;

      CameraController activeController = self.scanResults;
      if (activeController != null) {
        // The counters are reset only when a controller exists. updateFocusProgress then starts
        // from step 0 with afMode 1.
        CameraConstants.whiteBalanceMode = 0;
        CameraConstants.isFocusLocked = false;
        CameraConstants.afMode = 1;
        CameraConstants.focusMode = 0;
        CameraConstants.exposureMode = 0;
        CameraConstants.isRecording = false;
        CameraConstants.isPreviewing = false;
        CameraConstants.jpegQuality = 0;
        CameraConstants.sensorSensitivity = 0;
        CameraConstants.frameCount = 0;
      }

      // whiteBalanceMode was just set to 0, so this is always step 0. For example, with ratio 16
      // this gives min 450, max 466 and crop 458.
      if (activeController != null) {
        // Same crop bounds as in CameraController, without reconfiguring the processor.
        float ratio = (float) activeController.cameraState.captureSize.width * 4
                / activeController.cameraState.previewSize.width;
        int areaSize = 450;
        int step = CameraConstants.whiteBalanceMode;
        float minWidth = step * ratio + areaSize;
        float maxWidth = ratio * (step + 1) + areaSize;
        float cropWidth = (minWidth + maxWidth) / 2;
        activeController.cameraState.settings.minRatio = minWidth / cropWidth;
        activeController.cameraState.settings.maxRatio = maxWidth / cropWidth;
        activeController.cameraState.settings.optimalSize = (int) cropWidth;
      }

      CameraController vendorController = self.scanResults;
      if (vendorController != null) {
        // Posted to the camera thread, so the new config is applied after this method returns.
        vendorController.applyVendorSettings(self.title, self.getHost().cameraConfig, self.scanning);
      }

      // The key reads isoValue and zeroValue as they are now, so a null isoValue becomes the text
      // "null". Example: 2 and "0" give "2/0".
      String key = observable.value + "/" + (String) CameraConstants.zeroValue.value;
      Map tests = self.testByCamera;
      if (tests != null) {
        // Each entry's flag is set from its key's match with the key built above, so at most one
        // entry in each map ends up true.
        tests.forEach(new MapEntryAdapter(new KeyValueApplier(key, 0), 0));
      }

      Map calibrations = self.calibrationByCamera;
      if (calibrations != null) {
        calibrations.forEach(new MapEntryAdapter(new KeyValueApplier(key, 1), 1));
      }

      Map results = self.resultsByCamera;
      if (results != null) {
        results.forEach(new MapEntryAdapter(new KeyValueApplier(key, 2), 2));
      }

      // Both overlays are invalidated so they redraw with the updated flags.
      View overlay = self.leftOverlay;
      if (overlay != null) {
        overlay.invalidate();
      }

      overlay = self.rightOverlay;
      if (overlay != null) {
        overlay.invalidate();
      }
    }
  }
}
