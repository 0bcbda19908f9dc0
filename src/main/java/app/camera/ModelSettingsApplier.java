/*
 * Chooses camera settings for one device name and writes them into a CameraSettings object that
 * the caller keeps. An instance is built with a defaults flag, the settings object and a reference
 * cell that may hold a Size2; invoking it with a name runs applyModelSettings. That method walks
 * one long if/else chain and, apart from two tests that can fall through, stops at the first check
 * that accepts the name. Branches act only by calling setters or assigning public fields on the
 * shared settings, so the result is those writes, not a return value. Names that no check accepts
 * get generic defaults and an info log line.
 */
package app.camera;

import kotlin.Unit;

import android.graphics.Rect;
import android.os.Build;
import android.util.Log;

import kotlin.jvm.functions.Function1;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.Locale;

/**
 * Writes per-device camera settings into a shared CameraSettings. Each instance holds the defaults
 * flag, the settings object and the reference that is read for its element.
 */
public final class ModelSettingsApplier extends Lambda implements Function1 {

  /**
   * When true, applyModelSettings takes its first branch and writes only the generic defaults,
   * whatever name is passed, so none of the device checks are consulted.
   */
  public final boolean useDefaults;

  /**
   * Target of every write in applyModelSettings. It is changed in place, so any other holder of
   * the same object sees the new values as soon as a call returns.
   */
  public final CameraSettings params;

  /**
   * Cell read by only two branches, where element is cast to Size2 and compared with fixed sensor
   * dimensions. A null element is handled by both; a non-null element of another type makes the
   * cast throw.
   */
  public final ObjectRef sizes;


  /**
   * The constructor only stores references. params is changed in place each time settings are
   * applied. sizes.element is read when settings are applied, not here, so its value at that time
   * is the one that counts.
   */
  public ModelSettingsApplier(boolean useDefaults, CameraSettings params, ObjectRef sizes) {
    // Arity 1 tells the Lambda base that invoke takes a single argument.
    super(1);
    this.useDefaults = useDefaults;
    this.params = params;
    this.sizes = sizes;
  }


