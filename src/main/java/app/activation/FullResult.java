/*
 * Groups one outcome: the AppRequestHelper info, the RecognitionResult enum and an optional XML
 * string, with value-based equals and hashCode over all three.
 */
package app.activation;

import app.kotlin.internal.Intrinsics;
import app.net2.AppRequestHelper;

public final class FullResult {
    public final AppRequestHelper info;

    public final RecognitionResult result;

    public final String xmlInfo;

    public FullResult(AppRequestHelper info, RecognitionResult result, String xmlInfo) {
        this.info = info;
        this.result = result;
        this.xmlInfo = xmlInfo;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FullResult)) {
            return false;
        }
        FullResult other = (FullResult) obj;
        return Intrinsics.areEqual(this.info, other.info) && this.result == other.result && Intrinsics.areEqual(this.xmlInfo, other.xmlInfo);
    }

    /**
     * info and result must be non-null, or a NullPointerException is thrown; a null xmlInfo adds
     * 0. The value is (result hash + info hash * 31) * 31 + xmlInfo hash.
     */
    public final int hashCode() {
        int hashCode = (this.result.hashCode() + (this.info.hashCode() * 31)) * 31;
        String str = this.xmlInfo;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        return "FullResult(info=" + this.info + ", result=" + this.result + ", xmlInfo=" + this.xmlInfo + ")";
    }
}
