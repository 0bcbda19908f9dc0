/*
 * Turns one native processor output into a user-facing scan result. run reads the remote XML
 * record of a detected mark and folds its flags into the output's markStatus and result code.
 * Those flags cover problematic, expired, inactive, threshold, connection, and SDK or brand
 * filtering. It then builds an OutputRequest payload and a FullResult and picks a UI path
 * depending on whether the scan came from the camera. processorOutput is mutated in place, so each
 * step sees the status set by the steps before it, and that order decides which status wins.
 */
package niska.sdk.internal;

import app.kotlin.internal.Intrinsics;

import app.camera.CameraSettings;
import app.camera.CameraController;
import app.camera.ParameterTracker;

import app.dispatch.DispatchTask;

import app.collect.DynamicHolder;

import app.flags.FlagHolder;

import app.net2.AppRequestHelper;

import app.net.SdkContext;
import app.net.SdkContextRegistry;

import app.activation.BaseInformation;
import app.activation.CodeType;
import app.activation.FullResult;
import app.activation.RecognitionResult;

import xml.XmlUtils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BaseBundle;

import java.io.StringReader;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Background task that processes the camera processor output.
 * Evaluates the scan result XML, checks authentication, and
 * dispatches the result to the UI.
 */
public final class ProcessResultTask implements Runnable {

    /**
     * Supplies owner, the CameraCalibrationBase whose title, controller, host and fragment drive
     * the whole run; it is distinct from the owner field below.
     */
    public final ScanController parentSession;
    /**
     * Mutated in place: markStatus, result, notAuthenticate, suspicious, inactive and descriptions
     * can all be rewritten during run, and the same object is then handed to the UI.
     */
    public final JNIProccessor.ProcessorOutput processorOutput;
    /**
     * Selects the dispatch branch. Camera scans skip the connectivity check and use a different
     * set of statuses that go straight to showResultOnUi.
     */
    public final boolean fromCamera;
    /**
     * Consulted only for non-camera scans and only when markStatus is NoThreshold, where it
     * decides whether the OCR view may still be shown.
     */
    public final boolean allowOcrRetry;
    /**
     * When true, run ends by playing feedback through owner's dingdingManager, which must be
     * initialized by then.
     */
    public final boolean resetDingding;
    /**
     * Used only for its dingdingManager; all other state comes from parentSession's owner.
     */
    public final CameraCalibrationBase owner;