  // Applies the per-device camera tweaks for the detected model name; the checks run in a fixed order.
  public final void applyModelSettings(String KDeviceName) {
    boolean useDefaultsCopy = useDefaults;
    Size2 sizeObject;
    // Every branch below writes through this alias of params, so no copy is made and the writes
    // land on the object passed to the constructor.
    CameraSettings context = params;
    // Either the constructor flag or the settings' own isSimulateNotCalibrated() forces the
    // generic defaults before any name is examined, so even a listed device gets no per-model
    // settings in that case.
    if(useDefaultsCopy || context.isSimulateNotCalibrated()) {
      context.setDefaultModelName("default");
      context.setAutoExposure(true);
      context.setAutoMode("auto");
      return;
    } else if(context.isSmartphoneDynamicUpdate()) {
      context.setDefaultModelName("default");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "huawei_y7_pro_2019")) {
      context.setCam2Override(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "huawei_y9_prime_2019")) {
      context.setCam2Override(false);
      context.previewOn = true;
      // sizes.element is read at call time. A non-null value that is not a Size2 throws a
      // ClassCastException. A null, or any size other than 8000 x 6000, returns with only the two
      // settings above applied.
      sizeObject = (Size2) sizes.element;
      if(sizeObject == null || sizeObject.width != 8000 || sizeObject.height != 6000) {
        return;
      }
      // Only an 8000 x 6000 element gets here. It switches the model name, uses a 0.15f scale and
      // a 4000 x 3000 preview, which is exactly half of each sensor dimension, and a 1440 x 1080
      // capture size.
      context.setDefaultModelName("huawei_y9s");
      context.setDefaultScale(0.15f);
      context.setPreviewSize(new Size2(4000, 3000));
      context.setCaptureSize(new Size2(1440, 1080));
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "huawei_y9_2019")) {
      // Override and scale are the only writes here; previewOn and the size check belong to the
      // branch above and do not apply to names this key accepts.
      context.setCam2Override(false);
      context.setDefaultScale(0.15f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_s10")) {
      context.setCam2Override(true);
      context.setPreviewSize(new Size2(4032, 3024));
      context.setOptimalSize(840);
      context.setMaxRatio(1.07407f);
      context.setMinRatio(0.833f);
      context.setUse4K(false);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_s10e")) {
      // The override is the only change for this key, but the return still matters: it keeps the
      // name away from every later check and from the unknown-model fallback.
      context.setCam2Override(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_s10_plus")) {
      // setMinWidth(0) joins the override here; zero also appears as the minimum or maximum width
      // in several later branches.
      context.setCam2Override(true);
      context.setMinWidth(0);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_s10_5g")) {
      // Same group of writes as the branch above but with an optimal size of 720, ratios 1.166f
      // and 0.8f, and 4K turned on instead of off.
      context.setCam2Override(true);
      context.setPreviewSize(new Size2(4032, 3024));
      context.setOptimalSize(720);
      context.setMaxRatio(1.166f);
      context.setMinRatio(0.8f);
      context.setUse4K(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_s21_ultra_5g")) {
      // When isAlternativeCamera() returns true the branch returns with nothing written; otherwise
      // it sets label "2" and switches to the macro model name.
      if(context.isAlternativeCamera()) {
        return;
      }
      context.setLabel("2");
      context.setDefaultModelName("samsung_s21_ultra_5g_macro");
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_8", true)) {
      context.setAutoExposure(false);
      context.setCam2Override(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "mate10_pro")) {
      context.setCam2Override(true);
      context.setAutoExposure(true);
      context.setDefaultScale(0.25f);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_mix_2", true)) {
      // applyModelPreset is the only change for this model. Other branches pair it with their own
      // setters, and where setters follow it they are written after whatever the preset writes.
      context.applyModelPreset();
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "cubot_p20")) {
      // The torch is set both through setTorchValue and through the torchDefault field, each to
      // "on", and exposure is turned off by assigning the public disableExposure field rather than
      // through a setter.
      context.applyModelPreset();
      context.setTorchValue("on");
      context.torchDefault = "on";
      context.disableExposure = true;
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "s3")) {
      // Short keys like this one sit in the same chain as longer ones, so a name accepted here
      // never reaches a later branch, even if a later key would also accept it.
      context.setAutoMode("continuous-video");
      context.setDefaultScale(0.27f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "s2")) {
      context.setAutoMode("auto");
      context.disableExposure = true;
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "nexus")) {
      // Keys that begin with the same letters as this one are tested only after it, so they see
      // only names this check has already rejected.
      context.setAutoMode("auto");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "nexus5X")) {
      context.setAutoMode("macro");
      context.setSecondaryAutoMode("incandescent");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "nexus5") ||
            CameraSettings.matchModelPrefix(context, KDeviceName, "note")) {
      context.setAutoMode("auto");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "note2")) {
      context.setAutoMode("macro");
      // closed is a public field set directly; this branch and one later branch are the only
      // places that set it, both to true.
      context.closed = true;
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_1s", true) ||
            context.matchDeviceModel(KDeviceName, "mi_3", true) ||
            context.matchDeviceModel(KDeviceName, "mi_4", true)) {
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "moto_razr_xt910")) {
      context.setAutoMode("auto");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "s4")) {
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "s5")) {
      context.setAutoMode("auto");
      context.setSecondaryAutoMode("fluorescent");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "z1")) {
      // setUnsupported(true) marks this model, but the branch still goes on to set the focus mode,
      // so both writes happen.
      context.setUnsupported(true);
      context.setAutoMode("continuous-picture");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "z5")) {
      // Matching this key changes nothing, yet the return keeps the name from reaching later
      // checks and the unknown-model fallback with its log line.
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "tx")) {
      context.setTorchValue("on");
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "z10")) {
      context.setAutoMode("continuous-picture");
      // A default scale of 0f is one of many values written in this method; the literals range
      // from -0.15f up to 0.27f.
      context.setDefaultScale(0f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "note3")) {
      context.setAutoMode("macro");
      // exposureCompensation is written directly as -4; one later branch writes -5, and no other
      // branch writes this field.
      context.exposureCompensation = -4;
      context.setQrEnabled();
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "g3")) {
      context.setAutoMode("mw_continuous-picture");
      context.setSecondaryAutoMode("fluorescent");
      context.setCropRegionState();
      context.applyZoomLimit();
      context.setAutoExposure(true);
      // Besides setAutoExposure, this branch puts a raw auto-exposure entry into paramsMap, so the
      // string key and value pass through as they stand.
      context.paramsMap.put("auto-exposure", "center-weighted-adv");
      context.setDefaultScale(0.25f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "g4")) {
      // markReady runs before the focus modes are set, and exposureMinB is written directly as 18;
      // one later branch writes 12.
      context.markReady();
      context.setAutoMode("macro");
      context.setSecondaryAutoMode("fluorescent");
      context.exposureMinB = 18;
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "s6edge")) {
      // retryCount 750 is the largest retry count written in this method; other branches write 400
      // or 340.
      context.setAutoMode("auto");
      context.setAutoExposure(true);
      context.retryCount = 750;
      context.setCam2Override(false);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "s6") ||
            CameraSettings.matchModelPrefix(context, KDeviceName, "s6edge_plus")) {
      context.setAutoMode("auto");
      context.setSecondaryAutoMode("fluorescent");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "lg_g2_mini")) {
      context.setUnsupported(true);
      context.setAutoMode("auto");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "a8")) {
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "y625")) {
      context.setAutoMode("auto");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "note4")) {
      // useMacroMode is called first and setAutoMode("macro") second, so the focus mode string is
      // written after whatever useMacroMode changes.
      context.useMacroMode();
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "note5") &&
            !kotlin.text.StringsKt.contains(KDeviceName, "Note 5A", false)) {
      context.setAutoMode("auto");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "zenfone2")) {
      // Scale 0.25f is set before the macro mode; the two writes touch different settings, so
      // their order does not change the result.
      context.setDefaultScale(0.25f);
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "zenfone4")) {
      context.setCam2Override(true);
      context.setDefaultScale(0.2f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "zenfone4pro")) {
      // Same override as the branch above with a smaller scale of 0.15f instead of 0.2f.
      context.setCam2Override(true);
      context.setDefaultScale(0.15f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "zenfone_max_pro_m1")) {
      context.setDefaultScale(0.15f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "v10")) {
      context.setAutoMode("auto");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "rog_phone")) {
      context.setDefaultScale(0.15f);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_4i", true)) {
      context.setAutoMode("macro");
      context.setDefaultScale(0.25f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "a7")) {
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "a7_2018")) {
      // Here the auto mode is written before applyModelPreset, so if the preset also sets the
      // focus mode, its value is the one left.
      context.setAutoMode("auto");
      context.applyModelPreset();
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "a8_star")) {
      context.setAutoMode("auto");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "a9")) {
      context.setAutoMode("macro");
      // markReady, then the macro mode, then setUnsupported(true); these three calls are the whole
      // effect for this key.
      context.markReady();
      context.setUnsupported(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "z3plus")) {
      context.setAutoMode("macro");
      context.setUnsupported(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "one_e8")) {
      context.setAutoMode("macro");
      context.setDefaultScale(0.2f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "le1")) {
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "g_pro2")) {
      context.setAutoMode("mw_continuous-picture");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "note_edge")) {
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "mate8")) {
      context.setAutoMode("macro");
      // markZoomLocked is called only in this branch, after the macro mode has been set.
      context.markZoomLocked();
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "g_pro")) {
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "s7")) {
      // Five settings are written before the rear camera test, and setCam2Override(false) runs
      // last, after any model-name change.
      context.setSecondaryAutoMode("fluorescent");
      context.setAutoMode("continuous-picture");
      context.retryCount = 400;
      context.setDefaultScale(0.15f);
      context.hasFocus = true;
      // rearCamType is read once into a local, so the null check and the substring test below both
      // see the same value.
      String rearCamType = context.rearCamType;
      // Only a non-null rearCamType that contains "SONY_IMX260" switches the model name to
      // s7_sony.
      if(rearCamType != null && kotlin.text.StringsKt.contains(rearCamType, "SONY_IMX260", false)) {
        context.setDefaultModelName("s7_sony");
        Intrinsics.areEqual(rearCamType, "SONY_IMX260");
      }
      context.setCam2Override(false);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "s7edge")) {
      context.setAutoMode("auto");
      context.setSecondaryAutoMode("fluorescent");
      context.setCam2Override(false);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "a5_2016")) {
      context.setAutoMode("macro");
      context.setSensorReady(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "m2_note")) {
      // applyDefaultSet runs first and the focus modes after it. The two raw entries go to
      // different stores: one into paramsMap and one into extras through putString.
      context.applyDefaultSet();
      context.setAutoMode("auto");
      context.setSecondaryAutoMode("fluorescent");
      context.paramsMap.put("3dnr-mode", "off");
      context.extras.putString("edge", "low");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "desire_816")) {
      context.setAutoMode("macro");
      return;
    } else if(context.matchDeviceModel(KDeviceName, "redmi_5_plus", true)) {
      context.setAutoMode("macro");
      // setMaxWidth(6) and a directly assigned scaleFactor of 10f are the model-specific values;
      // scaleFactor is a float field, not a setter.
      context.setMaxWidth(6);
      context.scaleFactor = 10f;
      return;
    } else if(context.matchDeviceModel(KDeviceName, "redmi_6", true)) {
      context.setUnsupported(true);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "redmi_6_pro", true)) {
      // This branch writes five values, including a maximum width of 18 and a torch value of
      // "off"; the override is explicitly turned off rather than left alone.
      context.setUnsupported(true);
      context.setTorchValue("off");
      context.setDefaultScale(0f);
      context.setCam2Override(false);
      context.setMaxWidth(18);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "redmi_7a", true)) {
      context.setDefaultScale(0.15f);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "redmi_k20", true)) {
      // Scale 0.05f, a 4000 x 3000 preview, optimal size 634 and ratios 1.0614f / 0.85f with 4K on
      // make up the group for this model.
      context.setDefaultScale(0.05f);
      context.setCam2Override(true);
      context.setPreviewSize(new Size2(4000, 3000));
      context.setOptimalSize(634);
      context.setMaxRatio(1.0614f);
      context.setMinRatio(0.85f);
      context.setUse4K(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "redmi_k30")) {
      context.setDefaultScale(0.15f);
      // The preview is 4624 x 3472, and no capture size or ratio group is written.
      context.setPreviewSize(new Size2(4624, 3472));
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_5s_plus", true)) {
      // setExposureBase and setExposureOffset run in that order after the macro mode; only this
      // branch calls them.
      context.setAutoMode("macro");
      context.setExposureBase();
      context.setExposureOffset();
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_5c", true)) {
      context.setAutoMode("auto");
      // Maximum width 0 and auto exposure off are written along with the auto mode.
      context.setMaxWidth(0);
      context.setAutoExposure(false);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_5", true)) {
      context.setAutoMode("macro");
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_6", true)) {
      context.setAutoMode("macro");
      context.setMaxWidth(12);
      context.setAutoExposure(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "e9pw") ||
            CameraSettings.matchModelPrefix(context, KDeviceName, "mega")) {
      context.setAutoMode("macro");
      // Both keys get the macro mode and a zoomMax of 0.12f, assigned to the public field.
      context.zoomMax = 0.12f;
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "k50_t5")) {
      context.setAutoMode("macro");
      context.setUnsupported(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "le2")) {
      context.setAutoMode("macro");
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_max3", true)) {
      context.setAutoMode("macro");
      // This branch writes setDefaultScale(0.2f) twice with the same value, so the final scale is
      // 0.2f either way; the preview is 4032 x 3024 with a 1920 x 1440 capture.
      context.setMaxWidth(6);
      context.setDefaultScale(0.2f);
      context.setPreviewSize(new Size2(4032, 3024));
      context.setCaptureSize(new Size2(1920, 1440));
      context.setOptimalSize(471);
      context.setMaxRatio(1.114f);
      context.setMinRatio(0.828f);
      context.setDefaultScale(0.2f);
      context.setUse4K(true);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_max2", true)) {
      // Only scaleFactor is written, as 7.26768f; the focus mode is left as it was.
      context.scaleFactor = 7.26768f;
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_max", true)) {
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "r7s")) {
      context.setAutoMode("macro");
      context.setUnsupported(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "le_max")) {
      context.setAutoMode("macro");
      context.markReady();
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "moto_x")) {
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "moto_g6_plus")) {
      context.setDefaultScale(0.15f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "le2_max")) {
      context.setAutoMode("macro");
      context.markReady();
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "le1s")) {
      context.setAutoMode("macro");
      context.setTorchValue("on");
      context.setUnsupported(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "htc_butterfly_3") ||
            context.matchDeviceModel(KDeviceName, "redmi_note", true)) {
      context.setAutoMode("macro");
      return;
    } else if(context.matchDeviceModel(KDeviceName, "redmi_note2", true)) {
      context.setAutoMode("macro");
      context.setUnsupported(true);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "redmi_note3", true)) {
      context.setAutoMode("macro");
      context.markReady();
      return;
    } else if(context.matchDeviceModel(KDeviceName, "redmi_note4", true)) {
      context.setAutoMode("macro");
      // Only when Build.HARDWARE is "qcom" does the name switch to redmi_note4x.
      // Otherwise only the macro mode set above remains.
      if(!Intrinsics.areEqual(Build.HARDWARE, "qcom")) {
        return;
      } else {
        context.setDefaultModelName("redmi_note4x");
        context.markReady();
        return;
      }
    }
    // A name that starts with "note" after lowering does not take these two branches and falls through.
    if(context.matchDeviceModel(KDeviceName, "redmi_note5", true)) {
      // Lowercasing uses the default locale, so the "note" test can vary between locales for
      // letters whose case mapping differs; the name must be non-null by this point or toLowerCase
      // throws.
      Locale locale = Locale.getDefault();
      String sLowerCase = KDeviceName.toLowerCase(locale);
      if(!kotlin.text.StringsKt.startsWith(sLowerCase, "note", false)) {
        // Auto exposure and a scaleFactor of 8.083333f are written only for names whose lowercase
        // form does not start with "note".
        context.setAutoExposure(true);
        context.scaleFactor = 8.083333f;
        return;
      }
    }
    // Same structure as the test above for a second key, but only auto exposure is set. Because
    // both are plain ifs, a name accepted by both keys and not starting with "note" stops at the
    // first one.
    if(context.matchDeviceModel(KDeviceName, "redmi_note6_pro", true)) {
      Locale locale = Locale.getDefault();
      String sLowerCase = KDeviceName.toLowerCase(locale);
      if(!kotlin.text.StringsKt.startsWith(sLowerCase, "note", false)) {
        context.setAutoExposure(true);
        return;
      }
    }
    // The else-if chain starts again here; names that fell through the two tests above are tested
    // from this point on.
    if(context.matchDeviceModel(KDeviceName, "redmi_note7", true)) {
      context.setCam2Override(true);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "redmi_note8_pro", true)) {
      context.setCam2Override(true);
      context.setDefaultScale(0f);
      context.setAutoExposure(false);
      context.setCaptureSize(new Size2(2560, 1920));
      context.setPreviewSize(new Size2(4640, 3472));
      // applyModelPreset runs after the override, scale, exposure and sizes but before the torch
      // value, so "off" is written after anything the preset does to the torch.
      context.applyModelPreset();
      context.setTorchValue("off");
      return;
    } else if(context.matchDeviceModel(KDeviceName, "redmi_note8T", true)) {
      context.setCam2Override(true);
      // A negative default scale of -0.1f is used here, together with a 4000 x 3000 preview and no
      // capture size.
      context.setDefaultScale(-0.1f);
      context.setPreviewSize(new Size2(4000, 3000));
      return;
    } else if(context.matchDeviceModel(KDeviceName, "redmi_note9_pro", true)) {
      context.setDefaultScale(0f);
      context.setMinWidth(0);
      // setSensorReady(false) turns the flag off explicitly, alongside a zero scale, zero minimum
      // width and a 4640 x 3472 preview with 1440 x 1080 capture.
      context.setSensorReady(false);
      context.setPreviewSize(new Size2(4640, 3472));
      context.setCaptureSize(new Size2(1440, 1080));
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "j5")) {
      context.setAutoMode("macro");
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_note_pro", true)) {
      context.setAutoMode("macro");
      // applySecondarySet runs before applyFallbackSet, and both run after the macro mode; if they
      // write the same fields, the later call's values are the ones left.
      context.applySecondarySet();
      context.applyFallbackSet();
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "m3_note")) {
      context.setAutoMode("macro");
      context.setDefaultScale(0.1f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "c7") ||
            CameraSettings.matchModelPrefix(context, KDeviceName, "c5") ||
            CameraSettings.matchModelPrefix(context, KDeviceName, "zenfone_zoom") ||
            CameraSettings.matchModelPrefix(context, KDeviceName, "desire_820")) {
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "lenovo_z5")) {
      context.setDefaultScale(0.1f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "lenovo_k5_play")) {
      context.setDefaultScale(0.15f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "vibe_p1")) {
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "oppo_a9") ||
            CameraSettings.matchModelPrefix(context, KDeviceName, "oppo_a11")) {
      context.setCam2Override(true);
      context.setDefaultScale(0.1f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "oppo_a17")) {
      context.setCam2Override(true);
      // The minimum height is assigned to the public field while the minimum width goes through
      // setMinWidth, both to zero.
      context.minHeight = 0;
      context.setDefaultScale(0.1f);
      context.setMinWidth(0);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "oppo_a58")) {
      context.setCam2Override(true);
      context.setMinWidth(0);
      context.minHeight = 0;
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "oppo_r9p")) {
      // A 4608 x 3456 preview is set before the macro mode and the unsupported flag.
      context.setPreviewSize(new Size2(4608, 3456));
      context.setAutoMode("macro");
      context.setUnsupported(true);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "oppo_realme_X", true)) {
      context.setCam2Override(false);
      context.setDefaultScale(0.1f);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "oppo_realme_5i", true)) {
      context.setDefaultScale(0.1f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "oppo_realme_5_pro")) {
      context.setCam2Override(true);
      context.setDefaultScale(0f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "oppo_realme_6_pro")) {
      context.setUnsupported(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "oppo_realme_v5_5g")) {
      context.setCam2Override(true);
      context.setDefaultScale(0f);
      context.setPreviewSize(new Size2(4000, 3000));
      context.setCaptureSize(new Size2(2560, 1920));
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "oppo_realme_x50_5g")) {
      // Full group with a 4000 x 3000 preview, 1920 x 1440 capture, optimal size 618, ratios
      // 1.0558f / 0.85f and 4K on.
      context.setCam2Override(true);
      context.setPreviewSize(new Size2(4000, 3000));
      context.setCaptureSize(new Size2(1920, 1440));
      context.setOptimalSize(618);
      context.setMaxRatio(1.0558f);
      context.setMinRatio(0.85f);
      context.setUse4K(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "oppo_realme_narzo_30_5g")) {
      // Same kind of group as above but with scale 0f, a 1440 x 1080 capture, optimal size 639,
      // ratios 1.08f / 0.85f and 4K off.
      context.setCam2Override(true);
      context.setDefaultScale(0f);
      context.setPreviewSize(new Size2(4000, 3000));
      context.setCaptureSize(new Size2(1440, 1080));
      context.setOptimalSize(639);
      context.setMaxRatio(1.08f);
      context.setMinRatio(0.85f);
      context.setUse4K(false);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "vibe_k5") ||
            CameraSettings.matchModelPrefix(context, KDeviceName, "j7") ||
            CameraSettings.matchModelPrefix(context, KDeviceName, "a5") ||
            CameraSettings.matchModelPrefix(context, KDeviceName, "mega2") ||
            CameraSettings.matchModelPrefix(context, KDeviceName, "note3_neo")) {
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "g7_plus")) {
      context.setAutoMode("macro");
      context.setAutoExposure(true);
      // applyPixelLimit is called only here, after the macro mode and auto exposure.
      context.applyPixelLimit();
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "k50a40")) {
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "zenfone5")) {
      context.setAutoMode("macro");
      context.setUnsupported(true);
      // The model name is reset to "default" after the unsupported flag and macro mode, so this
      // listed model uses the default model name.
      context.setDefaultModelName("default");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "oneplus1")) {
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "desire_728")) {
      context.setAutoMode("macro");
      // Only the torchDefault field is set to "on"; setTorchValue is not called in this branch.
      context.torchDefault = "on";
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "g5")) {
      context.closed = true;
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "mate9")) {
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "mate10")) {
      context.setAutoMode("macro");
      // posYOffset is assigned 0f here; one later branch assigns -0.1f.
      context.posYOffset = 0f;
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "c9pro")) {
      context.setAutoMode("macro");
      context.hasFocus = true;
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "desire_826") ||
            CameraSettings.matchModelPrefix(context, KDeviceName, "p9_plus") ||
            CameraSettings.matchModelPrefix(context, KDeviceName, "p9")) {
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "p30")) {
      context.setCam2Override(true);
      // alternativeCamera is set to true before isAlternativeCamera() is consulted. The macro path
      // sets a size map and calls applyModelPreset before writing scale 0f; the other path depends
      // on isInternalBuild and calls applyModelPreset last.
      context.alternativeCamera = true;
      if(context.isAlternativeCamera()) {
        context.setDefaultModelName("p30_macro");
        context.sizeMap = LensInfoMapper.focal226Check;
        context.applyModelPreset();
        context.setDefaultScale(0f);
      } else {
        if(context.isInternalBuild) {
          context.setDefaultScale(0.1f);
        } else {
          context.setPreviewSize(new Size2(3648, 2736));
          // 7296 * 0.1f / 3648 = 729.6f / 3648 = 0.2f, since 7296 is exactly twice the 3648
          // preview width.
          context.setDefaultScale(7296 * 0.1f / 3648);
          // Integer division gives Rect(1824, 1368, 5472, 4104), a centered window of 3648 x 2736,
          // which is half of each dimension of 7296 x 5472 and matches the preview size above.
          context.setCropRegion(new Rect(7296 / 4, 5472 / 4, 7296 / 4 * 3, 5472 / 4 * 3));
        }
        context.applyModelPreset();
      }
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "p30_pro")) {
      context.setCam2Override(true);
      context.setPreviewSize(new Size2(3648, 2736));
      // Same scale expression as the previous branch, 0.2f, and the crop is written as literals
      // equal to the rectangle computed there.
      context.setDefaultScale(7296 * 0.1f / 3648);
      context.setCropRegion(new Rect(1824, 1368, 5472, 4104));
      context.applyModelPreset();
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "p30_lite")) {
      context.setCam2Override(true);
      // forceCamera2Jpeg is assigned directly; sensor ready is turned off and the minimum width is
      // set to zero.
      context.forceCamera2Jpeg = true;
      context.setSensorReady(false);
      context.setMinWidth(0);
      context.setDefaultScale(0.1f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "p20")) {
      context.setCam2Override(true);
      context.setDefaultScale(0.1f);
      context.setSensorReady(false);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "p40_pro")) {
      // Both paths force the override and a 4096 x 3072 preview; the alternative path uses a lens
      // preset and torch "off", while the other path turns cameraKit on with 50 frames and a fixed
      // crop.
      if(context.isAlternativeCamera()) {
        context.setDefaultModelName("p40_pro_camera_12MP");
        context.setCam2Override(true);
        context.setPreviewSize(new Size2(4096, 3072));
        context.setDefaultScale(0f);
        context.applyLensPreset();
        context.setTorchValue("off");
        return;
      } else {
        context.setDefaultModelName("p40_pro_camera_kit");
        context.setCam2Override(true);
        context.cameraKit = true;
        context.setDefaultScale(0f);
        // frameCount 50 is paired with cameraKit = true here and in two later branches.
        context.frameCount = 50;
        context.setPreviewSize(new Size2(4096, 3072));
        // 8192 / 4 = 2048 and 6144 / 4 = 1536, giving Rect(2048, 1536, 6144, 4608), a centered
        // 4096 x 3072 window that matches the preview size.
        context.setCropRegion(new Rect(8192 / 4, 6144 / 4, 8192 / 4 * 3, 6144 / 4 * 3));
        return;
      }
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "p40")) {
      if(context.isAlternativeCamera()) {
        context.setDefaultModelName("p40");
        context.setCam2Override(true);
        context.setDefaultScale(0f);
        context.setPreviewSize(new Size2(4096, 3072));
        // 8192 / 3.512865 is a little under 2332 and the int cast truncates it to 2331; 6144 /
        // 3.512865 is a little under 1749 and becomes 1748.
        int cropWidth = (int)(8192 / 3.512865);
        int cropHeight = (int)(6144 / 3.512865);
        // With those sizes the rect is left (8192 - 2331) / 2 = 2930 with the half dropped, top
        // (6144 - 1748) / 2 = 2198, right 2930 + 2331 = 5261 and bottom 2198 + 1748 = 3946.
        context.setCropRegion(new Rect((8192 - cropWidth) / 2,
                (6144 - cropHeight) / 2,
                (8192 - cropWidth) / 2 + cropWidth,
                (6144 - cropHeight) / 2 + cropHeight));
        return;
      } else {
        // This path sets the size map before the model name, the override and a zero scale, and
        // then reaches the shared return below.
        context.sizeMap = LensInfoMapper.focal226CheckAlt;
        context.setDefaultModelName("p40_macro");
        context.setCam2Override(true);
        context.setDefaultScale(0f);
      }
      return;
    } else if(context.matchDeviceModel(KDeviceName, "redmi_note7_pro", true)) {
      // cropRegionReset is a public flag; this branch and a few later ones set it to true.
      context.cropRegionReset = true;
      context.setDefaultScale(0.1f);
      context.setCam2Override(true);
      context.setCaptureSize(new Size2(1920, 1440));
      context.setPreviewSize(new Size2(4000, 3000));
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "p20_pro")) {
      // Scale 0.05f is written first, but both paths below write 7296 * 0.1f / 3648 = 0.2f again,
      // so the final scale is 0.2f on either path.
      context.setDefaultScale(0.05f);
      context.setSensorReady(false);
      context.setCam2Override(true);
      if(context.isAlternativeCamera()) {
        context.setDefaultModelName("default");
        // Only the alternative path marks dirty and sets sensorBounds to 5120 x 3840; it uses the
        // same preview and crop as the other path but skips applyModelPreset.
        context.dirty = true;
        context.setDefaultScale(7296 * 0.1f / 3648);
        context.setPreviewSize(new Size2(3648, 2736));
        context.setCropRegion(new Rect(1824, 1368, 5472, 4104));
        context.sensorBounds = new int[]{5120, 3840};
        return;
      }
      // applyModelPreset runs before the scale, preview and crop, so these three values are
      // written after anything the preset sets.
      context.applyModelPreset();
      context.setDefaultScale(7296 * 0.1f / 3648);
      context.setPreviewSize(new Size2(3648, 2736));
      context.setCropRegion(new Rect(1824, 1368, 5472, 4104));
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "p20_lite")) {
      context.setDefaultScale(0.1f);
      context.setSensorReady(false);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "meizu_16th")) {
      context.setCam2Override(true);
      context.setPreviewSize(new Size2(4032, 3024));
      context.setCaptureSize(new Size2(1920, 1440));
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "meizu_m5")) {
      context.setAutoMode("macro");
      return;
    } else if(context.matchDeviceModel(KDeviceName, "meizu_m6_note", true)) {
      context.setUnsupported(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "oneplus_3t") ||
            CameraSettings.matchModelPrefix(context, KDeviceName, "oneplus_3")) {
      // Continuous-picture focus with scale 0.1f, and hasFocusReset is written false for either
      // key.
      context.setAutoMode("continuous-picture");
      context.setDefaultScale(0.1f);
      context.hasFocusReset = false;
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "vivo_iqoo_neo")) {
      context.setDefaultScale(0.1f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "vivo_x7")) {
      context.markReady();
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "vivo_x23")) {
      context.setCam2Override(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "vivo_x27_cpu675")) {
      // Full group with a negative scale -0.1f, optimal size 675, ratios 1.07777f / 0.85f and a
      // minimum width of 2, which the next branch does not set.
      context.setCam2Override(true);
      context.setPreviewSize(new Size2(4000, 3000));
      context.setDefaultScale(-0.1f);
      context.setOptimalSize(675);
      context.setMaxRatio(1.07777f);
      context.setMinRatio(0.85f);
      context.setMinWidth(2);
      context.setUse4K(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "vivo_x27_cpu710")) {
      // Same preview and scale as above, with optimal size 704, ratios 1.117f / 0.8f and no
      // minimum width write.
      context.setCam2Override(true);
      context.setPreviewSize(new Size2(4000, 3000));
      context.setDefaultScale(-0.1f);
      context.setOptimalSize(704);
      context.setMaxRatio(1.117f);
      context.setMinRatio(0.8f);
      context.setUse4K(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "honor_v8")) {
      // applyMaxShutter is called only in this branch and is its only action.
      context.applyMaxShutter();
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "honor_v9_play")) {
      context.setCam2Override(false);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "honor_v10")) {
      context.setDefaultScale(0.15f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "honor_v20")) {
      context.setDefaultScale(0.1f);
      context.setCam2Override(true);
      context.setPreviewSize(new Size2(4000, 3000));
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "honor_8X")) {
      // The group here uses a 5120 x 3840 preview, optimal size 750, ratios 1.1f / 0.8f and 4K
      // off, with no override write.
      context.setDefaultScale(0.15f);
      context.setPreviewSize(new Size2(5120, 3840));
      context.setOptimalSize(750);
      context.setMaxRatio(1.1f);
      context.setMinRatio(0.8f);
      context.setUse4K(false);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "honor_note8")) {
      context.setCam2Override(true);
      context.setDefaultScale(0.2f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "honor_note10")) {
      context.setCam2Override(false);
      context.setDefaultScale(0.05f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "honor_10")) {
      context.setCam2Override(true);
      context.setDefaultScale(0.2f);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "honor_10_lite", true)) {
      context.setDefaultScale(0.15f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "honor_20s")) {
      // The override starts as false and becomes true at the end only if legacyMode is set.
      // legacyMode is read after applyModelPreset, so any change the preset makes to it counts.
      context.setCam2Override(false);
      context.setDefaultScale(0.05f);
      // As in an earlier branch, alternativeCamera is set before isAlternativeCamera() is called,
      // and the size pair below is written only when that call returns true.
      context.alternativeCamera = true;
      if(context.isAlternativeCamera()) {
          context.setPreviewSize(new Size2(4000, 3000));
          context.setCaptureSize(new Size2(1440, 1080));
      }
      context.applyModelPreset();
      if(context.legacyMode) {
        context.setCam2Override(true);
      }
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "huawei_nova") ||
            CameraSettings.matchModelPrefix(context, KDeviceName, "c7_pro")) {
      // Either key matches with no writes; the return still stops the chain before the fallback.
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "moto_x_style")) {
      // cropRegionReset is the only write for this key.
      context.cropRegionReset = true;
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "s8")) {
      context.setAutoMode("auto");
      // Here the rear camera type must equal the value exactly, unlike the substring test in the
      // branch that sets retryCount 400; the null check keeps equals from being called on null.
      if(context.rearCamType != null && context.rearCamType.equals("SONY_IMX333")) {
        context.setCam2Override(true);
      }
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "s8_plus")) {
      context.setAutoMode("auto");
      if(context.rearCamType != null && context.rearCamType.equals("SONY_IMX333")) {
        context.setCam2Override(true);
      }
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "t08")) {
      context.setTorchValue("on");
      // The torch is set to "on" and an edge entry of "low" goes into extras, the same entry
      // written by one earlier branch.
      context.extras.putString("edge", "low");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "v20")) {
      // exposureMinB 12 is the only write; the other branch that sets this field uses 18.
      context.exposureMinB = 12;
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_a1", true)) {
      // A match leaves every setting untouched and only stops the chain.
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "note8")) {
      context.setCam2Override(false);
      // retryCount 340 with the override off; the next branch uses the same count with the
      // override on.
      context.retryCount = 340;
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "note9")) {
      context.setCam2Override(true);
      context.retryCount = 340;
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "p10_plus") ||
            context.matchDeviceModel(KDeviceName, "mi_note_lte", true)) {
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_a2", true)) {
      // Group with override off, optimal size 572, ratios 1.063f / 0.85f, 1440 x 1080 capture over
      // a 4000 x 3000 preview, 4K off and scale 0.15f.
      context.setCam2Override(false);
      context.setOptimalSize(572);
      context.setMaxRatio(1.063f);
      context.setMinRatio(0.85f);
      context.setCaptureSize(new Size2(1440, 1080));
      context.setPreviewSize(new Size2(4000, 3000));
      context.setUse4K(false);
      context.setDefaultScale(0.15f);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_a3", true)) {
      context.setUnsupported(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "oppo_a59")) {
      context.cropRegionReset = true;
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "oppo_a77")) {
      context.setAutoMode("auto");
      context.setAutoExposure(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "p8")) {
      return;
    } else if(context.matchDeviceModel(KDeviceName, "oppo_r11", true)) {
      // Auto exposure and the auto mode are written before applyModelPreset, so the preset runs
      // last for this model.
      context.setAutoExposure(true);
      context.setAutoMode("auto");
      context.applyModelPreset();
      return;
    } else if(context.matchDeviceModel(KDeviceName, "oppo_r11s", true)) {
      // Scale 0f and maximum width 0 are the only writes; the focus mode is left unchanged.
      context.setDefaultScale(0f);
      context.setMaxWidth(0);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "oppo_r15")) {
      context.setAutoExposure(false);
      context.setDefaultScale(0.1f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "oppo_r17")) {
      context.setAutoMode("macro");
      context.setTorchValue("off");
      context.setDefaultScale(0f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "g6")) {
      context.setAutoExposure(true);
      context.setAutoMode("auto");
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_note2", true) ||
            CameraSettings.matchModelPrefix(context, KDeviceName, "meizu_pro6")) {
      context.setUnsupported(true);
      context.setAutoExposure(true);
      context.setAutoMode("auto");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "a8_plus_2018")) {
      context.setAutoExposure(true);
      context.setAutoMode("auto");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "c5_pro")) {
      context.setAutoExposure(true);
      context.hasFocus = true;
      context.setAutoMode("auto");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "q6_plus")) {
      context.setAutoExposure(true);
      context.setSecondaryAutoMode("fluorescent");
      context.setAutoMode("auto");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "j7_prime")) {
      context.setAutoExposure(true);
      context.hasFocus = true;
      context.setAutoMode("auto");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "vivo_x20")) {
      // markReady runs before the focus mode and markReserved after it, then the torch and scale;
      // only this branch calls markReserved.
      context.markReady();
      context.setAutoMode("continuous-picture");
      context.markReserved();
      context.setTorchValue("off");
      context.setDefaultScale(0f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "lg_v30_plus")) {
      context.setAutoExposure(true);
      // scaleFactor 5.3645797f is assigned directly together with auto exposure.
      context.scaleFactor = 5.3645797f;
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "c8")) {
      context.setUnsupported(true);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_mix_2s", true)) {
      context.setCam2Override(true);
      // setFocusDistance(6.5f) starts a full group with optimal size 616, ratios 1.078f / 0.85f,
      // 1920 x 1440 capture over 4032 x 3024 preview, torch "off", 4K on and scale 0f.
      context.setFocusDistance(6.5f);
      context.setOptimalSize(616);
      context.setMaxRatio(1.078f);
      context.setMinRatio(0.85f);
      context.setCaptureSize(new Size2(1920, 1440));
      context.setPreviewSize(new Size2(4032, 3024));
      context.setTorchValue("off");
      context.setUse4K(true);
      context.setDefaultScale(0f);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_mix_3", true)) {
      context.setCam2Override(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "lg_k10_2017")) {
      context.setTorchValue("on");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "lg_k430")) {
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "sony_xp")) {
      context.setDefaultScale(0.05f);
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "sony_t3") ||
            CameraSettings.matchModelPrefix(context, KDeviceName, "zte_ba910")) {
      context.setAutoMode("macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "s9_plus")) {
      context.setDefaultScale(0.15f);
      context.setAutoMode("macro");
      // Focus distance 9.0f here against 3.5f in the next branch, with scales 0.15f and 0.2f.
      context.setFocusDistance(9.0f);
      context.setCam2Override(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "s9")) {
      context.setDefaultScale(0.2f);
      context.setAutoMode("macro");
      context.setFocusDistance(3.5f);
      context.setCam2Override(true);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_note3", true)) {
      context.scaleFactor = 8.24f;
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_note10", true)) {
      context.setCam2Override(true);
      // Only the alternative camera path sets label "22" and the macro model name; the override
      // and zero scale apply on both paths.
      if(context.isAlternativeCamera()) {
        context.setLabel("22");
        context.setDefaultModelName("mi_note10_macro");
      }
      context.setDefaultScale(0f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "oneplus_5")) {
      context.setCam2Override(true);
      context.setDefaultScale(0.1f);
      context.applyModelPreset();
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "oneplus_6")) {
      context.setCam2Override(true);
      context.setFocusDistance(10.0f);
      context.setDefaultScale(0.1f);
      // exposureCompensation -5 is written before applyModelPreset, so the preset can change it
      // afterwards.
      context.exposureCompensation = -5;
      context.applyModelPreset();
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "oneplus_7pro")) {
      // applyModelPreset runs early here, and the 4K flag, optimal size 672, ratios 1.087f / 0.85f
      // and preview are all written after it.
      context.setCam2Override(true);
      context.setDefaultScale(0f);
      context.applyModelPreset();
      context.setUse4K(true);
      context.setOptimalSize(672);
      context.setMaxRatio(1.087f);
      context.setMinRatio(0.85f);
      context.setPreviewSize(new Size2(4000, 3000));
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "oneplus_8")) {
      context.setCam2Override(true);
      context.setDefaultScale(0.1f);
      context.applyModelPreset();
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "oneplus_8pro")) {
      // Same order as above: preset first, then 4K off, optimal size 550, ratios 1.054f / 0.82f
      // and the preview.
      context.setCam2Override(true);
      context.setDefaultScale(0f);
      context.applyModelPreset();
      context.setUse4K(false);
      context.setOptimalSize(550);
      context.setMaxRatio(1.054f);
      context.setMinRatio(0.82f);
      context.setPreviewSize(new Size2(4000, 3000));
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "oneplus_9_5g")) {
      context.setCam2Override(true);
      context.setDefaultScale(0f);
      context.setUse4K(false);
      // The ratios 1.0465117f and 0.9689922f give the narrowest max-to-min band in this method; no
      // preview size is written.
      context.setOptimalSize(387);
      context.setMaxRatio(1.0465117f);
      context.setMinRatio(0.9689922f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "pocophone_f1")) {
      context.setAutoExposure(false);
      context.setCam2Override(true);
      context.setDefaultScale(0.15f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "pocophone_f2_pro")) {
      // Scale 0.05f, sensor ready off and focus distance 9.0f join the override.
      context.setCam2Override(true);
      context.setDefaultScale(0.05f);
      context.setSensorReady(false);
      context.setFocusDistance(9.0f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "poco_x3_nfc")) {
      context.setCam2Override(true);
      // applyModelPreset comes before the group of 4K on, optimal size 652, ratios 1.05f / 0.85f
      // and a 4624 x 3472 preview.
      context.applyModelPreset();
      context.setUse4K(true);
      context.setOptimalSize(652);
      context.setMaxRatio(1.05f);
      context.setMinRatio(0.85f);
      context.setPreviewSize(new Size2(4624, 3472));
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "meizu_m6s")) {
      context.markReady();
      context.setAutoMode("macro");
      context.setDefaultScale(0.15f);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_8_ud", true)) {
      // Same two writes as the branch for the related key far above; a name accepted by that
      // earlier check never reaches this one.
      context.setAutoExposure(false);
      context.setCam2Override(true);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_8_se", true)) {
      // Group with optimal size 558, ratios 1.043f / 0.85f, scale 0.2f and 4K on.
      context.setCam2Override(true);
      context.setPreviewSize(new Size2(4032, 3024));
      context.setCaptureSize(new Size2(1920, 1440));
      context.setOptimalSize(558);
      context.setMaxRatio(1.043f);
      context.setMinRatio(0.85f);
      context.setDefaultScale(0.2f);
      context.setUse4K(true);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_6X", true)) {
      context.setAutoExposure(false);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "redmi_4X", true) ||
            CameraSettings.matchModelPrefix(context, KDeviceName, "black_berry_dte50")) {
      // Two different check methods joined by ||, both leading to auto exposure only.
      context.setAutoExposure(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "vivo_x6_plus_d")) {
      context.setAutoExposure(false);
      context.setAutoMode("auto");
      context.setTorchValue("off");
      // The torch value is set to "off" while torchDefault is assigned "on"; these are two
      // separate settings.
      context.torchDefault = "on";
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_play", true)) {
      context.setAutoExposure(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "mate20_lite")) {
      context.setCam2Override(true);
      context.setDefaultScale(0.15f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "mate20_x")) {
      context.setCam2Override(true);
      // The size map is chosen before the macro model name is set.
      context.sizeMap = LensInfoMapper.focal443Check;
      context.setDefaultModelName("mate20_x_macro");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_a40s")) {
      context.setCam2Override(true);
      context.setDefaultScale(0.15f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_a50s")) {
      context.setCam2Override(false);
      context.setDefaultScale(0f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_a51")) {
      context.setDefaultScale(0f);
      context.setCam2Override(true);
      context.setTorchValue("off");
      // simulateInteractiveOo is assigned true here and in one later branch.
      context.simulateInteractiveOo = true;
      context.setPreviewSize(new Size2(4000, 3000));
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_a52_5g")) {
      context.setDefaultScale(0f);
      context.setCam2Override(true);
      // cropRegionReset joins the zero scale and override.
      context.cropRegionReset = true;
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_a70")) {
      context.setCam2Override(true);
      context.setDefaultScale(0.15f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_a71")) {
      context.setCam2Override(true);
      // Scale 0.125f, minimum width 0 and focus distance 9.0f.
      context.setDefaultScale(0.125f);
      context.setMinWidth(0);
      context.setFocusDistance(9.0f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_a80")) {
      context.setDefaultScale(0.15f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_a90")) {
      context.setDefaultScale(0.05f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_z_fold2")) {
      context.setDefaultScale(0f);
      // posYOffset -0.1f is the only negative offset written; maximum width is set to 0.
      context.posYOffset = -0.1f;
      context.setCam2Override(true);
      context.setMaxWidth(0);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_m30s")) {
      context.setDefaultScale(-0.1f);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_9", true)) {
      context.setCam2Override(true);
      // Only when isAlternativeCamera() is false does this path write label "21", a UHD preview
      // and capture, a crop and the macro name; the alternative path only gets a 4000 x 3000
      // preview.
      if(!context.isAlternativeCamera()) {
        context.setLabel("21");
        // 4656 * 0.15f / 3840 = 698.4f / 3840, about 0.181875f.
        context.setDefaultScale(4656 * 0.15f / 3840);
        context.setPreviewSize(new Size2(3840, 2160));
        context.setCaptureSize(new Size2(1920, 1080));
        // Rect(408, 308, 4248, 3188) spans 4248 - 408 = 3840 by 3188 - 308 = 2880.
        context.setCropRegion(new Rect(408, 308, 4248, 3188));
        context.setDefaultModelName("mi_9_macro");
        return;
      }
      context.setPreviewSize(new Size2(4000, 3000));
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_9T", true)) {
      // Same group as an earlier branch: scale 0.05f, 4000 x 3000 preview, optimal size 634,
      // ratios 1.0614f / 0.85f and 4K on.
      context.setDefaultScale(0.05f);
      context.setCam2Override(true);
      context.setPreviewSize(new Size2(4000, 3000));
      context.setOptimalSize(634);
      context.setMaxRatio(1.0614f);
      context.setMinRatio(0.85f);
      context.setUse4K(true);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_9T_pro", true)) {
      context.setCam2Override(true);
      context.setDefaultScale(0.1f);
      context.setPreviewSize(new Size2(4000, 3000));
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_9pro_5g", true)) {
      context.setCam2Override(true);
      // As in the branch above, label "21" and the macro name apply only when
      // isAlternativeCamera() is false; here the preview is 4608 x 2592 with a scale of 0.2f.
      if(!context.isAlternativeCamera()) {
        context.setLabel("21");
        context.setDefaultScale(0.2f);
        context.setPreviewSize(new Size2(4608, 2592));
        context.setCaptureSize(new Size2(1920, 1080));
        context.setDefaultModelName("mi_9pro_5g_macro");
        return;
      }
      context.setPreviewSize(new Size2(4000, 3000));
      return;
    } else if(context.matchDeviceModel(KDeviceName, "mi_9SE", true)) {
      // Override off, a 1920 x 1440 capture over a 4000 x 3000 preview, and scale 0.15f.
      context.setCam2Override(false);
      context.setPreviewSize(new Size2(4000, 3000));
      context.setCaptureSize(new Size2(1920, 1440));
      context.setDefaultScale(0.15f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "mi_10pro")) {
      context.setCam2Override(true);
      context.setDefaultScale(0.15f);
      // Label "2" and the macro name are written when isAlternativeCamera() is false; the override
      // and scale 0.15f apply either way.
      if(!context.isAlternativeCamera()) {
        context.setLabel("2");
        context.setDefaultModelName("mi_10pro_macro");
      }
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "mi_10lite")) {
      context.setCam2Override(true);
      context.setDefaultScale(0f);
      // The non-alternative path also sets a 1600 x 1200 preview and torch "off" along with the
      // label and macro name.
      if(!context.isAlternativeCamera()) {
        context.setLabel("2");
        context.setPreviewSize(new Size2(1600, 1200));
        context.setTorchValue("off");
        context.setDefaultModelName("mi_10lite_macro");
      }
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "nokia6")) {
      context.setAutoExposure(true);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "nokia7_1", true)) {
      // Unsupported is set along with the override, scale 0.1f, minimum width 0 and sensor ready
      // off.
      context.setUnsupported(true);
      context.setCam2Override(true);
      context.setDefaultScale(0.1f);
      context.setMinWidth(0);
      context.setSensorReady(false);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "nokia8", true)) {
      context.setUnsupported(true);
      context.setAutoExposure(true);
      context.setAutoMode("continuous-picture");
      return;
    } else if(context.matchDeviceModel(KDeviceName, "nokia8_1", true)) {
      // Group with a 4032 x 3024 preview, 1440 x 1080 capture, optimal size 480, ratios 1.09375f /
      // 0.896875f and 4K on.
      context.setCam2Override(true);
      context.setDefaultScale(0f);
      context.setPreviewSize(new Size2(4032, 3024));
      context.setCaptureSize(new Size2(1440, 1080));
      context.setOptimalSize(480);
      context.setMaxRatio(1.09375f);
      context.setMinRatio(0.896875f);
      context.setUse4K(true);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "nokia9", true)) {
      context.setCam2Override(true);
      // A size map from LensInfoMapper is the only write besides the override.
      context.sizeMap = LensInfoMapper.focal235Check;
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "blackshark")) {
      context.setCam2Override(true);
      context.setAutoExposure(false);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "honor_8X_max")) {
      context.setDefaultScale(0f);
      context.setAutoExposure(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "honor_9")) {
      context.setAutoExposure(false);
      context.setCam2Override(true);
      context.setDefaultScale(0.15f);
      context.setAutoMode("auto");
      // forceCamera2Jpeg is assigned true alongside the override, auto exposure off and the auto
      // mode.
      context.forceCamera2Jpeg = true;
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "honor_play")) {
      context.setCam2Override(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "vivo_x21")) {
      // The unsupported flag is written false explicitly rather than left unchanged.
      context.setUnsupported(false);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "huawei_nova2s")) {
      context.setDefaultScale(0.15f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "huawei_nova3")) {
      context.setCam2Override(true);
      // Only the non-alternative path marks dirty, sets sensorBounds to 5632 x 4224 and forces
      // camera2 JPEG; scale 0.1f is written on both paths.
      if(!context.isAlternativeCamera()) {
        context.dirty = true;
        context.sensorBounds = new int[]{5632, 4224};
        context.forceCamera2Jpeg = true;
      }
      context.setDefaultScale(0.1f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "huawei_nova3i")) {
      context.setCam2Override(true);
      context.applyModelPreset();
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "huawei_nova4")) {
      context.setDefaultScale(0.1f);
      // sizes.element is read at call time as in the earlier size-dependent branch; 8000 x 6000
      // turns the override on with a 4000 x 3000 preview, 5120 x 3840 turns it off with a preview
      // of that same size, and null or any other size leaves only the 0.1f scale.
      sizeObject = (Size2) sizes.element;
      if(sizeObject != null) {
        // width is read once into a local and reused by both size tests.
        int width = sizeObject.width;
        if(width == 8000 && sizeObject.height == 6000) {
          context.setCam2Override(true);
          context.setDefaultModelName("huawei_nova4_12MP");
          context.setPreviewSize(new Size2(4000, 3000));
          return;
        }
        if(width == 5120 && sizeObject.height == 3840) {
          context.setCam2Override(false);
          context.setDefaultModelName("huawei_nova4_20MP");
          context.setPreviewSize(new Size2(5120, 3840));
          return;
        }
      }
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "huawei_nova5T")) {
      context.setCam2Override(true);
      context.setDefaultScale(0.1f);
      context.setPreviewSize(new Size2(4000, 3000));
      context.setCaptureSize(new Size2(1440, 1080));
      context.setOptimalSize(645);
      // Group with optimal size 645, ratios 1.06f / 0.85f and 4K off over a 4000 x 3000 preview.
      context.setMaxRatio(1.06f);
      context.setMinRatio(0.85f);
      context.setUse4K(false);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "huawei_nova5_pro")) {
      context.setDefaultScale(0.1f);
      // alternativeCamera is set before the check, as in two earlier branches, and
      // applyModelPreset runs after the optional preview and capture sizes.
      context.alternativeCamera = true;
      if(context.isAlternativeCamera()) {
        context.setPreviewSize(new Size2(4000, 3000));
        context.setCaptureSize(new Size2(1440, 1080));
      }
      context.applyModelPreset();
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "huawei_nova6")) {
      context.setCam2Override(true);
      context.setDefaultScale(0.05f);
      // A 7296 x 5472 preview with a 1440 x 1080 capture and scale 0.05f.
      context.setPreviewSize(new Size2(7296, 5472));
      context.setCaptureSize(new Size2(1440, 1080));
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "huawei_nova7")) {
      context.setDefaultScale(-0.15f);
      context.setPreviewSize(new Size2(4608, 3456));
      context.setCaptureSize(new Size2(1440, 1080));
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "huawei_nova7_se")) {
      context.setCam2Override(true);
      context.cameraKit = true;
      context.setDefaultScale(-0.1f);
      context.frameCount = 50;
      context.setPreviewSize(new Size2(4608, 3456));
      // Rect(2304, 1728, 6912, 5184) spans 4608 x 3456, the same as the preview size, and its left
      // edge is half of 4608.
      context.setCropRegion(new Rect(2304, 1728, 6912, 5184));
      context.setOptimalSize(1232);
      context.setMaxRatio(1.136f);
      context.setMinRatio(0.8636f);
      // The model name is set last, after cameraKit, 50 frames, the crop and the ratio group.
      context.setDefaultModelName("huawei_nova7_se_camera_kit");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "huawei_nova7i")) {
      context.setCam2Override(true);
      context.setDefaultScale(0f);
      context.setPreviewSize(new Size2(4000, 3000));
      // Optimal size 582 with ratios 1.098f / 0.9021f over a 4000 x 3000 preview.
      context.setOptimalSize(582);
      context.setMaxRatio(1.098f);
      context.setMinRatio(0.9021f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "huawei_enjoy_10e")) {
      context.setDefaultScale(-0.1f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "s10x")) {
      // The model name is reset to "default" while the override is forced on.
      context.setDefaultModelName("default");
      context.setCam2Override(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "vivo_nex_s_dual")) {
      context.setCam2Override(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "vivo_nex")) {
      context.setCam2Override(true);
      context.setDefaultScale(0.1f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "vivo_y71a")) {
      context.setMaxWidth(12);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "vivo_v9", true)) {
      context.setCam2Override(false);
      context.setDefaultScale(0.15f);
      // Maximum width 12 with a 4608 x 2592 preview and 1920 x 1080 capture, auto exposure off.
      context.setMaxWidth(12);
      context.setPreviewSize(new Size2(4608, 2592));
      context.setCaptureSize(new Size2(1920, 1080));
      context.setAutoExposure(false);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "vivo_v11")) {
      context.setCam2Override(false);
      context.setDefaultScale(0.15f);
      return;
    } else if(context.matchDeviceModel(KDeviceName, "vivo_v15_pro", true)) {
      context.setDefaultScale(-0.05f);
      // Capture and preview are both 3840 x 2160, with a negative scale of -0.05f.
      context.setCaptureSize(new Size2(3840, 2160));
      context.setPreviewSize(new Size2(3840, 2160));
      context.setCam2Override(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "vivo_z3i")) {
      context.setDefaultScale(0.15f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "vivo_z6")) {
      context.setCam2Override(true);
      context.setDefaultScale(0.15f);
      context.setPreviewSize(new Size2(4000, 3000));
      context.setCaptureSize(new Size2(1440, 1080));
      // Group with optimal size 702, ratios 1.12f / 0.85f and 4K on.
      context.setOptimalSize(702);
      context.setMaxRatio(1.12f);
      context.setMinRatio(0.85f);
      context.setUse4K(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_a02")) {
      context.setCam2Override(true);
      context.setDefaultScale(0f);
      context.setPreviewSize(new Size2(4128, 3096));
      context.setCaptureSize(new Size2(1440, 1080));
      context.setOptimalSize(603);
      context.setMaxRatio(1.05223f);
      context.setMinRatio(0.8706f);
      context.setUse4K(false);
      // dontBin is assigned the string "On" directly; no other branch writes it.
      context.dontBin = "On";
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_a10")) {
      context.setCam2Override(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_a12")) {
      context.setCam2Override(false);
      context.setDefaultScale(0.15f);
      context.setPreviewSize(new Size2(4000, 3000));
      // Group with override off, optimal size 480 and ratios 1.09375f / 0.9375f.
      context.setOptimalSize(480);
      context.setMaxRatio(1.09375f);
      context.setMinRatio(0.9375f);
      context.setUse4K(false);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_a20")) {
      context.setCam2Override(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_a22")) {
      context.setCam2Override(true);
      context.setFocusDistance(9.0f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_a30")) {
      context.setCam2Override(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_a60")) {
      context.setCam2Override(true);
      context.setDefaultScale(0.15f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_note10_plus")) {
      context.setCam2Override(true);
      context.setDefaultScale(0f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_note20_ultra")) {
      // Scale 0.1f and torch "off"; keys accepted here never reach the branch below.
      context.setCam2Override(true);
      context.setDefaultScale(0.1f);
      context.setTorchValue("off");
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "samsung_note20")) {
      context.setCam2Override(true);
      context.setDefaultScale(0f);
      context.setTorchValue("off");
      // Unsupported is written false explicitly, and the ratio group uses optimal size 690 with
      // 1.065f / 0.85f.
      context.setUnsupported(false);
      context.simulateInteractiveOo = true;
      context.setUse4K(false);
      context.setOptimalSize(690);
      context.setMaxRatio(1.065f);
      context.setMinRatio(0.85f);
      context.setPreviewSize(new Size2(4032, 3024));
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "lg_k8")) {
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "j4_plus")) {
      context.setDefaultScale(0.15f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "mate20_pro")) {
      context.setCam2Override(true);
      // The size map is set before the macro name and a negative scale of -0.1f.
      context.sizeMap = LensInfoMapper.focal235CheckAlt;
      context.setDefaultModelName("mate20_pro_macro");
      context.setDefaultScale(-0.1f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "blackview_s8")) {
      context.setAutoMode("continuous-picture");
      // previewOn is assigned true here and in one earlier branch.
      context.previewOn = true;
      context.setDefaultScale(0.15f);
      context.setCam2Override(false);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "mate30_pro")) {
      context.setCam2Override(true);
      // The alternative path writes scale 0f, and scale 0f is written again right after the if, so
      // the scale is 0f on both paths.
      if(context.isAlternativeCamera()) {
        context.cameraKit = true;
        context.setDefaultScale(0f);
        context.frameCount = 50;
        context.setPreviewSize(new Size2(3648, 2736));
        context.setCropRegion(new Rect(1824, 1368, 5472, 4104));
      }
      context.setDefaultScale(0f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "mate30")) {
      context.setCam2Override(true);
      context.setCaptureSize(new Size2(1440, 1080));
      // A 7296 x 5472 preview with a 1440 x 1080 capture and scale 0f.
      context.setPreviewSize(new Size2(7296, 5472));
      context.setDefaultScale(0f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "hisense_kingkong_4")) {
      // Maximum width 18 with scale 0.15f.
      context.setMaxWidth(18);
      context.setDefaultScale(0.15f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "infinix_zero_5_pro")) {
      context.setDefaultScale(0.15f);
      context.setMinWidth(0);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "smartisan_r1")) {
      context.setDefaultScale(0.1f);
      context.setCam2Override(true);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "essential_ph1")) {
      context.setDefaultScale(0.15f);
      return;
    } else if(CameraSettings.matchModelPrefix(context, KDeviceName, "pixel3")) {
      context.setCam2Override(true);
      return;
    } else {
      // Unknown model: fall back to defaults and log the device.
      context.setDefaultModelName("default");
      context.setAutoExposure(true);
      context.setAutoMode("auto");
      // The log line uses Build.BRAND and Build.MODEL, not KDeviceName, so it shows what the
      // platform reports even if the name passed in differs.
      Log.i("Models", Build.BRAND + " " + Build.MODEL);
    }
  }

  /**
   * Applies the settings for the name in o, then returns Unit.INSTANCE.
   */
  @Override
  public final Object invoke(Object o) {
    // A non-String argument makes the cast throw ClassCastException; null passes the cast and
    // reaches applyModelSettings, where the first two tests run before the name is used.
    applyModelSettings((String) o);
    // Unit.INSTANCE is returned because all the work is done through writes to params.
    return Unit.INSTANCE;
  }
}
