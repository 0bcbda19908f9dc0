/*
 * A one-argument lambda that tunes a reflected camera Parameters object before use, and returns
 * Unit. It copies the scanner's extras bundle, but only for keys the camera already reports. It
 * then sets a series of vendor keys, mostly only when each key is present, applies a cache map
 * unconditionally, sets sharpness, lets the owner apply flash, and picks HDR when asked. Order
 * matters because later writes replace earlier ones. Sharpness shows this: settings.sharpness wins
 * unless it is -999; next comes maxWidth; then "0" when max-sharpness exists; then "low".
 */
package app.camera;

import kotlin.Unit;

import android.os.BaseBundle;

import app.text.StringUtils;
import callbacks.Transformer;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import p.niska.reflection.CommonCamera;
import niska.sdk.internal.CameraMarkScanner;

public final class CameraParamsConfigurer extends kotlin.jvm.internal.Lambda implements Transformer {
  public final CameraHolder owner;

  public CameraParamsConfigurer(CameraHolder autoFocusCamera) {
    super(1);
    this.owner = autoFocusCamera;
  }

  @Override
  public Object transform(Object o) {
    final CommonCamera.Parameters p = (CommonCamera.Parameters) o;

    p.setJpegQuality(100);

    final CameraHolder self = owner;
    final BaseBundle bundle = ((CameraMarkScanner) self.cameraState).settings.extras;
    final Set<String> keys = bundle.keySet();

    // BaseBundle.getString yields null when a value is not a String. The presence test means only
    // keys that p.get already reports are touched.
    for (final String key : keys) {
      String value = bundle.getString(key);
      if (p.get(key) != null) {
        p.set(key, value);
      }
    }

    if (p.get("phase-af") != null) {
      p.set("phase-af", "on");
    }

    if (p.get("mtk-cam-mode") != null) {
      p.set("mtk-cam-mode", "1");
    }

    if (p.get("fb-extreme-beauty") != null) {
      p.set("fb-extreme-beauty", "false");
    }

    // This can set phase-af to "on" even when the plain phase-af key was absent above, as long as
    // the values list contains "on".
    if (p.get("phase-af-values") != null && StringUtils.contains(p.get("phase-af-values"), "on")) {
      p.set("phase-af", "on");
    }

    // ZSL is turned on only when previewOn is set and the camera reports a zsl key.
    if (((CameraMarkScanner) self.cameraState).settings.previewOn) {
      if (p.get("zsl") != null) {
        p.set("zsl", "on");
      }
    }

    if (p.get("metering") != null && p.get("metering-value") != null &&
            StringUtils.contains(p.get("metering-value"), "matrix"))
      p.set("metering", "matrix");

    if (((CameraMarkScanner) self.cameraState).settings.reloaded) {
      if (p.get("zsd-mode") != null) {
        p.set("zsd-mode", "on");
      }
    }

    final CameraMarkScanner mark = (CameraMarkScanner) self.cameraState;
    // Cache entries are written whether or not the camera knows the key. They replace any bundle
    // or vendor value set above, but the steps below can still overwrite them.
    if (mark != null && mark.settings != null && mark.settings.cache != null) {
      final HashMap cache = mark.settings.cache;
      for (Map.Entry entry : (Set<Map.Entry>) cache.entrySet()) {
        p.set((String) entry.getKey(), (String) entry.getValue());
      }
    }

    final CameraMarkScanner mark1 = (CameraMarkScanner) self.cameraState;
    // Denoise is forced off only when the scanner, its settings or sensorReady is missing or
    // false, and the camera lists denoise-off as a choice.
    if ((mark1 == null || mark1.settings == null || !mark1.settings.sensorReady) &&
            p.get("denoise-values") != null &&
            StringUtils.contains(p.get("denoise-values"), "denoise-off")) {
      p.set("denoise", "denoise-off");
    }

    // The face-beauty sharpen and smooth levels are set to their reported minimums when the
    // minimum keys exist.
    if (p.get("fb-sharp") != null) {
      String min = p.get("fb-sharp-min");
      if (min != null) {
        p.set("fb-sharp", min);
      }
    }

    if (p.get("fb-smooth-level") != null) {
      String min = p.get("fb-smooth-level-min");
      if (min != null) {
        p.set("fb-smooth-level", min);
      }
    }

    if (p.get("sharpness") != null && p.get("sharpness-values") != null) {
      if (StringUtils.contains(p.get("sharpness-values"), "low")) {
        p.set("sharpness", "low");
      }
    }

    if (p.get("sharpness") != null && p.get("max-sharpness") != null) {
      p.set("sharpness", "0");
    }

    if (p.get("edge") != null && p.get("edge-values") != null) {
      if (StringUtils.contains(p.get("edge-values"), "low")) {
        p.set("edge", "low");
      }
    }

    if (((CameraMarkScanner) self.cameraState).settings.lowContrast) {
      if (p.get("contrast-values") != null) {
        if (StringUtils.contains(p.get("contrast-values"), "low")) {
          p.set("contrast", "low");
        }
      }
    }

    // A non-null maxWidth is written as sharpness, replacing the "low" or "0" set above.
    final Integer maxWidth = ((CameraMarkScanner) self.cameraState).settings.maxWidth;
    if (maxWidth != null) {
      p.set("sharpness", maxWidth.intValue());
    }

    final CameraMarkScanner state = (CameraMarkScanner) self.cameraState;
    // -999 marks "no explicit sharpness". Any other value replaces every earlier sharpness write.
    if (state.settings.sharpness != -999) {
      p.set("sharpness", ((CameraMarkScanner) self.cameraState).settings.sharpness);
    }

    // Flash is applied after all the other keys, so it is the owner's last change before HDR.
    self.applyFlashMode(p);

    if (((CameraMarkScanner) self.cameraState).settings.calibrated) {
      // HDR is chosen only when calibrated is set and the camera lists "hdr" among its scene
      // modes.
      if (p.getSupportedSceneModes() != null && p.getSupportedSceneModes().contains("hdr")) {
        p.setSceneMode("hdr");
      }
    }

    return Unit.INSTANCE;
  }
}