    public ProcessResultTask(ScanController parentSession, JNIProccessor.ProcessorOutput processorOutput,
                             boolean fromCamera, boolean allowOcrRetry, boolean resetDingding, CameraCalibrationBase owner) {
        this.parentSession = parentSession;
        this.processorOutput = processorOutput;
        this.fromCamera = fromCamera;
        this.allowOcrRetry = allowOcrRetry;
        this.resetDingding = resetDingding;
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            ScanController scanController = this.parentSession;
            Intrinsics.checkNotNullParameter("this$0", scanController);
            JNIProccessor.ProcessorOutput processorOutput = this.processorOutput;
            Intrinsics.checkNotNullParameter("$output", processorOutput);
            CameraCalibrationBase owner = this.owner;
            Intrinsics.checkNotNullParameter("this$1", owner);
            CameraCalibrationBase calibrationBase = scanController.owner;
            String title = calibrationBase.title;
            CameraController cameraController = calibrationBase.scanResults;
            CameraMarkScanner cameraState;
            CameraSettings cameraConfig;
            boolean infoMode;
            // infoMode is true only when every link from the controller to its settings is present
            // and isInfoMode reports true; any null link counts as not info mode. It later exempts
            // the scan from the registry rule that forces NoThreshold.
            if (cameraController != null && (cameraState = cameraController.cameraState) != null
                    && (cameraConfig = cameraState.settings) != null && cameraConfig.isInfoMode()) {
                infoMode = true;
            } else {
                infoMode = false;
            }
            // host is the app.net.ScanController of the session. It receives the calibration and
            // device-support flags and, for inactive marks of most brands, the remote mark_query.
            app.net.ScanController host = calibrationBase.getHost();
            Intrinsics.checkNotNullParameter("vandor", title);
            // The remote record is fetched only for a detected mark with a markID. Otherwise
            // remoteInfo stays null and every XML step below ends up with no document.
            boolean hasMarkId = processorOutput.markID != null;
            String remoteInfo;
            if (processorOutput.markDetected && hasMarkId) {
                ParameterTracker syncLock = JNIProccessor.syncLock;
                remoteInfo = processorOutput.getRemoteInfo(JNIProccessor.JNIProccessorInstanceHolder.mInstance);
            } else {
                remoteInfo = null;
            }
            if (remoteInfo != null) {
                // Stores the raw record under "record" before any status rewriting, so
                // descriptions keeps it whatever the final outcome.
                processorOutput.descriptions.put("record", remoteInfo);
            }
            String markStatus = processorOutput.markStatus;
            boolean authenticatable;
            // authenticatable is fixed here from the incoming status and flag, and later changes
            // to markStatus or notAuthenticate do not alter it. Example: a markStatus of
            // "NotCertiEye" gives false even when notAuthenticate is false.
            if (markStatus != null && markStatus.equals("NotCertiEye") || processorOutput.notAuthenticate) {
                authenticatable = false;
            } else {
                authenticatable = true;
            }
            // Captured before the Woven branch below may clear notAuthenticate, so the payload
            // carries the value the processor produced.
            boolean notAuthenticate = processorOutput.notAuthenticate;
            // Both lookups use title. When no SdkContext matches, filterBrand is null, which turns
            // brand checking off, and dynamicFiltering is false.
            SdkContext brandContext = SdkContextRegistry.findByName(title);
            Integer filterBrand;
            if (brandContext != null) {
                filterBrand = brandContext.filterBrand;
            } else {
                filterBrand = null;
            }
            SdkContext filteringContext = SdkContextRegistry.findByName(title);
            boolean dynamicFiltering;
            if (filteringContext != null) {
                dynamicFiltering = filteringContext.dynamicFiltering;
            } else {
                dynamicFiltering = false;
            }
            // Brand filtering applies only to authenticatable results of a context that defines
            // filterBrand.
            boolean checkBrand = authenticatable && filterBrand != null;
            // Runs only for a clean detection with no status yet and result 0; a lot whose poor
            // value is "1" becomes Problematic. Parse failures, including a null remoteInfo, leave
            // the status unchanged.
            if (processorOutput.markDetected && processorOutput.markStatus == null && processorOutput.result == 0) {
                // Builder creation sits outside the try, so a configuration error is not swallowed
                // here but leaves run through the outer catch.
                DocumentBuilder builder = createDocumentBuilder();
                try {
                    Intrinsics.checkNotNull(builder);
                    Document document = builder.parse(new InputSource(new StringReader(remoteInfo)));
                    Intrinsics.checkNotNull(document);
                    if (Intrinsics.areEqual(XmlUtils.findValue(document, "lot", "poor"), "1")) {
                        processorOutput.markStatus = "Problematic";
                    }
                } catch (Exception ignored) {
                }
            }
            Document document;
            // The record is parsed again, here also when markStatus is NoThreshold. A failed parse
            // leaves document null, which switches off every XML-driven step below.
            if (processorOutput.markDetected || Intrinsics.areEqual(processorOutput.markStatus, "NoThreshold")) {
                try {
                    DocumentBuilder builder = createDocumentBuilder();
                    Intrinsics.checkNotNull(builder);
                    document = builder.parse(new InputSource(new StringReader(remoteInfo)));
                } catch (Exception e) {
                    document = null;
                }
            } else {
                document = null;
            }
            boolean expired;
            if (processorOutput.markDetected && document != null) {
                String lotVoided = XmlUtils.findValue(document, "lot", "voided");
                boolean markStatusVoided = Intrinsics.areEqual(XmlUtils.findValue(document, "mark", "status"), "voided");
                boolean markStatusExpired = Intrinsics.areEqual(XmlUtils.findValue(document, "mark", "status"), "expired");
                boolean lotStatusVoided = Intrinsics.areEqual(XmlUtils.findValue(document, "lot", "status"), "voided");
                boolean lotStatusExpired = Intrinsics.areEqual(XmlUtils.findValue(document, "lot", "status"), "expired");
                boolean markVoided = Intrinsics.areEqual(XmlUtils.findValue(document, "mark", "voided"), "1");
                // Any one of six signals counts: lot or mark voided set to "1", or mark or lot
                // status "voided" or "expired". Example: a mark status of "expired" alone gives
                // true. NoThreshold still takes precedence over expired in the final
                // RecognitionResult.
                expired = Intrinsics.areEqual(lotVoided, "1") || markStatusVoided || markStatusExpired || lotStatusVoided
                        || lotStatusExpired || markVoided;
                Intrinsics.areEqual(XmlUtils.findValue(document, "brand", "showReport"), "false");
                Intrinsics.areEqual(XmlUtils.findValue(document, "brand", "showCM"), "false");
                Intrinsics.areEqual(XmlUtils.findValue(document, "brand", "showRefNo"), "false");
                Intrinsics.areEqual(XmlUtils.findValue(document, "brand", "showMarkNo"), "false");
            } else {
                expired = false;
            }
            // Applied before the XML rules, so a later rule that sets NoThreshold can still
            // replace this -7 with -5.
            if (Intrinsics.areEqual(processorOutput.markStatus, "NoConnection")) {
                processorOutput.result = -7;
            }
            LinkedHashMap dimensions;
            int brandId;
            List regions;
            if (processorOutput.markDetected && document != null) {
                String registry = XmlUtils.findValue(document, "lot", "registry");
                // A non-null registry other than "ranked" forces NoThreshold, except in info mode
                // or for UniCertiMark. Example: registry "open" on a CertiEye scan outside info
                // mode yields NoThreshold and then result -5.
                if (registry != null && !Intrinsics.areEqual(registry, "ranked") && !infoMode
                        && !Intrinsics.areEqual(processorOutput.type, "UniCertiMark")) {
                    processorOutput.markStatus = "NoThreshold";
                }
                String markState = XmlUtils.findValue(document, "mark", "status");
                String lotState = XmlUtils.findValue(document, "lot", "status");
                if (Intrinsics.areEqual(processorOutput.markStatus, "NoThreshold")) {
                    processorOutput.result = -5;
                }
                // A faked Woven mark becomes Problematic only if its result is already non-zero;
                // either way notAuthenticate is cleared.
                if (Intrinsics.areEqual(processorOutput.type, "Woven") && Intrinsics.areEqual(XmlUtils.findValue(document, "mark", "faked"), "1")) {
                    if (processorOutput.result != 0) {
                        processorOutput.markStatus = "Problematic";
                    }
                    processorOutput.notAuthenticate = false;
                }
                // Suspicious overrides earlier codes and statuses, including a -5 set just above.
                if (Intrinsics.areEqual(XmlUtils.findValue(document, "mark", "suspicious"), "1")) {
                    processorOutput.suspicious = true;
                    processorOutput.result = -1;
                    processorOutput.markStatus = "Problematic";
                }
                // brandId stays -1 when the lot has no brand or the brand is not a number.
                String brand = XmlUtils.findValue(document, "lot", "brand");
                brandId = -1;
                try {
                    Intrinsics.checkNotNull(brand);
                    brandId = Integer.parseInt(brand);
                } catch (Exception ignored) {
                }
                // Only inactive marks or lots reach the activity checks. Brand 320 asks _8, brand
                // 244 asks _15, and any other brand posts a mark_query through host. Each path
                // sets inactive and result -3 only when the status is not already NoThreshold, so
                // an earlier -5 is kept.
                if (markState != null && Intrinsics.areEqual(markState, "inactive") || lotState != null && Intrinsics.areEqual(lotState, "inactive")) {
                    if (brandId != 244) {
                        if (brandId != 320) {
                            // The query is built from the output itself. Only a returned bundle
                            // whose status is "inactive" changes anything; a null bundle leaves
                            // the output as it was.
                            BaseBundle bundle = host.postRemoteItem(host.buildResultBundle(processorOutput, false), "mark_query");
                            if (bundle != null && Intrinsics.areEqual(bundle.getString("status", ""), "inactive")) {
                                if (!Intrinsics.areEqual(processorOutput.markStatus, "NoThreshold")) {
                                    processorOutput.inactive = Boolean.TRUE;
                                    processorOutput.result = -3;
                                }
                                processorOutput.markStatus = "NoThreshold";
                            }
                            dimensions = null;
                        } else {
                            String markNo = null;
                            try {
                                markNo = XmlUtils.findValue(document, "mark", "mark_no");
                            } catch (Exception ignored) {
                            }
                            if (markNo != null) {
                                ParameterTracker syncLock = JNIProccessor.syncLock;
                                JNIProccessorImpl processor = JNIProccessor.JNIProccessorInstanceHolder.mInstance;
                                JNIProccessor.ActiveStatus activeStatus;
                                // A missing instance or a null answer falls back to a fresh
                                // ActiveStatus, so the reads below never dereference null.
                                if (processor == null || (activeStatus = processor._8(markNo)) == null) {
                                    activeStatus = new JNIProccessor.ActiveStatus();
                                }
                                String dimension = activeStatus.dimension;
                                if (dimension != null && dimension.length() > 0) {
                                    dimensions = new LinkedHashMap<>();
                                    try {
                                        JSONObject object = new JSONObject(activeStatus.dimension);
                                        Iterator<String> keys = object.keys();
                                        Intrinsics.checkNotNullExpressionValue("keys(...)", keys);
                                        while (keys.hasNext()) {
                                            String key = keys.next();
                                            Intrinsics.checkNotNull(key);
                                            // Only keys that parse as integers are kept, in the
                                            // JSON object's iteration order. Example:
                                            // {"1":"A","x":"B"} gives {1="A"}. A JSON error keeps
                                            // whatever was added before it.
                                            if (kotlin.text.StringsKt.toIntOrNull(key) != null) {
                                                dimensions.put(Integer.parseInt(key), object.getString(key));
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                } else {
                                    dimensions = null;
                                }
                                // Status 1 leads to NoThreshold and status 0 to NoConnection. Any
                                // other value leaves the output unchanged apart from dimensions.
                                int status = activeStatus.status;
                                if (status == 1) {
                                    if (!Intrinsics.areEqual(processorOutput.markStatus, "NoThreshold")) {
                                        processorOutput.inactive = Boolean.TRUE;
                                        processorOutput.result = -3;
                                    }
                                    processorOutput.markStatus = "NoThreshold";
                                } else if (status == 0) {
                                    if (!Intrinsics.areEqual(processorOutput.markStatus, "NoThreshold")) {
                                        processorOutput.inactive = Boolean.TRUE;
                                        processorOutput.result = -3;
                                    }
                                    processorOutput.markStatus = "NoConnection";
                                }
                            } else {
                                dimensions = null;
                            }
                        }
                    } else {
                        String markNo = null;
                        try {
                            markNo = XmlUtils.findValue(document, "mark", "mark_no");
                        } catch (Exception ignored) {
                        }
                        if (markNo != null) {
                            ParameterTracker syncLock = JNIProccessor.syncLock;
                            JNIProccessorImpl processor = JNIProccessor.JNIProccessorInstanceHolder.mInstance;
                            int activeState;
                            if (processor != null) {
                                // A missing instance is treated like an answer of 0, which ends in
                                // NoConnection. An answer of 1 ends in NoThreshold, and other
                                // values change nothing. A missing mark_no skips the query
                                // entirely.
                                activeState = processor._15(markNo);
                            } else {
                                activeState = 0;
                            }
                            if (activeState != 0) {
                                if (activeState == 1) {
                                    if (!Intrinsics.areEqual(processorOutput.markStatus, "NoThreshold")) {
                                        processorOutput.inactive = Boolean.TRUE;
                                        processorOutput.result = -3;
                                    }
                                    processorOutput.markStatus = "NoThreshold";
                                }
                            } else {
                                if (!Intrinsics.areEqual(processorOutput.markStatus, "NoThreshold")) {
                                    processorOutput.inactive = Boolean.TRUE;
                                    processorOutput.result = -3;
                                }
                                processorOutput.markStatus = "NoConnection";
                            }
                        }
                        dimensions = null;
                    }
                } else {
                    dimensions = null;
                }
                String region = XmlUtils.findValue(document, "lot", "region");
                // regions is filled only when restrict_region is "1", split on commas with no
                // trimming. Example: "US, CA" gives ["US", " CA"].
                boolean restrictRegion = Intrinsics.areEqual(XmlUtils.findValue(document, "lot", "restrict_region"), "1");
                if (region != null && restrictRegion) {
                    regions = kotlin.collections.CollectionsKt.toList(kotlin.text.StringsKt.split(region, new String[]{","}, false, 0));
                } else {
                    regions = null;
                }
            } else {
                regions = null;
                dimensions = null;
                brandId = -1;
            }
            boolean sdkAllowed;
            boolean sdkMatched;
            // SDK id filtering covers only clean detections that have a document, and it skips
            // Barcode and DataMatrix. Everything else is allowed but counted as unmatched.
            if (processorOutput.markDetected && processorOutput.markStatus == null
                    && !Intrinsics.areEqual(processorOutput.type, "Barcode")
                    && !Intrinsics.areEqual(processorOutput.type, "DataMatrix") && document != null) {
                sdkAllowed = false;
                sdkMatched = false;
                try {
                    SdkContext initContext = SdkContextRegistry.findByName(title);
                    // A missing context makes sdkId the text "null", which no listed id is
                    // expected to equal.
                    String sdkId = String.valueOf(initContext != null ? initContext.initId : null);
                    NodeList sdkIds = document.getElementsByTagName("sdk_id");
                    int length = sdkIds.getLength();
                    // Without a "-1" entry the id list only applies when dynamic filtering is on
                    boolean openToAll = true;
                    // The loop stops at the first match, so a "-1" listed after the matching id is
                    // never seen. Example: ids "-1","7" with sdkId "7" give allowed and matched.
                    // Ids "3" with sdkId "7" give allowed but unmatched when dynamicFiltering is
                    // off, and not allowed when it is on. An empty list behaves like the second
                    // case.
                    for (int index = 0; index < length; index++) {
                        String textContent = sdkIds.item(index).getTextContent();
                        Intrinsics.checkNotNullExpressionValue("getTextContent(...)", textContent);
                        String value = kotlin.text.StringsKt.trim(textContent).toString();
                        if (Intrinsics.areEqual(value, "-1")) {
                            openToAll = false;
                        }
                        String listedContent = sdkIds.item(index).getTextContent();
                        Intrinsics.checkNotNullExpressionValue("getTextContent(...)", listedContent);
                        sdkAllowed = Intrinsics.areEqual(kotlin.text.StringsKt.trim(listedContent).toString(), sdkId);
                        if (sdkAllowed) {
                            sdkMatched = true;
                            break;
                        }
                    }
                    if (openToAll && !dynamicFiltering) {
                        sdkAllowed = true;
                    }
                } catch (Exception e) {
                    // Any failure here denies the SDK, and with dynamic filtering on it also
                    // forces NoThreshold.
                    sdkAllowed = false;
                    sdkMatched = false;
                    if (dynamicFiltering) {
                        e.getLocalizedMessage();
                        processorOutput.markStatus = "NoThreshold";
                    }
                }
            } else {
                sdkMatched = false;
                sdkAllowed = true;
            }
            String markNo;
            String markNameZt;
            String markName;
            String markNameZs;
            // Mark fields are read only for detections that are not NoConnection or NotCertiEye
            // and that have a watermark. Otherwise markName is the empty string and the other
            // fields stay null.
            if (processorOutput.markDetected && !Intrinsics.areEqual(processorOutput.markStatus, "NoConnection")
                    && !Intrinsics.areEqual(processorOutput.markStatus, "NotCertiEye") && !processorOutput.noWatermark) {
                // A missing record, or the text "404", yields empty mark fields unless the status
                // is already NoThreshold, in which case the XML reads below still run.
                if ((remoteInfo == null || Intrinsics.areEqual(remoteInfo, "404")) && !Intrinsics.areEqual(processorOutput.markStatus, "NoThreshold")) {
                    Intrinsics.areEqual(processorOutput.markStatus, "NoThreshold");
                    markNo = null;
                    markNameZt = null;
                    markNameZs = null;
                    markName = "";
                } else if (!Intrinsics.areEqual(remoteInfo, "NoConnection") || Intrinsics.areEqual(processorOutput.markStatus, "NoThreshold")) {
                    // A matching brand keeps the result authenticated even when the SDK id did not match
                    brandCheck:
                    if (checkBrand) {
                        if (filterBrand != null) {
                            try {
                                if (brandId == filterBrand.intValue()) {
                                    break brandCheck;
                                }
                            } catch (Exception e) {
                                e.toString();
                                processorOutput.markStatus = "NoThreshold";
                                break brandCheck;
                            }
                        }
                        // Without a brand match, only an SDK id match keeps sdkAllowed. Example:
                        // filterBrand 12 with brandId -1 and no matched sdk_id makes sdkAllowed
                        // false, even if the open list had allowed it.
                        if (!sdkMatched) {
                            sdkAllowed = false;
                        }
                    }
                    // Each field is read separately, so one failure does not lose the others. A
                    // failed mark_no read, including on a null document, forces NoThreshold, while
                    // an absent mark_no just stays null. Missing names fall back to "" for
                    // markName and to null for the zs and zt names.
                    try {
                        Intrinsics.checkNotNull(document);
                        markNo = XmlUtils.findValue(document, "mark", "mark_no");
                    } catch (Exception e) {
                        e.toString();
                        processorOutput.markStatus = "NoThreshold";
                        markNo = null;
                    }
                    try {
                        Intrinsics.checkNotNull(document);
                        markName = XmlUtils.findValue(document, "mark", "mark_name");
                        Intrinsics.checkNotNull(markName);
                    } catch (Exception e) {
                        markName = "";
                    }
                    try {
                        Intrinsics.checkNotNull(document);
                        markNameZs = XmlUtils.findValue(document, "mark", "mark_name_zs");
                        Intrinsics.checkNotNull(markNameZs);
                    } catch (Exception e) {
                        markNameZs = null;
                    }
                    try {
                        Intrinsics.checkNotNull(document);
                        markNameZt = XmlUtils.findValue(document, "mark", "mark_name_zt");
                        Intrinsics.checkNotNull(markNameZt);
                    } catch (Exception e) {
                        markNameZt = null;
                    }
                } else {
                    // Reached only when remoteInfo is exactly "NoConnection" and the status is not
                    // NoThreshold.
                    processorOutput.markStatus = "NoConnection";
                    markNo = null;
                    markNameZt = null;
                    markNameZs = null;
                    markName = "";
                }
            } else {
                markNo = null;
                markNameZs = null;
                markNameZt = null;
                markName = "";
            }
            // Ensures a NoThreshold output never reports result 0; codes already set, such as -3
            // or -5, are kept.
            if (Intrinsics.areEqual(processorOutput.markStatus, "NoThreshold") && processorOutput.result == 0) {
                processorOutput.result = -1;
            }
            // Combines authenticatable, taken from the incoming status, with sdkAllowed, taken
            // from SDK and brand filtering.
            boolean authenticated = authenticatable && sdkAllowed;
            boolean uncalibrated = !processorOutput.calibrated;
            boolean unsupported = !processorOutput.supported;
            String type = processorOutput.type;
            CodeType codeType;
            if (type != null) {
                // Maps processor type strings to CodeType. The CertiEye names map to the CertiMark
                // constants, and any unlisted or null type becomes Unknown.
                switch (type) {
                    case "QRCode":
                        codeType = CodeType.QRCode;
                        break;
                    case "DataMatrix":
                        codeType = CodeType.Datamatrix;
                        break;
                    case "TinySuperQR":
                        codeType = CodeType.TinySuperQR;
                        break;
                    case "CertiEye":
                        codeType = CodeType.CertiMark;
                        break;
                    case "SuperQR":
                        codeType = CodeType.SuperQR;
                        break;
                    case "MiniCertiEye":
                        codeType = CodeType.MiniCertiMark;
                        break;
                    case "Woven":
                        codeType = CodeType.Woven;
                        break;
                    case "MiniSuperQR":
                        codeType = CodeType.MiniSuperQR;
                        break;
                    case "Barcode":
                        codeType = CodeType.Barcode;
                        break;
                    case "TinyCertiEye":
                        codeType = CodeType.TinyCertiMark;
                        break;
                    default:
                        codeType = CodeType.Unknown;
                        break;
                }
            } else {
                codeType = CodeType.Unknown;
            }
            String barcodeType = processorOutput.barcodeType;
            // barcodeType must be non-null here, or run fails before anything is dispatched.
            Intrinsics.checkNotNullExpressionValue("barcodeType", barcodeType);
            String barcodeID = processorOutput.barcodeID;
            String subIB = processorOutput.subIB;
            AppRequestHelper payload = new OutputRequest(codeType, barcodeType, authenticated, barcodeID, subIB, unsupported,
                    uncalibrated, markNo, brandId, regions, notAuthenticate, markName, markNameZs, markNameZt,
                    processorOutput, dimensions);
            // A markID of exactly "889" sets the shared FlagHolder flag; nothing in this task
            // clears it again.
            if (Intrinsics.areEqual(processorOutput.markID, "889")) {
                FlagHolder.enabled.set(true);
            }
            // Both flags are overwritten on every result, so host reflects only the latest scan.
            host.enabled = !processorOutput.calibrated;
            host.unsupportedDevice = !processorOutput.supported;
            RecognitionResult recognitionResult;
            // NoThreshold wins over expired, and expired wins over the result code. Otherwise 1 is
            // Success, 0 is Fail, and any other code is TooBlur when the status is TooBlur or
            // TooDark, else Unrecognized. Example: result -3 with status NoThreshold gives
            // NotActivated, and result -1 with status Problematic gives Unrecognized.
            if (Intrinsics.areEqual(processorOutput.markStatus, "NoThreshold")) {
                recognitionResult = RecognitionResult.NotActivated;
            } else if (expired) {
                recognitionResult = RecognitionResult.Expired;
            } else {
                int result = processorOutput.result;
                recognitionResult = result != 0
                        ? result != 1
                        ? !Intrinsics.areEqual("TooBlur", processorOutput.markStatus) && !Intrinsics.areEqual("TooDark", processorOutput.markStatus)
                        ? RecognitionResult.Unrecognized : RecognitionResult.TooBlur : RecognitionResult.Success
                        : RecognitionResult.Fail;
            }
            // The recognition result is fixed here. The connectivity check below can still change
            // markStatus for non-camera scans, but not this value.
            FullResult fullResult = new FullResult(payload, recognitionResult, remoteInfo);
            Intrinsics.areEqual(((BaseInformation) payload.target).markName, "");
            // Passed to showResultOnUi; invoking it restarts the calibration owner's camera
            // preview if its controller exists.
            ActiveStatusSupplier restartCallback = new ActiveStatusSupplier(calibrationBase);
            dispatch:
            {
                if (fromCamera) {
                    boolean markDetected = processorOutput.markDetected;
                    String currentStatus = processorOutput.markStatus;
                    String markID = processorOutput.markID;
                    // An undetected camera scan is shown only if it carries a markID or a
                    // barcodeID, through DispatchTask kind 4 on the UI thread. With neither,
                    // nothing is shown, but the feedback step below still runs.
                    if (!markDetected) {
                        if (markID == null && processorOutput.barcodeID == null) {
                            break dispatch;
                        }
                        Activity activity = calibrationBase.getFragment().getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new DispatchTask(4, calibrationBase, payload));
                        }
                        break dispatch;
                    }
                    if (currentStatus != null) {
                        // On camera, these four statuses bypass the full result and go to
                        // showResultOnUi; all other statuses fall through to the OCR or processor
                        // view.
                        switch (currentStatus) {
                            case "InvalidOrientation":
                            case "TooBright":
                            case "NoConnection":
                            case "NoThreshold":
                                CameraCalibrationBase.showResultOnUi(calibrationBase, processorOutput, restartCallback);
                                break dispatch;
                            default:
                                break;
                        }
                    }
                    // The OCR view is chosen when containOCR is set and ocrResult is not.
                    if (processorOutput.containOCR && !processorOutput.ocrResult) {
                        calibrationBase.showOCRResult(fullResult, processorOutput);
                    } else {
                        calibrationBase.showProcessorResult(fullResult, processorOutput);
                    }
                } else {
                    Context context = calibrationBase.getFragment().getActivity();
                    // No active network, or one that is not connected or not available, turns the
                    // status into NoConnection and records the network state under "Active Network
                    // Info". A missing activity or service skips the check.
                    ConnectivityManager connectivityManager = (ConnectivityManager) (context != null
                            ? context.getSystemService("connectivity") : null);
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()
                                || !activeNetworkInfo.isAvailable()) {
                            processorOutput.markStatus = "NoConnection";
                            processorOutput.descriptions.put("Active Network Info",
                                    new StringBuilder().append(activeNetworkInfo).append(' ')
                                            .append(activeNetworkInfo != null
                                                    ? Boolean.valueOf(activeNetworkInfo.isConnected()) : null)
                                            .append(activeNetworkInfo != null
                                                    ? Boolean.valueOf(activeNetworkInfo.isAvailable()) : null).toString());
                        }
                    }
                    String currentStatus = processorOutput.markStatus;
                    boolean showOcr;
                    if (currentStatus != null) {
                        // For non-camera scans, TooCurve, TooBright and Corrupted go to
                        // showResultOnUi. NoConnection never shows OCR, and NoThreshold shows it
                        // only when allowOcrRetry is set.
                        switch (currentStatus) {
                            case "TooCurve":
                            case "TooBright":
                            case "Corrupted":
                                CameraCalibrationBase.showResultOnUi(calibrationBase, processorOutput, restartCallback);
                                break dispatch;
                            case "NoConnection":
                                showOcr = false;
                                break;
                            case "NoThreshold":
                                showOcr = processorOutput.containOCR && !processorOutput.ocrResult && allowOcrRetry;
                                break;
                            default:
                                showOcr = processorOutput.containOCR && !processorOutput.ocrResult;
                                break;
                        }
                    } else {
                        showOcr = processorOutput.containOCR && !processorOutput.ocrResult;
                    }
                    if (showOcr) {
                        calibrationBase.showOCRResult(fullResult, processorOutput);
                    } else {
                        calibrationBase.showProcessorResult(fullResult, processorOutput);
                    }
                }
            }
            // Runs after every dispatch branch, including those that showed nothing.
            if (resetDingding) {
                DynamicHolder feedback = owner.dingdingManager;
                if (feedback == null) {
                    // When dingdingManager was never set, throwUninitialized is called and the
                    // path then ends in a throw, so playFeedback is never reached with null.
                    Intrinsics.throwUninitialized("dingdingManager");
                    throw null;
                }
                feedback.playFeedback(false);
            }
        } catch (Throwable thrown) {
            // Catching Throwable only to rethrow it lets checked exceptions, such as a
            // ParserConfigurationException from builder creation, leave run, which cannot declare
            // them. The RuntimeException return type lets the call be written as a throw
            // statement.
            throw sneakyThrow(thrown);
        }
    }

    /** Builds a parser that does not load external entities or DTDs where the platform allows it. */
    private static DocumentBuilder createDocumentBuilder() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        disableFeature(factory, "http://xml.org/sax/features/external-general-entities");
        disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
        disableFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
        return factory.newDocumentBuilder();
    }

    /**
     * Each feature is set on its own, so a parser lacking one feature still gets the others
     * switched off.
     */
    private static void disableFeature(DocumentBuilderFactory factory, String feature) {
        try {
            factory.setFeature(feature, false);
        } catch (ParserConfigurationException ignored) {
            // Parsers without this feature keep their defaults
        }
    }

    /** Rethrows any throwable, checked ones included, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
