/*
 * Builds the XML request text the app produces for each request type and reads the server's XML
 * replies, and also acts as a multipurpose holder whose untyped target field is read as a scan
 * controller, a DNS cache, a string set, a wrapped information record or a texture view, depending
 * on how the instance was constructed. buildRequestXml picks a type-specific body, with snap and
 * report bodies coming from buildSnapXml. It wraps that body with app and device blocks drawn from
 * the controller and passes the text to JNIProccessorImpl._16. parseResponse runs a reply through
 * JNIProccessorImpl._17, parses it, applies settings any reply may carry, and copies type-specific
 * values into the caller's Bundle. Each method casts target to the type it needs, so an instance
 * supports only the methods that match its constructor, and any other call fails with
 * ClassCastException.
 */
package app.net2;

import app.kotlin.internal.Intrinsics;

import app.activation.BaseInformation;
import app.activation.CodeType;

import app.camera.PreviewTarget;
import app.camera.TextureSurfaceListener;
import app.preview.PreviewSize;
import app.util.CompilerHelpers;

import app.net.AppConfig;
import app.net.LocationTracker;
import app.net.ScanController;
import app.net.SdkContext;
import app.net.SdkContextRegistry;

import niska.sdk.internal.JNIProccessorImpl;

import java.io.File;

import okhttp3.Dns;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import android.content.Context;
import android.graphics.Matrix;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import androidx.collection.LruCache;
import androidx.core.location.LocationCompat;

/**
 * Implements okhttp's Dns for the kind 2 cache instance and PreviewTarget for the TextureView
 * instance; kind and target together decide which of these roles an instance can serve.
 */
public class AppRequestHelper implements Dns, PreviewTarget {
    public static volatile AppRequestHelper sInstance;
    /**
     * Untyped role object: a ScanController for request building and parsing, an LruCache for
     * lookup, a HashSet for getSetSnapshot, a BaseInformation for kind 9, or a TextureView for the
     * preview methods.
     */
    public Object target;
    /**
     * Read by the int constructor, where 2 creates the DNS cache and any other value a HashSet,
     * and by toString, where 9 delegates to the wrapped BaseInformation.
     */
    public final int kind;

    /**
     * Returns a random UUID with its hyphens removed, so the 36-character form becomes 32 hex
     * characters; most request bodies use it as their id attribute.
     */
    public static String newRequestId() {
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue("toString(...)", uuid);
        return kotlin.text.StringsKt.replace(uuid, "-", "", false);
    }

    /**
     * Groups a request type into one of three categories: subscribe, snap and report_fake map to
     * submit, snap_matrix maps to matrix, and every other name, listed or unknown, maps to
     * request.
     */
    public static String mapRequestType(String type) {
        Intrinsics.checkNotNullParameter("szType", type);
        switch (type) {
            case "notification_list":
                return "request";
            case "notification_detail":
                return "request";
            case "subscribe":
                return "submit";
            case "subscribe_setting":
                return "request";
            case "snap":
                return "submit";
            case "snap_matrix":
                return "matrix";
            case "version":
                return "request";
            case "report_fake":
                return "submit";
            case "mark_query":
                return "request";
            case "device_init":
                return "request";
            default:
                return "request";
        }
    }

    /**
     * Sets only kind and leaves target null, so target must be assigned directly before calling
     * any method that casts it.
     */
    public AppRequestHelper(int kind, boolean z) {
        this.kind = kind;
    }

