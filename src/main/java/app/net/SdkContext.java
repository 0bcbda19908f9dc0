package app.net;

/** One customer of the scanner: the identifier it activates with, and its scanning rules. */
public final class SdkContext {
    public final String identifier;
    public final String customerName;
    /** The SDK id sent to the server and matched against a record's sdk_id entries. */
    public final int initId;
    /** Overrides the package version code in requests; null keeps it. */
    public final Integer version;
    /** Whether activation asks the server (connect) before answering. */
    public final boolean checkUpdate;
    public final boolean requireLocation;
    public final boolean allowSelfCalibration;
    /** Only records of this brand are owned, unless the SDK id matched; null: any brand. */
    public final Integer filterBrand;
    public final boolean dynamicFiltering;
    public final boolean disableTorch;
    public final boolean infoOnly;

    public SdkContext(String identifier, String customerName, int initId, Integer version, boolean checkUpdate,
            boolean requireLocation, boolean allowSelfCalibration, Integer filterBrand, boolean dynamicFiltering,
            boolean disableTorch, boolean infoOnly) {
        this.identifier = identifier;
        this.customerName = customerName;
        this.initId = initId;
        this.version = version;
        this.checkUpdate = checkUpdate;
        this.requireLocation = requireLocation;
        this.allowSelfCalibration = allowSelfCalibration;
        this.filterBrand = filterBrand;
        this.dynamicFiltering = dynamicFiltering;
        this.disableTorch = disableTorch;
        this.infoOnly = infoOnly;
    }
}
