package niska.sdk.internal;

import android.os.Bundle;
import android.util.Log;

/**
 * Asks the server for the record of a barcode (brands that keep their status there) and keeps the answer in the
 * scan's descriptions.
 */
public final class StatusUpdateTask implements Runnable {
    public final String barcodeId;
    public final CameraCalibrationBase host;
    public final JNIProccessor.ProcessorOutput output;

    public StatusUpdateTask(String barcodeId, CameraCalibrationBase host, JNIProccessor.ProcessorOutput output) {
        this.barcodeId = barcodeId;
        this.host = host;
        this.output = output;
    }

    @Override
    public void run() {
        Bundle request = new Bundle();
        request.putString("barcode", barcodeId);
        request.putString("log_id", output.getUUID());
        try {
            Bundle answer = host.getHost().postRemoteItem(request, "mark_query");
            output.descriptions.put("status", String.valueOf(answer));
        } catch (Exception e) {
            Log.w("StatusUpdateTask", e);
        }
    }
}
