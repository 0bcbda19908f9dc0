/*
 * Opens a camera into the shared CameraHolder.cachedCamera slot and returns it. Any camera opened
 * before is torn down first. The device's model and brand then choose the strategy: a legacy open
 * for LG phones and for most other non-Nexus devices, a vendor-tuned open for Oppo R9 phones, and
 * finally a plain open tried up to twice. CameraHolder.defaultName is set to a label naming the
 * path that ran. The result is null when every attempt failed.
 */
package app.camera;

import android.os.Build;

import java.util.Locale;

import p.niska.reflection.CommonCamera;
import app.kotlin.internal.Intrinsics;
import app.text.StringUtils;

public final class CameraOpener {
    public static CommonCamera openCamera() {
        // Each teardown step has its own guard, so a failure while clearing the preview callback
        // or stopping preview still lets release run.
        CommonCamera previousCamera = CameraHolder.cachedCamera;
        if (previousCamera != null) {
            try {
                previousCamera.setPreviewCallback(null);
            } catch (Throwable ignored) {
            }
            try {
                CommonCamera currentCamera = CameraHolder.cachedCamera;
                if (currentCamera != null) {
                    currentCamera.stopPreview();
                }
            } catch (Throwable ignored) {
            }
            try {
                CommonCamera currentCamera = CameraHolder.cachedCamera;
                if (currentCamera != null) {
                    currentCamera.release();
                }
            } catch (Throwable ignored) {
            }
        }
        // Cleared in every case, so the branches below always start from no camera, even if
        // release threw.
        CameraHolder.cachedCamera = null;
        String model = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue("MODEL", model);
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue("getDefault(...)", locale);
        // Matching ignores case by lowercasing in the default locale. For example, the model
        // "Nexus 5X" becomes "nexus 5x", contains "nexus", and skips both legacy branches.
        String modelLower = model.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue("this as java.lang.String).toLowerCase(locale)", modelLower);
        if (!StringUtils.contains(modelLower, "nexus")) {
            String brand = Build.BRAND;
            Intrinsics.checkNotNullExpressionValue("BRAND", brand);
            Locale brandLocale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue("getDefault(...)", brandLocale);
            String brandLower = brand.toLowerCase(brandLocale);
            Intrinsics.checkNotNullExpressionValue("this as java.lang.String).toLowerCase(locale)", brandLower);
            // LG path: a legacy open with the same two arguments as the non-LG branch, labelled
            // "Legacy+" plus the camera class name. Failures are swallowed, so the later fallbacks
            // still run.
            if (StringUtils.contains(brandLower, "lg")) {
                try {
                    if (CameraHolder.cachedCamera == null) {
                        CameraHolder.cachedCamera = CameraHolder.cameraFactory.openLegacy(0, 256);
                    }
                    CameraHolder.defaultName = "Legacy+".concat(CameraHolder.cameraClass.getName());
                } catch (Throwable ignored) {
                }
            } else {
                // Other devices also use the legacy API, except Nexus and F8132 models
                Locale nexusLocale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue("getDefault(...)", nexusLocale);
                String nexusModelLower = model.toLowerCase(nexusLocale);
                Intrinsics.checkNotNullExpressionValue("this as java.lang.String).toLowerCase(locale)", nexusModelLower);
                if (!StringUtils.contains(nexusModelLower, "nexus")) {
                    Locale excludedLocale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue("getDefault(...)", excludedLocale);
                    String excludedModelLower = model.toLowerCase(excludedLocale);
                    Intrinsics.checkNotNullExpressionValue("this as java.lang.String).toLowerCase(locale)", excludedModelLower);
                    // A non-LG model containing "f8132" skips the legacy open here and falls
                    // through to the checks below.
                    if (!StringUtils.contains(excludedModelLower, "f8132")) {
                        try {
                            CameraHolder.cachedCamera = CameraHolder.cameraFactory.openLegacy(0, 256);
                            CameraHolder.defaultName = "Legacy+".concat(CameraHolder.cameraClass.getName());
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        }
        // Reached only when no legacy open happened or it failed. Only a model containing "r9"
        // from the brand "oppo" goes further.
        if (CameraHolder.cachedCamera == null) {
            String oppoModel = Build.MODEL;
            Intrinsics.checkNotNullExpressionValue("MODEL", oppoModel);
            Locale oppoModelLocale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue("getDefault(...)", oppoModelLocale);
            String oppoModelLower = oppoModel.toLowerCase(oppoModelLocale);
            Intrinsics.checkNotNullExpressionValue("this as java.lang.String).toLowerCase(locale)", oppoModelLower);
            if (StringUtils.contains(oppoModelLower, "r9")) {
                String oppoBrand = Build.BRAND;
                Intrinsics.checkNotNullExpressionValue("BRAND", oppoBrand);
                Locale oppoBrandLocale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue("getDefault(...)", oppoBrandLocale);
                String oppoBrandLower = oppoBrand.toLowerCase(oppoBrandLocale);
                Intrinsics.checkNotNullExpressionValue("this as java.lang.String).toLowerCase(locale)", oppoBrandLower);
                if (StringUtils.contains(oppoBrandLower, "oppo")) {
                    // Unlike the other opens, this open and the parameter update below have no
                    // try/catch, so an exception here leaves openCamera.
                    CameraHolder.cachedCamera = CameraHolder.cameraFactory.open();
                    CameraHolder.defaultName = "Oppo+".concat(CameraHolder.cameraClass.getName());
                    CommonCamera oppoCamera = CameraHolder.cachedCamera;
                    if (oppoCamera != null) {
                        // Vendor-specific parameters for high-resolution capture
                        CommonCamera.Parameters parameters = oppoCamera.getParameters();
                        // The parameters are read, changed and written back in one setParameters
                        // call, with every value passed as a string.
                        parameters.set("oppo-app", "1");
                        parameters.set("clear-image", "on");
                        parameters.set("superzoom", "1");
                        parameters.set("high-resolution", "6400");
                        parameters.set("cap-mode", "superzoom");
                        oppoCamera.setParameters(parameters);
                    }
                }
            }
        }
        // Last fallback: a plain open tried at most twice. Errors are printed and swallowed, so
        // the method can still return null.
        if (CameraHolder.cachedCamera == null) {
            try {
                CameraHolder.cachedCamera = CameraHolder.cameraFactory.open();
                String.valueOf(CameraHolder.cachedCamera);
            } catch (Throwable error) {
                String.valueOf(error);
                error.getClass().toString();
                error.printStackTrace();
            }
            if (CameraHolder.cachedCamera == null) {
                try {
                    CameraHolder.cachedCamera = CameraHolder.cameraFactory.open();
                    String.valueOf(CameraHolder.cachedCamera);
                } catch (Throwable error) {
                    String.valueOf(error);
                    error.getClass().toString();
                    error.printStackTrace();
                }
            }
            // Set whenever this fallback ran, even when both attempts left the camera null.
            CameraHolder.defaultName = "Normal + ".concat(CameraHolder.cameraClass.getName());
        }
        // Returns the shared cached camera, which is also left in CameraHolder.cachedCamera for
        // other readers.
        return CameraHolder.cachedCamera;
    }
}