    /**
     * Kind 2 gets an LruCache holding up to 100 hostnames for lookup; every other kind gets an
     * empty HashSet for getSetSnapshot.
     */
    public AppRequestHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.target = new LruCache(100);
                return;
            default:
                this.target = new HashSet();
                return;
        }
    }

    /**
     * Copies the set while holding its monitor and wraps the copy read-only, so callers can
     * iterate without locking and later changes to the live set do not show; writers must lock the
     * same set object for the copy to be consistent.
     */
    public Set getSetSnapshot() {
        synchronized (((HashSet) this.target)) {
            return Collections.unmodifiableSet(new HashSet((HashSet) this.target));
        }
    }

    /**
     * Builds the full request text for szType from the bundle and the ScanController in target: a
     * type-specific body, then the app and device blocks, all inside a versioned root element
     * after an XML declaration. The finished text is passed to JNIProccessorImpl._16 with "Live",
     * and that call's result is returned.
     */
    public String buildRequestXml(Bundle bundle, String szType) {
        Intrinsics.checkNotNullParameter("b", bundle);
        Intrinsics.checkNotNullParameter("szType", szType);
        // A bundle value of exactly "1" forces do_not_support to 1 in the device block even when
        // the controller treats the device as supported.
        boolean doNotSupport = Intrinsics.areEqual(bundle.getString("mark-do-not-support"), "1");
        ScanController scanController = (ScanController) this.target;
        String requestXml;
        switch (szType) {
            case "version":
                requestXml = "<request type=\"app_init\"></request>";
                break;
            case "notification_list":
                // Paging is fixed: always the first page, with a limit of 100 entries.
                requestXml = "\n            <request id=\"" + newRequestId() + "\" type=\"notification_list\">\n            <page>1</page>\n            <limit>100</limit>\n            </request>";
                break;
            case "notification_detail": {
                String messageId = bundle.getString("message_id");
                // message_id is required; a missing key fails this check before any text is built.
                Intrinsics.checkNotNull(messageId);
                requestXml = "\n            <request id=\"" + newRequestId() + "\" type=\"notification_detail\">\n                <message_id>" + messageId + "</message_id>\n            </request>\n             ";
                break;
            }
            case "snap_matrix": {
                // Unlike most types, snap_matrix uses the caller's log_id as its id instead of a
                // fresh newRequestId value.
                StringBuilder sb = new StringBuilder("\n\n    <request id=\"");
                sb.append(bundle.getString("log_id"));
                sb.append("\" type=\"snap_matrix\">\n        <snap>\n\t\t\t<time>");
                sb.append(bundle.getString("request_time"));
                sb.append("</time>\n\t\t\t<trail_times>1</trail_times>\n\t\t\t<trail_duration>0</trail_duration>\n\t\t</snap>\n\t\t<mark>\n\t\t\t<id>");
                sb.append(bundle.getString("data"));
                sb.append("</id>\n\t\t\t<type>matrix</type>\n\t\t</mark>\n\t\t<location>\n\t\t\t<latitude>");
                // The location fields come from the tracker's last known fix, and each read is
                // guarded for the case where no fix exists.
                Location latLocation = scanController.locationTracker.lastLocation;
                sb.append(latLocation != null ? Double.valueOf(latLocation.getLatitude()) : null).append("</latitude>\n\t\t\t<longitude>");
                LocationTracker locationTracker = scanController.locationTracker;
                Location lngLocation = locationTracker.lastLocation;
                sb.append(lngLocation != null ? Double.valueOf(lngLocation.getLongitude()) : null).append("</longitude>\n\t\t\t<accuracy>");
                Location accLocation = locationTracker.lastLocation;
                requestXml = sb.append(accLocation != null ? Float.valueOf(accLocation.getAccuracy()) : null).append("</accuracy>\n\t\t</location>\n </request>").toString();
                break;
            }
            case "subscribe": {
                StringBuilder sb = new StringBuilder("\n            <submit id=\"");
                sb.append(newRequestId());
                sb.append("\" type=\"subscribe\">\n            <brand_id>");
                sb.append(bundle.getString("brand_id"));
                sb.append("</brand_id>\n            <mode>");
                sb.append(bundle.getString("mode"));
                sb.append("</mode>\n            <limit>");
                sb.append(bundle.getString("limit"));
                sb.append("</limit>\n            <time></time>\n            </submit>\n            ");
                // trimIndent removes the common leading indentation and the blank first and last
                // lines, so the body starts directly with the submit element.
                requestXml = kotlin.text.StringsKt.trimIndent(sb.toString());
                break;
            }
            case "subscribe_setting": {
                // brand_id is optional: without the key the element is left out entirely, while
                // page 1 and limit 100 are always sent.
                String brandIdXml = bundle.containsKey("brand_id") ? "<brand_id>" + bundle.getString("brand_id") + "</brand_id>" : "";
                requestXml = "\n<request id=\"" + newRequestId() + "\" type=\"subscribe_setting\">\n        <limit>100</limit>\n\t\t<page>1</page>\n\t\t" + brandIdXml + "\n</request>\n";
                break;
            }
            case "snap":
                // snap and report_fake share one builder, and the boolean flag selects the report
                // form.
                requestXml = buildSnapXml(bundle, false);
                break;
            case "report_fake":
                requestXml = buildSnapXml(bundle, true);
                break;
            case "mark_query": {
                // The OCR text is escaped because it is free text that may hold <, & or quotes;
                // the element is omitted when the key is absent.
                String ocrStringXml = bundle.containsKey("ocr_string") ? "<ocr_string>" + escapeXmlText(bundle.getString("ocr_string")) + "</ocr_string>" : "";
                String subIdXml = bundle.getString("mark-subid") != null ? "<sub_id>" + bundle.getString("mark-subid") + "</sub_id>" : "";
                StringBuilder sb = new StringBuilder("\n\t<request id=\"");
                sb.append(newRequestId());
                sb.append("\" type=\"mark_query\">\n\t\t<mark>\n\t\t\t<id>");
                sb.append(bundle.getString("id"));
                sb.append("</id>\n\t\t\t<type>");
                sb.append(bundle.getString("type"));
                sb.append("</type>\n\t\t\t<type_version>");
                // type_version carries mark-woven_type only when type is woven, and is 0 for any
                // other type.
                sb.append(Intrinsics.areEqual(bundle.getString("type"), "woven") ? bundle.getString("mark-woven_type") : "0");
                sb.append("</type_version>\n            ");
                sb.append(subIdXml);
                sb.append("\n\t\t\t");
                sb.append(ocrStringXml);
                sb.append("\n\t\t</mark>\n\t\t<location>\n\t\t\t<latitude>");
                Location latLocation = scanController.locationTracker.lastLocation;
                sb.append(latLocation != null ? Double.valueOf(latLocation.getLatitude()) : null).append("</latitude>\n\t\t\t<longitude>");
                LocationTracker locationTracker = scanController.locationTracker;
                Location lngLocation = locationTracker.lastLocation;
                sb.append(lngLocation != null ? Double.valueOf(lngLocation.getLongitude()) : null).append("</longitude>\n\t\t\t<accuracy>");
                Location accLocation = locationTracker.lastLocation;
                requestXml = sb.append(accLocation != null ? Float.valueOf(accLocation.getAccuracy()) : null).append("</accuracy>\n\t\t</location>\n\t</request>\n            ").toString();
                break;
            }
            case "device_init":
                requestXml = "<request type=\"device_init\"></request>";
                break;
            default:
                // An unknown type yields an empty body, so the envelope holds only the app and
                // device blocks.
                requestXml = "";
                break;
        }
        Intrinsics.checkNotNullParameter("requestComponet", requestXml);
        // The newline before the XML declaration is stripped by the final trimIndent, which leaves
        // the declaration as the first line.
        StringBuilder sbRequest = new StringBuilder("\n<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<certieye version=\"4.0\">\n");
        sbRequest.append(requestXml);
        sbRequest.append('\n');
        AppConfig appConfig = scanController.remoteSettings.config;
        // The app block reports the language, the app version code and the four version numbers
        // held in the remote config.
        sbRequest.append(kotlin.text.StringsKt.trimIndent("\n<app>\n\t\t<lang>" + scanController.language + "</lang>\n\t\t<version>" + scanController.appVersionCode + "</version>\n\t\t<config>" + appConfig.configVersion + "</config>\n<threshold>" + appConfig.thresholdVersion + "</threshold>\n<screen>" + appConfig.screenVersion + "</screen>\n<model>" + appConfig.modelVersion + "</model>\n</app>\n"));
        sbRequest.append('\n');
        SdkContext[] sdkContexts = SdkContextRegistry.contexts;
        String productName = scanController.productName;
        // sdk_id is added only when the product name matches a registered SdkContext that has a
        // non-null identifier; otherwise the element is omitted.
        SdkContext sdkContext = SdkContextRegistry.findByName(productName);
        String identifier;
        String sdkIdXml;
        if (sdkContext == null || (identifier = sdkContext.identifier) == null || (sdkIdXml = "<sdk_id>" + identifier + "</sdk_id>") == null) {
            sdkIdXml = "";
        }
        String release = Build.VERSION.RELEASE;
        StringBuilder sbDevice = new StringBuilder("\n<device>\n\t\t<type>");
        String property = System.getProperty("os.name");
        Intrinsics.checkNotNull(property);
        // The device type is blackberry when the os.name system property contains qnx and android
        // otherwise; a missing property fails the null check.
        sbDevice.append(kotlin.text.StringsKt.contains(property, "qnx", false) ? "blackberry" : "android");
        sbDevice.append("</type>\n\t\t<model>");
        sbDevice.append(scanController.deviceName);
        sbDevice.append("</model>\n\t\t<identity>");
        sbDevice.append(scanController.serial);
        sbDevice.append("</identity>\n\t\t<notify_token>");
        // When the token source yields an empty id and the serial is not empty, the serial is
        // written as notify_token instead; if both are empty, the element stays empty.
        String id = scanController.tokenSource.getId();
        if (Intrinsics.areEqual(id, "") && !Intrinsics.areEqual(scanController.serial, "")) {
            id = scanController.serial;
        }
        sbDevice.append(id);
        sbDevice.append("</notify_token>\n\t\t<version>");
        sbDevice.append(release);
        sbDevice.append("</version>\n        <locale_id>");
        sbDevice.append(Locale.getDefault().toLanguageTag());
        sbDevice.append("</locale_id>\n\t\t<do_not_support>");
        // Writes 1 when either the controller flags the device as unsupported or the bundle asked
        // for it; for example, unsupportedDevice false with mark-do-not-support "1" gives 1.
        sbDevice.append(!scanController.unsupportedDevice && !doNotSupport ? "0" : "1");
        sbDevice.append("</do_not_support>\n\t\t<not_graded>");
        // not_graded is written as 1 when the controller's enabled flag is true and as 0 when it
        // is false.
        sbDevice.append(!scanController.enabled ? "0" : "1");
        sbDevice.append("</not_graded>\n\t\t");
        sbDevice.append(sdkIdXml);
        sbDevice.append("\n</device>\n");
        // The device block is trimmed on its own before it is appended, then the whole text is
        // trimmed again, which strips its blank first and last lines.
        String requestBody = kotlin.text.StringsKt.trimIndent(sbRequest.append(kotlin.text.StringsKt.trimIndent(sbDevice.toString())).append("\n</certieye>").toString());
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue("getDefault(...)", locale);
        String lowerCase = "publish".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue("this as java.lang.String).toLowerCase(locale)", lowerCase);
        if (Intrinsics.areEqual(lowerCase, "beta")) {
            ScanController.printLog("CertiEye", "Request: ".concat(requestBody));
        }
        return JNIProccessorImpl._16(requestBody, "Live");
    }

    /**
     * Builds the submit body for a scan (z false, type snap_data) or a report (z true, type
     * report_fake). A scan reuses log_id as the submit id and ends with a detail_log element taken
     * from description. A report gets a fresh id, carries log_id in snap_id instead and has no
     * detail_log.
     */
    public String buildSnapXml(Bundle bundle, boolean z) {
        Intrinsics.checkNotNullParameter("b", bundle);
        // Optional parts are built first as whole elements or empty strings, so the template below
        // can append them unconditionally; the contact, report and OCR string values are escaped.
        String ocrResultXml = bundle.containsKey("ocr_result") ? "<ocr_result>" + bundle.getString("ocr_result") + "</ocr_result>" : "";
        String ocrStringXml = bundle.containsKey("ocr_string") ? "<ocr_string>" + escapeXmlText(bundle.getString("ocr_string")) + "</ocr_string>" : "";
        String subIdXml = bundle.getString("mark-subid") != null ? "<sub_id>" + bundle.getString("mark-subid") + "</sub_id>" : "";
        String logId = bundle.getString("log_id");
        String snapIdXml = z ? "<snap_id>" + logId + "</snap_id>" : "";
        String description = bundle.getString("description");
        // Email is the one contact element that is always written, empty when its key is missing,
        // whereas name is omitted without its key.
        String contactEmail = bundle.containsKey("contact_email") ? escapeXmlText(bundle.getString("contact_email")) : "";
        String contactNameXml = bundle.containsKey("contact_name") ? "<name>" + escapeXmlText(bundle.getString("contact_name")) + "</name>" : "";
        String reportDescriptionXml = bundle.containsKey("report_description") ? "<description>" + escapeXmlText(bundle.getString("report_description")) + "</description>" : "";
        String productNameXml = bundle.containsKey("report_product_name") ? "<product_name>" + escapeXmlText(bundle.getString("report_product_name")) + "</product_name>" : "";
        String messageXml = bundle.containsKey("report_message") ? "<message>" + escapeXmlText(bundle.getString("report_message")) + "</message>" : "";
        String reasonXml = bundle.containsKey("report_reason") ? "<reason>" + escapeXmlText(bundle.getString("report_reason")) + "</reason>" : "";
        String barcodeXml = bundle.containsKey("report_barcode") ? "<barcode>" + escapeXmlText(bundle.getString("report_barcode")) + "</barcode>" : "";
        String s3Suffix = bundle.getString("mark-s3-suffix");
        String s3Xml = s3Suffix != null ? "<s3>" + s3Suffix + "</s3>" : "";
        String remoteAuth = bundle.getString("mark-is-remote-auth");
        // remote_auth appears only when the flag is exactly "1"; any other value, or a missing
        // key, omits it.
        String remoteAuthXml = Intrinsics.areEqual(remoteAuth, "1") ? "<remote_auth>1</remote_auth>" : "";
        ScanController scanController = (ScanController) this.target;
        List addresses = scanController.locationTracker.pendingItems;
        String firstAddress;
        String address1Xml;
        // address_1 is the first entry of the tracker's pendingItems; a null list, an empty list
        // or a null entry leaves the element out.
        if (addresses == null || (firstAddress = (String) kotlin.collections.CollectionsKt.firstOrNull(addresses)) == null
                || (address1Xml = "<address_1>" + firstAddress + "</address_1>") == null) {
            address1Xml = "";
        }
        List addresses2 = scanController.locationTracker.pendingItems;
        String secondAddress;
        String address2Xml;
        // getLastIndex is the size minus one, so index 1 is read only when the list holds at least
        // two entries; a one-entry list gives no address_2.
        if (addresses2 == null || (secondAddress = (String) (1 <= kotlin.collections.CollectionsKt.getLastIndex(addresses2) ? addresses2.get(1) : null)) == null
                || (address2Xml = "<address_2>" + secondAddress + "</address_2>") == null) {
            address2Xml = "";
        }
        Location location = scanController.locationTracker.lastLocation;
        // mock is written only when a last fix exists and the platform marks it as a mock
        // location; otherwise the element is absent.
        String mockXml = (location != null && LocationCompat.isMock(location)) ? "<mock>1</mock>" : "";
        LocationTracker locationTracker = scanController.locationTracker;
        String simCountryIso = null;
        // Any failure reading the phone service, whether the service is not a TelephonyManager or
        // an exception is thrown, drops sim_iso instead of failing the whole request.
        try {
            Object systemService = locationTracker.context.getSystemService("phone");
            TelephonyManager telephonyManager = systemService instanceof TelephonyManager ? (TelephonyManager) systemService : null;
            if (telephonyManager != null) {
                simCountryIso = telephonyManager.getSimCountryIso();
            }
        } catch (Exception ignored) {
            simCountryIso = null;
        }
        String simIsoXml = simCountryIso != null ? "<sim_iso>" + simCountryIso + "</sim_iso>" : "";
        LocationTracker locationTracker2 = scanController.locationTracker;
        String networkCountryIso = null;
        // network_iso uses the same fallback but is read separately, so one country code can be
        // present without the other.
        try {
            Object systemService2 = locationTracker2.context.getSystemService("phone");
            TelephonyManager telephonyManager2 = systemService2 instanceof TelephonyManager ? (TelephonyManager) systemService2 : null;
            if (telephonyManager2 != null) {
                networkCountryIso = telephonyManager2.getNetworkCountryIso();
            }
        } catch (Exception ignored) {
            networkCountryIso = null;
        }
        String networkIsoXml = networkCountryIso != null ? "<network_iso>" + networkCountryIso + "</network_iso>" : "";
        StringBuilder sb = new StringBuilder("\n\t<submit id=\"");
        sb.append(z ? newRequestId() : bundle.getString("log_id"));
        sb.append("\" type=\"");
        sb.append(z ? "report_fake" : "snap_data");
        sb.append("\">\n\t\t<snap>\n            ");
        sb.append(s3Xml);
        sb.append("\n            ");
        sb.append(remoteAuthXml);
        sb.append("\n\t\t    <offline>");
        // offline is always present and is 1 only for an exact "1", so a missing flag writes 0.
        sb.append("1".equals(bundle.getString("mark-is-offline")) ? "1" : "0");
        sb.append("</offline>\n\t\t\t<time>");
        sb.append(bundle.getString("request_time"));
        sb.append("</time>\n\t\t\t");
        // result and extra_result are tested with getString, so a key mapped to null counts the
        // same as a missing key.
        sb.append(bundle.getString("result") != null ? "<result>" + bundle.getString("result") + "</result>" : "");
        sb.append("\n            ");
        sb.append(bundle.getString("extra_result") != null ? "<extra_result>" + bundle.getString("extra_result") + "</extra_result>" : "");
        sb.append("\n\t\t\t<trail_times>1</trail_times>\n\t\t\t<trail_duration>0</trail_duration>\n\t\t\t");
        sb.append(ocrResultXml);
        sb.append("\n\t\t</snap>\n        ");
        sb.append(snapIdXml);
        sb.append("\n\t\t<contact>\n\t\t\t<email>");
        sb.append(contactEmail);
        sb.append("</email>\n            ");
        sb.append(contactNameXml);
        sb.append("\n\t\t</contact>\n        <report>\n            ");
        sb.append(messageXml);
        sb.append("\n            ");
        sb.append(reportDescriptionXml);
        sb.append("\n            ");
        sb.append(productNameXml);
        sb.append("\n            ");
        sb.append(reasonXml);
        sb.append("\n            ");
        sb.append(barcodeXml);
        sb.append("\n        </report>\n\t\t<mark>\n\t\t\t<id>");
        sb.append(bundle.getString("id"));
        sb.append("</id>\n\t\t\t<type>");
        sb.append(bundle.getString("type"));
        sb.append("</type>\n\t\t\t<type_version>");
        sb.append(Intrinsics.areEqual(bundle.getString("type"), "woven") ? bundle.getString("mark-woven_type") : "0");
        sb.append("</type_version>\n            ");
        sb.append(subIdXml);
        sb.append("\n\t\t\t");
        sb.append(ocrStringXml);
        sb.append("\n\t\t</mark>\n\t\t<location>\n\t\t\t<latitude>");
        Location latLocation = scanController.locationTracker.lastLocation;
        sb.append(latLocation != null ? Double.valueOf(latLocation.getLatitude()) : null).append("</latitude>\n\t\t\t<longitude>");
        Location lngLocation = scanController.locationTracker.lastLocation;
        sb.append(lngLocation != null ? Double.valueOf(lngLocation.getLongitude()) : null).append("</longitude>\n\t\t\t<accuracy>");
        Location accLocation = scanController.locationTracker.lastLocation;
        sb.append(accLocation != null ? Float.valueOf(accLocation.getAccuracy()) : null).append("</accuracy>\n            ");
        sb.append(address1Xml);
        sb.append("\n            ");
        sb.append(address2Xml);
        sb.append("\n            ");
        sb.append(mockXml);
        sb.append("\n            ");
        sb.append(simIsoXml);
        sb.append("\n            ");
        sb.append(networkIsoXml);
        sb.append("\n\t\t</location>\n        ");
        // CompilerHelpers.join receives the builder, the detail_log element (empty for reports)
        // and the closing submit text, and its result is returned.
        return CompilerHelpers.join(sb, z ? "" : "<detail_log>" + description + "</detail_log>", "\n\t</submit>\n            ");
    }

    /**
     * Processes reply s for request type: decodes it with JNIProccessorImpl._17, parses it as XML,
     * applies settings any reply may carry, then copies type-specific values into bundle. Every
     * exception, including the app-version rejections, reaches the caller unchanged through
     * sneakyThrow.
     */
    public void parseResponse(String s, String type, Bundle bundle) {
        try {
            Intrinsics.checkNotNullParameter("szType", type);
            Intrinsics.checkNotNullParameter("bundle", bundle);
            String decodedResponse = JNIProccessorImpl._17(s, "Live");
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue("getDefault(...)", locale);
            String lowerCase = "publish".toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue("this as java.lang.String).toLowerCase(locale)", lowerCase);
            Intrinsics.areEqual(lowerCase, "beta");
            ScanController scanController = (ScanController) this.target;
            scanController.getClass();
            Intrinsics.checkNotNullParameter("s", decodedResponse);
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            try {
                // Where the parser supports this feature, any reply that contains a DOCTYPE
                // declaration is rejected with a parse error.
                documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // Not every parser supports this feature.
            }
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Intrinsics.checkNotNull(documentBuilder);
            Document document = documentBuilder.parse(new InputSource(new StringReader(decodedResponse)));
            Intrinsics.checkNotNull(document);
            // getElementsByTagName searches the whole document at any depth, so here and below the
            // first matching element wins wherever it sits.
            NodeList elementsByTagName = document.getElementsByTagName("app_version");
            if (elementsByTagName.getLength() > 0) {
                String textContent = elementsByTagName.item(0).getTextContent();
                // A TERMINATED or EXPIRED app version aborts with an exception whose message names
                // the case, before any later setting is applied.
                if (Intrinsics.areEqual(textContent, "TERMINATED")) {
                    throw new Exception("xml-appver-terminated");
                }
                if (Intrinsics.areEqual(textContent, "EXPIRED")) {
                    throw new Exception("xml-appver-expired");
                }
            }
            NodeList apiNodes = document.getElementsByTagName("api");
            if (apiNodes.getLength() > 0) {
                // The text of the first api element is handed to the controller's setPostUrl.
                scanController.setPostUrl(apiNodes.item(0).getTextContent());
            }
            NodeList dataCdnNodes = document.getElementsByTagName("data_cdn");
            if (dataCdnNodes.getLength() > 0) {
                // The data_cdn and ref_cdn texts are passed to JNIProccessorImpl._22 and _20
                // respectively.
                JNIProccessorImpl._22(dataCdnNodes.item(0).getTextContent());
            }
            NodeList refCdnNodes = document.getElementsByTagName("ref_cdn");
            if (refCdnNodes.getLength() > 0) {
                JNIProccessorImpl._20(refCdnNodes.item(0).getTextContent());
            }
            document.getElementsByTagName("url");
            document.getElementsByTagName("version");
            NodeList suspendNodes = document.getElementsByTagName("suspend");
            String suspendedKey = scanController.suspendedKey;
            Context context = scanController.context;
            // The suspend flag is persisted under suspendedKey in a private preferences file: the
            // key itself is stored when the trimmed text is 1, and 0 for any other text; commit
            // writes synchronously before returning.
            if (suspendNodes.getLength() > 0) {
                String suspendText = suspendNodes.item(0).getTextContent();
                Intrinsics.checkNotNull(suspendText);
                if (Intrinsics.areEqual(kotlin.text.StringsKt.trim(suspendText).toString(), "1")) {
                    Intrinsics.checkNotNullParameter("key", suspendedKey);
                    context.getSharedPreferences("com.infotoo.certieye.control", Context.MODE_PRIVATE).edit().putString(suspendedKey, suspendedKey).commit();
                } else {
                    Intrinsics.checkNotNullParameter("key", suspendedKey);
                    context.getSharedPreferences("com.infotoo.certieye.control", Context.MODE_PRIVATE).edit().putString(suspendedKey, "0").commit();
                }
            } else if (Intrinsics.areEqual("device_init", type)) {
                Intrinsics.checkNotNullParameter("key", suspendedKey);
                context.getSharedPreferences("com.infotoo.certieye.control", Context.MODE_PRIVATE).edit().putString(suspendedKey, "0").commit();
            }
            switch (type) {
                case "notification_list":
                    return;
                case "notification_detail":
                    return;
                case "subscribe":
                    // The subscribe reply itself is not read: the requested mode and limit already
                    // in the bundle are copied to the status keys.
                    bundle.putString("subscribe_status", bundle.getString("mode"));
                    bundle.putString("subscribe_limit", bundle.getString("limit"));
                    return;
                case "subscribe_setting":
                    return;
                case "snap_matrix": {
                    NodeList dataNodes = document.getElementsByTagName("data");
                    if (dataNodes.getLength() > 0) {
                        // Maps reply tag names to bundle keys; only img is renamed, to image.
                        HashMap map = new HashMap();
                        map.put("serial", "serial");
                        map.put("mark_no", "mark_no");
                        map.put("mark_name", "mark_name");
                        map.put("img", "image");
                        map.put("url_type", "url_type");
                        map.put("url", "url");
                        map.put("error", "error");
                        Node dataNode = dataNodes.item(0);
                        Intrinsics.checkNotNullExpressionValue("item(...)", dataNode);
                        for (String tagName : (Set<String>) map.keySet()) {
                            // The search is scoped to the first data element, so same-named tags
                            // elsewhere are ignored, and empty text never overwrites a bundle
                            // value.
                            NodeList tagNodes = dataNode instanceof Document ? ((Document) dataNode).getElementsByTagName(tagName) : dataNode instanceof Element ? ((Element) dataNode).getElementsByTagName(tagName) : null;
                            if (tagNodes != null && tagNodes.getLength() > 0) {
                                Node tagNode = tagNodes.item(0);
                                if (tagNode != null && tagNode.getTextContent().length() > 0) {
                                    bundle.putString((String) map.get(tagName), tagNode.getTextContent());
                                }
                            }
                        }
                        return;
                    }
                    return;
                }
                case "report_fake":
                    return;
                case "snap":
                    return;
                case "mark_query": {
                    NodeList statusNodes = document.getElementsByTagName("status");
                    if (statusNodes.getLength() > 0) {
                        // Only the first status element's text is copied; without one, the bundle
                        // keeps whatever status it already had.
                        bundle.putString("status", statusNodes.item(0).getTextContent());
                        return;
                    }
                    return;
                }
                case "device_init": {
                    // device_init copies each tag that is present under its own name; absent tags
                    // leave the bundle untouched.
                    NodeList sdkStatusNodes = document.getElementsByTagName("sdk_status");
                    if (sdkStatusNodes.getLength() > 0) {
                        bundle.putString("sdk_status", sdkStatusNodes.item(0).getTextContent());
                    }
                    NodeList deviceSuspendNodes = document.getElementsByTagName("suspend");
                    if (deviceSuspendNodes.getLength() > 0) {
                        bundle.putString("suspend", deviceSuspendNodes.item(0).getTextContent());
                    }
                    NodeList serverNodes = document.getElementsByTagName("server");
                    if (serverNodes.getLength() > 0) {
                        bundle.putString("server", serverNodes.item(0).getTextContent());
                    }
                    NodeList countryNodes = document.getElementsByTagName("country");
                    if (countryNodes.getLength() > 0) {
                        bundle.putString("country", countryNodes.item(0).getTextContent());
                        return;
                    }
                    return;
                }
                default:
                    return;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Resolves hostnames through the kind 2 LruCache. On a miss, every address is resolved with
     * InetAddress.getAllByName and the list is cached. A failed resolution throws
     * UnknownHostException and caches nothing. Cached lists are never refreshed here and leave
     * only when the 100-entry cache evicts them.
     */
    @Override
    public List lookup(String hostname) throws UnknownHostException {
        Intrinsics.checkNotNullParameter("hostname", hostname);
        LruCache dnsCache = (LruCache) this.target;
        List list = (List) dnsCache.get(hostname);
        if (list == null) {
            InetAddress[] allByName = InetAddress.getAllByName(hostname);
            Intrinsics.checkNotNullExpressionValue("getAllByName(...)", allByName);
            list = kotlin.collections.ArraysKt.toList(allByName);
            dnsCache.put(hostname, list);
        }
        return list;
    }

    /**
     * Kind 9 instances print their wrapped BaseInformation; all other kinds use the default Object
     * form.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 9:
                return ((BaseInformation) this.target).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Requires target to be a TextureView; the matrix is applied to the content that view
     * displays.
     */
    @Override
    public void applyTransform(Matrix transform) {
        ((TextureView) this.target).setTransform(transform);
    }

    /**
     * Returns the same TextureView that applyTransform and setPreviewSize act on.
     */
    @Override
    public View getPreviewView() {
        return (TextureView) this.target;
    }

    /**
     * Installs a new TextureSurfaceListener bound to this view and size, replacing any listener
     * set earlier.
     */
    @Override
    public void setPreviewSize(PreviewSize size) {
        TextureView textureView = (TextureView) this.target;
        textureView.setSurfaceTextureListener(new TextureSurfaceListener(textureView, size));
    }

    /**
     * Builds a kind 9 instance wrapping a BaseInformation made from the given values, so toString
     * reports that record.
     */
    public AppRequestHelper(CodeType codeType, String barcodeType, boolean isOwned, String barcodeId, String barcodeSubId, boolean deviceNotSupported, boolean deviceNotCalibrated, String markNo, Integer brandId, List restrictedCountries, boolean isOwnedNonAuthenticatable, String productName, String productNameZS, String productNameZT) {
        this.kind = 9;
        this.target = new BaseInformation(codeType, barcodeType, isOwned, barcodeId, barcodeSubId, deviceNotSupported, deviceNotCalibrated, markNo, brandId, restrictedCountries, isOwnedNonAuthenticatable, productName, productNameZS, productNameZT);
    }

    /**
     * General form used for the ScanController and TextureView roles; the caller must pair kind
     * and target so that later casts succeed.
     */
    public AppRequestHelper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Encodes plain text for use as XML element content.
    private static String escapeXmlText(String value) {
        // Null passes through as null. Otherwise the five XML special characters become entities
        // and all other characters are copied unchanged; for example, a<b & 'c' becomes a&lt;b
        // &amp; &apos;c&apos;.
        if (value == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c); break;
            }
        }
        return out.toString();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates as-is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...), and the
        // method never returns.
        throw (T) thrown;
    }
}
