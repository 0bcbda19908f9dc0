/*
 * Holds the base information of one code in final fields: its CodeType, barcode type and ids,
 * ownership and device flags, mark number and names, brand id and restricted countries. equals and
 * hashCode both read all fourteen fields. Instances can therefore act as map keys, as long as the
 * restrictedCountries list is not changed afterwards.
 */
package app.activation;

import app.kotlin.internal.Intrinsics;
import app.util.CompilerHelpers;

import java.util.List;

public final class BaseInformation {
    public final CodeType type;

    public final String barcodeType;

    public final boolean isOwned;

    public final String barcodeId;

    public final String barcodeSubId;

    public final boolean deviceNotSupported;

    public final boolean deviceNotCalibrated;

    public final String markNo;

    public final Integer brandId;

    /**
     * The constructor stores the reference it is given, so later changes to that list change
     * equals and hashCode results.
     */
    public final List restrictedCountries;

    public final boolean isOwnedNonAuthenticatable;

    public final String markName;

    public final String markNameZS;

    public final String markNameZT;

    public BaseInformation(CodeType type, String barcodeType, boolean isOwned, String barcodeId, String barcodeSubId, boolean deviceNotSupported, boolean deviceNotCalibrated, String markNo, Integer brandId, List restrictedCountries, boolean isOwnedNonAuthenticatable, String markName, String markNameZS, String markNameZT) {
        this.type = type;
        this.barcodeType = barcodeType;
        this.isOwned = isOwned;
        this.barcodeId = barcodeId;
        this.barcodeSubId = barcodeSubId;
        this.deviceNotSupported = deviceNotSupported;
        this.deviceNotCalibrated = deviceNotCalibrated;
        this.markNo = markNo;
        this.brandId = brandId;
        this.restrictedCountries = restrictedCountries;
        this.isOwnedNonAuthenticatable = isOwnedNonAuthenticatable;
        this.markName = markName;
        this.markNameZS = markNameZS;
        this.markNameZT = markNameZT;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BaseInformation)) {
            return false;
        }
        BaseInformation other = (BaseInformation) obj;
        // The enum is compared by identity and booleans directly; the other fields are compared
        // null-tolerantly through Intrinsics.areEqual.
        return this.type == other.type && Intrinsics.areEqual(this.barcodeType, other.barcodeType) && this.isOwned == other.isOwned && Intrinsics.areEqual(this.barcodeId, other.barcodeId) && Intrinsics.areEqual(this.barcodeSubId, other.barcodeSubId) && this.deviceNotSupported == other.deviceNotSupported && this.deviceNotCalibrated == other.deviceNotCalibrated && Intrinsics.areEqual(this.markNo, other.markNo) && Intrinsics.areEqual(this.brandId, other.brandId) && Intrinsics.areEqual(this.restrictedCountries, other.restrictedCountries) && this.isOwnedNonAuthenticatable == other.isOwnedNonAuthenticatable && Intrinsics.areEqual(this.markName, other.markName) && Intrinsics.areEqual(this.markNameZS, other.markNameZS) && Intrinsics.areEqual(this.markNameZT, other.markNameZT);
    }

    /**
     * The hash is built as a chain: each step multiplies the running value by 31 and adds the next
     * field's part. type must be non-null, or type.hashCode() throws NullPointerException, even
     * though equals accepts a null type.
     */
    public final int hashCode() {
        int hashCode = this.type.hashCode() * 31;
        // barcodeType is mixed in through CompilerHelpers.combineHash, which is passed the running
        // value and 31; markName is mixed in the same way further down.
        int g = CompilerHelpers.combineHash(this.barcodeType, hashCode, 31);
        int i = 1;
        // Each boolean adds 1 or 0; for example, isOwned true makes the next value (g + 1) * 31.
        int i2 = this.isOwned ? 1 : 0;
        if (i2 != 0) {
            i2 = 1;
        }
        int i3 = (g + i2) * 31;
        String str = this.barcodeId;
        int i4 = 0;
        // A null field adds 0; for example, a null barcodeId leaves i3 + 0 as the sum before the
        // next multiply by 31.
        int hashCode2 = (i3 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.barcodeSubId;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        int i5 = this.deviceNotSupported ? 1 : 0;
        if (i5 != 0) {
            i5 = 1;
        }
        int i6 = (hashCode3 + i5) * 31;
        int i7 = this.deviceNotCalibrated ? 1 : 0;
        if (i7 != 0) {
            i7 = 1;
        }
        int i8 = (i6 + i7) * 31;
        String str3 = this.markNo;
        int hashCode4 = (i8 + (str3 == null ? 0 : str3.hashCode())) * 31;
        Integer num = this.brandId;
        int hashCode5 = (hashCode4 + (num == null ? 0 : num.hashCode())) * 31;
        List list = this.restrictedCountries;
        int hashCode6 = (hashCode5 + (list == null ? 0 : list.hashCode())) * 31;
        boolean z4 = this.isOwnedNonAuthenticatable;
        int i9 = (hashCode6 + (z4 ? i : 0)) * 31;
        String str4 = this.markName;
        int g2 = CompilerHelpers.combineHash(str4, i9, 31);
        String str5 = this.markNameZS;
        int hashCode7 = (g2 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.markNameZT;
        if (str6 != null) {
            i4 = str6.hashCode();
        }
        // markNameZT is the last part and is not multiplied by 31 afterwards; a null markNameZT
        // adds 0.
        return hashCode7 + i4;
    }

    /**
     * The text starts with BaseInformationResult and labels some fields differently from their
     * names (barcodeID, barcodeSubID, deviceNotSupport, brandID), so anything parsing it must use
     * these labels.
     */
    public final String toString() {
        return "BaseInformationResult(type=" + this.type + ", barcodeType=" + this.barcodeType + ", isOwned=" + this.isOwned + ", barcodeID=" + this.barcodeId + ", barcodeSubID=" + this.barcodeSubId + ", deviceNotSupport=" + this.deviceNotSupported + ", deviceNotCalibrated=" + this.deviceNotCalibrated + ", markNo=" + this.markNo + ", brandID=" + this.brandId + ", restrictedCountries=" + this.restrictedCountries + ", isOwnedNonAuthenticatable=" + this.isOwnedNonAuthenticatable + ", markName=" + this.markName + ", markNameZS=" + this.markNameZS + ", markNameZT=" + this.markNameZT + ")";
    }
}
