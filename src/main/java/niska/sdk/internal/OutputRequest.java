/*
 * Extends AppRequestHelper's request with the ProcessorOutput and an attribute map. The
 * constructor hands every other argument to the superclass in the same order, boxing squareIndex
 * with Integer.valueOf.
 */
package niska.sdk.internal;

import app.activation.CodeType;
import app.net2.AppRequestHelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OutputRequest extends AppRequestHelper {
    public final JNIProccessor.ProcessorOutput output;
    /**
     * Typed as Map but taken from a LinkedHashMap parameter, so insertion order is kept. The
     * reference is stored as given, not copied.
     */
    public final Map attributes;

    public OutputRequest(CodeType codeType, String deviceKey, boolean active,
                         String vendorId, String deviceId, boolean pinned,
                         boolean scanMode, String subtitle, int squareIndex,
                         List type, boolean markDetected, String barcodeData,
                         String backupFilename, String qrID,
                         JNIProccessor.ProcessorOutput output, LinkedHashMap attributes) {
        super(codeType, deviceKey, active, vendorId, deviceId, pinned, scanMode,
                subtitle, Integer.valueOf(squareIndex), type, markDetected, barcodeData,
                backupFilename, qrID);
        this.output = output;
        this.attributes = attributes;
    }
}
