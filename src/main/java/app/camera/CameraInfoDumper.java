/*
 * Builds a diagnostic JSON snapshot of one capture and delivers it through a PendingResult. run
 * reads the camera's static characteristics through the session's CameraManager and caches them on
 * the session. It then walks the characteristic, request and result keys, formats each value with
 * the session's formatValue, and adds one text line per key to a separate array. The arrays go
 * under "characteristics", "request" and "result", next to a "request_info" object holding the
 * reconfigured flag. The finished object is passed to callback.complete.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.LensShadingMap;

import app.collections.CollectionUtils;
import niska.sdk.internal.Camera2Session;
import app.kotlin.internal.Intrinsics;
import app.concurrent.PendingResult;

import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CameraInfoDumper implements Runnable {
    public final PendingResult callback;
    public final Camera2Session cameraSession;
    public final CaptureRequest request;
    /**
     * Written as the "reconfigured" field of the request_info object.
     */
    public final boolean reconfigured;
    public final CaptureResult result;

    public CameraInfoDumper(Camera2Session camera2Session, CaptureRequest captureRequest, CaptureResult captureResult, PendingResult pendingResult, boolean reconfigured) {
        this.cameraSession = camera2Session;
        this.request = captureRequest;
        this.result = captureResult;
        this.callback = pendingResult;
        this.reconfigured = reconfigured;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            Camera2Session camera2Session = this.cameraSession;
            Intrinsics.checkNotNullParameter("this$0", camera2Session);
            CaptureRequest captureRequest = this.request;
            Intrinsics.checkNotNullParameter("$request", captureRequest);
            CaptureResult captureResult = this.result;
            Intrinsics.checkNotNullParameter("$result", captureResult);
            JSONObject info = new JSONObject();
            JSONObject requestInfo = new JSONObject();
            requestInfo.put("reconfigured", this.reconfigured);
            info.put("request_info", requestInfo);
            JSONArray characteristicsArray = new JSONArray();
            JSONArray requestArray = new JSONArray();
            JSONArray resultArray = new JSONArray();
            CameraManager cameraManager = camera2Session.cameraManager;
            Intrinsics.checkNotNull(cameraManager);
            // getCameraCharacteristics can throw CameraAccessException. This call sits outside the
            // inner try, so such a failure skips callback.complete and propagates through
            // sneakyThrow.
            CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(camera2Session.cameraId);
            // The fetched characteristics are stored on the session, and the loop below reads them
            // back from that field for every key.
            camera2Session.cameraCharacteristics = cameraCharacteristics;
            // Any exception while walking keys is caught below. The result array gets an
            // "Exception" entry and callback.complete still runs. The object then holds only the
            // sections finished before the failure, plus any result lines already added.
            try {
                Intrinsics.checkNotNull(cameraCharacteristics);
                List keys = cameraCharacteristics.getKeys();
                Intrinsics.checkNotNullExpressionValue("getKeys(...)", keys);
                // Keys are iterated as a Set, so each key is written at most once.
                for (CameraCharacteristics.Key key : (Set<CameraCharacteristics.Key>) CollectionUtils.toSet(keys)) {
                    CameraCharacteristics cameraCharacteristics2 = camera2Session.cameraCharacteristics;
                    Intrinsics.checkNotNull(cameraCharacteristics2);
                    // Each entry has the form "<key name> <formatted value>" followed by a
                    // newline.
                    String formatValue = camera2Session.formatValue(100, cameraCharacteristics2.get(key));
                    characteristicsArray.put(key.getName() + " " + formatValue + "\n");
                }
                info.put("characteristics", characteristicsArray);
                List requestKeys = captureRequest.getKeys();
                Intrinsics.checkNotNullExpressionValue("getKeys(...)", requestKeys);
                for (CaptureRequest.Key key : (Set<CaptureRequest.Key>) CollectionUtils.toSet(requestKeys)) {
                    String formatValue = camera2Session.formatValue(100, captureRequest.get(key));
                    requestArray.put(key.getName() + " " + formatValue + "\n");
                }
                info.put("request", requestArray);
                List resultKeys = captureResult.getKeys();
                Intrinsics.checkNotNullExpressionValue("getKeys(...)", resultKeys);
                for (CaptureResult.Key key : (Set<CaptureResult.Key>) CollectionUtils.toSet(resultKeys)) {
                    Object obj = captureResult.get(key);
                    String formatValue = camera2Session.formatValue(100, obj);
                    String str;
                    // Lens shading maps are summarized: the line holds the formatted value
                    // followed by the gain factor, column and row counts. A null map is left out
                    // entirely.
                    if (Intrinsics.areEqual(key.getName(), "android.statistics.lensShadingCorrectionMap")) {
                        if (obj == null) {
                            continue;
                        }
                        LensShadingMap lensShadingMap = (LensShadingMap) obj;
                        str = key.getName() + ' ' + formatValue + ' ' + lensShadingMap.getGainFactorCount() + ' ' + lensShadingMap.getColumnCount() + ' ' + lensShadingMap.getRowCount() + '\n';
                    } else if (Intrinsics.areEqual(key.getName(), "android.tonemap.curve")) {
                        // Tonemap curve entries are skipped and never appear in the result array.
                        continue;
                    } else {
                        // Other result keys also get the runtime class name of the value, or the
                        // text "null" when the value is null. For example,
                        // "android.sensor.sensitivity <formatted> java.lang.Integer".
                        StringBuilder sb = new StringBuilder();
                        sb.append(key.getName());
                        sb.append(' ');
                        sb.append(formatValue);
                        sb.append(' ');
                        sb.append(obj != null ? obj.getClass().getName() : null);
                        sb.append('\n');
                        str = sb.toString();
                    }
                    resultArray.put(str);
                }
                info.put("result", resultArray);
            } catch (Exception e) {
                resultArray.put("Exception");
                info.put("result", resultArray);
            }
            this.callback.complete(info);
        } catch (Throwable throwable) {
            // sneakyThrow rethrows the original throwable unchanged, checked or not. Its
            // RuntimeException return type only lets this throw statement compile.
            throw sneakyThrow(throwable);
        }
    }

    // Lets checked exceptions from the camera and JSON calls leave run() unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so nothing wraps or converts the
        // throwable.
        throw (T) thrown;
    }
}
