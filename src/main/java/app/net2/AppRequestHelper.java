package app.net2;

import app.kotlin.internal.Intrinsics;

import app.activation.BaseInformation;
import app.activation.CodeType;

import app.camera.PreviewSurfaceListener;
import app.camera.PreviewTarget;

import app.net.AppConfig;
import app.net.ContentInfoBuilders;
import app.net.LocationTracker;
import app.net.ScanController;
import app.net.SdkContext;
import app.net.SdkContextRegistry;

import I.p_2;

import J5.P;
import J5.l_2;


import U.d_2;
import U.f_2;
import U.s_2;
import U.v0_2;

import Z4.I_2;
import Z4.K_2;
import Z4.k;
import Z4.r_2;

import d5.j_2;

import app.collect.i1_2;

import q2.g_2;
import q2.q_2;

import u3.e_2;

import x3.h_2;

import z3.a0_2;

import niska.sdk.internal.JNIProccessorImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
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
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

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

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContentInfo;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public class AppRequestHelper implements r_2, g_2, s_2, e_2, k, PreviewTarget, l_2, O5.b, d_2, f_2 {
    public static volatile AppRequestHelper sInstance;
    public Object target;
    public final int kind;

    public static String newRequestId() {
        String uuid = UUID.randomUUID().toString();
        Intrinsics.e("toString(...)", uuid);
        return kotlin.text.StringsKt.replace(uuid, "-", "", false);
    }

    public static String mapRequestType(String type) {
        Intrinsics.f("szType", type);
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

    public AppRequestHelper(int kind, boolean z) {
        this.kind = kind;
    }

    public AppRequestHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.target = new x.f_2(100);
                return;
            case 14:
                if (Build.VERSION.SDK_INT >= 24) {
                    this.target = new p_2();
                    return;
                } else {
                    this.target = new a4.b(3);
                    return;
                }
            default:
                this.target = new HashSet();
                return;
        }
    }

    public int getSideSheetGap() {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
        return Math.max(0, sideSheetBehavior.m - sideSheetBehavior.l);
    }

    public Set getSetSnapshot() {
        synchronized (((HashSet) this.target)) {
            return Collections.unmodifiableSet((HashSet) this.target);
        }
    }

    public String buildRequestXml(Bundle bundle, String szType) {
        Intrinsics.f("b", bundle);
        Intrinsics.f("szType", szType);
        boolean doNotSupport = Intrinsics.a(bundle.getString("mark-do-not-support"), "1");
        ScanController scanController = (ScanController) this.target;
        String requestXml;
        switch (szType) {
            case "version":
                requestXml = "<request type=\"app_init\"></request>";
                break;
            case "notification_list":
                requestXml = "\n            <request id=\"" + newRequestId() + "\" type=\"notification_list\">\n            <page>1</page>\n            <limit>100</limit>\n            </request>";
                break;
            case "notification_detail": {
                String messageId = bundle.getString("message_id");
                Intrinsics.c(messageId);
                requestXml = "\n            <request id=\"" + newRequestId() + "\" type=\"notification_detail\">\n                <message_id>" + messageId + "</message_id>\n            </request>\n             ";
                break;
            }
            case "snap_matrix": {
                StringBuilder sb = new StringBuilder("\n\n    <request id=\"");
                sb.append(bundle.getString("log_id"));
                sb.append("\" type=\"snap_matrix\">\n        <snap>\n\t\t\t<time>");
                sb.append(bundle.getString("request_time"));
                sb.append("</time>\n\t\t\t<trail_times>1</trail_times>\n\t\t\t<trail_duration>0</trail_duration>\n\t\t</snap>\n\t\t<mark>\n\t\t\t<id>");
                sb.append(bundle.getString("data"));
                sb.append("</id>\n\t\t\t<type>matrix</type>\n\t\t</mark>\n\t\t<location>\n\t\t\t<latitude>");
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
                requestXml = kotlin.text.StringsKt.trimIndent(sb.toString());
                break;
            }
            case "subscribe_setting": {
                String brandIdXml = bundle.containsKey("brand_id") ? "<brand_id>" + bundle.getString("brand_id") + "</brand_id>" : "";
                requestXml = "\n<request id=\"" + newRequestId() + "\" type=\"subscribe_setting\">\n        <limit>100</limit>\n\t\t<page>1</page>\n\t\t" + brandIdXml + "\n</request>\n";
                break;
            }
            case "snap":
                requestXml = buildSnapXml(bundle, false);
                break;
            case "report_fake":
                requestXml = buildSnapXml(bundle, true);
                break;
            case "mark_query": {
                String ocrStringXml = bundle.containsKey("ocr_string") ? "<ocr_string>" + escapeXmlText(bundle.getString("ocr_string")) + "</ocr_string>" : "";
                String subIdXml = bundle.getString("mark-subid") != null ? "<sub_id>" + bundle.getString("mark-subid") + "</sub_id>" : "";
                StringBuilder sb = new StringBuilder("\n\t<request id=\"");
                sb.append(newRequestId());
                sb.append("\" type=\"mark_query\">\n\t\t<mark>\n\t\t\t<id>");
                sb.append(bundle.getString("id"));
                sb.append("</id>\n\t\t\t<type>");
                sb.append(bundle.getString("type"));
                sb.append("</type>\n\t\t\t<type_version>");
                sb.append(Intrinsics.a(bundle.getString("type"), "woven") ? bundle.getString("mark-woven_type") : "0");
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
                requestXml = "";
                break;
        }
        Intrinsics.f("requestComponet", requestXml);
        StringBuilder sbRequest = new StringBuilder("\n<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<certieye version=\"4.0\">\n");
        sbRequest.append(requestXml);
        sbRequest.append('\n');
        AppConfig appConfig = scanController.remoteState.appConfig;
        sbRequest.append(kotlin.text.StringsKt.trimIndent("\n<app>\n\t\t<lang>" + scanController.language + "</lang>\n\t\t<version>" + scanController.appVersionCode + "</version>\n\t\t<config>" + appConfig.configVersion + "</config>\n<threshold>" + appConfig.thresholdVersion + "</threshold>\n<screen>" + appConfig.screenVersion + "</screen>\n<model>" + appConfig.modelVersion + "</model>\n</app>\n"));
        sbRequest.append('\n');
        SdkContext[] sdkContexts = SdkContextRegistry.contexts;
        String productName = scanController.productName;
        SdkContext sdkContext = SdkContextRegistry.findByName(productName);
        String identifier;
        String sdkIdXml;
        if (sdkContext == null || (identifier = sdkContext.identifier) == null || (sdkIdXml = B.a_2.l("<sdk_id>", identifier, "</sdk_id>")) == null) {
            sdkIdXml = "";
        }
        Objects.toString(SdkContextRegistry.findByName(productName));
        String release = Build.VERSION.RELEASE;
        StringBuilder sbDevice = new StringBuilder("\n<device>\n\t\t<type>");
        String property = System.getProperty("os.name");
        Intrinsics.c(property);
        sbDevice.append(kotlin.text.StringsKt.contains(property, "qnx", false) ? "blackberry" : "android");
        sbDevice.append("</type>\n\t\t<model>");
        sbDevice.append(scanController.deviceName);
        sbDevice.append("</model>\n\t\t<identity>");
        sbDevice.append(scanController.serial);
        sbDevice.append("</identity>\n\t\t<notify_token>");
        String id = scanController.tokenSource.getId();
        if (Intrinsics.a(id, "") && !Intrinsics.a(scanController.serial, "")) {
            id = scanController.serial;
        }
        sbDevice.append(id);
        sbDevice.append("</notify_token>\n\t\t<version>");
        sbDevice.append(release);
        sbDevice.append("</version>\n        <locale_id>");
        sbDevice.append(Locale.getDefault().toLanguageTag());
        sbDevice.append("}</locale_id>\n\t\t<do_not_support>");
        sbDevice.append(!scanController.unsupportedDevice && !doNotSupport ? "0" : "1");
        sbDevice.append("</do_not_support>\n\t\t<not_graded>");
        sbDevice.append(!scanController.enabled ? "0" : "1");
        sbDevice.append("</not_graded>\n\t\t");
        sbDevice.append(sdkIdXml);
        sbDevice.append("\n</device>\n");
        String requestBody = kotlin.text.StringsKt.trimIndent(sbRequest.append(kotlin.text.StringsKt.trimIndent(sbDevice.toString())).append("\n</certieye>").toString());
        Locale locale = Locale.getDefault();
        Intrinsics.e("getDefault(...)", locale);
        String lowerCase = "publish".toLowerCase(locale);
        Intrinsics.e("this as java.lang.String).toLowerCase(locale)", lowerCase);
        if (Intrinsics.a(lowerCase, "beta")) {
            ScanController.logTagged("CertiEye", "Request: ".concat(requestBody));
        }
        return JNIProccessorImpl._16(requestBody, "Live");
    }

    public String buildSnapXml(Bundle bundle, boolean z) {
        Intrinsics.f("b", bundle);
        String ocrResultXml = bundle.containsKey("ocr_result") ? "<ocr_result>" + bundle.getString("ocr_result") + "</ocr_result>" : "";
        String ocrStringXml = bundle.containsKey("ocr_string") ? "<ocr_string>" + escapeXmlText(bundle.getString("ocr_string")) + "</ocr_string>" : "";
        String subIdXml = bundle.getString("mark-subid") != null ? "<sub_id>" + bundle.getString("mark-subid") + "</sub_id>" : "";
        String logId = bundle.getString("log_id");
        String snapIdXml = z ? B.a_2.l("<snap_id>", logId, "</snap_id>") : "";
        String description = bundle.getString("description");
        String contactEmail = bundle.containsKey("contact_email") ? escapeXmlText(bundle.getString("contact_email")) : "";
        String contactNameXml = bundle.containsKey("contact_name") ? "<name>" + escapeXmlText(bundle.getString("contact_name")) + "</name>" : "";
        String reportDescriptionXml = bundle.containsKey("report_description") ? "<description>" + escapeXmlText(bundle.getString("report_description")) + "</description>" : "";
        String productNameXml = bundle.containsKey("report_product_name") ? "<product_name>" + escapeXmlText(bundle.getString("report_product_name")) + "</product_name>" : "";
        String messageXml = bundle.containsKey("report_message") ? "<message>" + escapeXmlText(bundle.getString("report_message")) + "</message>" : "";
        String reasonXml = bundle.containsKey("report_reason") ? "<reason>" + escapeXmlText(bundle.getString("report_reason")) + "</reason>" : "";
        String barcodeXml = bundle.containsKey("report_barcode") ? "<barcode>" + escapeXmlText(bundle.getString("report_barcode")) + "</barcode>" : "";
        String s3Suffix = bundle.getString("mark-s3-suffix");
        String s3Xml = s3Suffix != null ? B.a_2.l("<s3>", s3Suffix, "</s3>") : "";
        String remoteAuth = bundle.getString("mark-is-remote-auth");
        String remoteAuthXml = Intrinsics.a(remoteAuth, "1") ? "<remote_auth>1</remote_auth>" : "";
        ScanController scanController = (ScanController) this.target;
        List addresses = scanController.locationTracker.pendingItems;
        String firstAddress;
        String address1Xml;
        if (addresses == null || (firstAddress = (String) kotlin.collections.CollectionsKt.firstOrNull(addresses)) == null
                || (address1Xml = B.a_2.l("<address_1>", firstAddress, "</address_1>")) == null) {
            address1Xml = "";
        }
        List addresses2 = scanController.locationTracker.pendingItems;
        String secondAddress;
        String address2Xml;
        if (addresses2 == null || (secondAddress = (String) (1 <= kotlin.collections.CollectionsKt.getLastIndex(addresses2) ? addresses2.get(1) : null)) == null
                || (address2Xml = B.a_2.l("<address_2>", secondAddress, "</address_2>")) == null) {
            address2Xml = "";
        }
        Location location = scanController.locationTracker.lastLocation;
        String mockXml = (location != null && Z1.a_2.K(location)) ? "<mock>1</mock>" : "";
        LocationTracker locationTracker = scanController.locationTracker;
        String simCountryIso = null;
        try {
            Object systemService = locationTracker.context.getSystemService("phone");
            TelephonyManager telephonyManager = systemService instanceof TelephonyManager ? (TelephonyManager) systemService : null;
            if (telephonyManager != null) {
                simCountryIso = telephonyManager.getSimCountryIso();
            }
        } catch (Exception ignored) {
            simCountryIso = null;
        }
        String simIsoXml = simCountryIso != null ? B.a_2.l("<sim_iso>", simCountryIso, "</sim_iso>") : "";
        LocationTracker locationTracker2 = scanController.locationTracker;
        String networkCountryIso = null;
        try {
            Object systemService2 = locationTracker2.context.getSystemService("phone");
            TelephonyManager telephonyManager2 = systemService2 instanceof TelephonyManager ? (TelephonyManager) systemService2 : null;
            if (telephonyManager2 != null) {
                networkCountryIso = telephonyManager2.getNetworkCountryIso();
            }
        } catch (Exception ignored) {
            networkCountryIso = null;
        }
        String networkIsoXml = networkCountryIso != null ? B.a_2.l("<network_iso>", networkCountryIso, "</network_iso>") : "";
        StringBuilder sb = new StringBuilder("\n\t<submit id=\"");
        sb.append(z ? newRequestId() : bundle.getString("log_id"));
        sb.append("\" type=\"");
        sb.append(z ? "report_fake" : "snap_data");
        sb.append("\">\n\t\t<snap>\n            ");
        sb.append(s3Xml);
        sb.append("\n            ");
        sb.append(remoteAuthXml);
        sb.append("\n\t\t    <offline>");
        sb.append("1".equals(bundle.getString("mark-is-offline")) ? "1" : "0");
        sb.append("</offline>\n\t\t\t<time>");
        sb.append(bundle.getString("request_time"));
        sb.append("</time>\n\t\t\t");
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
        sb.append(Intrinsics.a(bundle.getString("type"), "woven") ? bundle.getString("mark-woven_type") : "0");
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
        return B.a_2.n(sb, z ? "" : B.a_2.l("<detail_log>", description, "</detail_log>"), "\n\t</submit>\n            ");
    }

    public void parseResponse(String s, String type, Bundle bundle) {
        try {
            Intrinsics.f("szType", type);
            Intrinsics.f("bundle", bundle);
            String decodedResponse = JNIProccessorImpl._17(s, "Live");
            Locale locale = Locale.getDefault();
            Intrinsics.e("getDefault(...)", locale);
            String lowerCase = "publish".toLowerCase(locale);
            Intrinsics.e("this as java.lang.String).toLowerCase(locale)", lowerCase);
            Intrinsics.a(lowerCase, "beta");
            ScanController scanController = (ScanController) this.target;
            scanController.getClass();
            Intrinsics.f("s", decodedResponse);
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            try {
                documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // Not every parser supports this feature.
            }
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Intrinsics.c(documentBuilder);
            Document document = documentBuilder.parse(new InputSource(new StringReader(decodedResponse)));
            Intrinsics.c(document);
            NodeList elementsByTagName = document.getElementsByTagName("app_version");
            if (elementsByTagName.getLength() > 0) {
                String textContent = elementsByTagName.item(0).getTextContent();
                if (Intrinsics.a(textContent, "TERMINATED")) {
                    throw new Exception("xml-appver-terminated");
                }
                if (Intrinsics.a(textContent, "EXPIRED")) {
                    throw new Exception("xml-appver-expired");
                }
            }
            NodeList apiNodes = document.getElementsByTagName("api");
            if (apiNodes.getLength() > 0) {
                scanController.setPostUrl(apiNodes.item(0).getTextContent());
            }
            NodeList dataCdnNodes = document.getElementsByTagName("data_cdn");
            if (dataCdnNodes.getLength() > 0) {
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
            if (suspendNodes.getLength() > 0) {
                String suspendText = suspendNodes.item(0).getTextContent();
                Intrinsics.c(suspendText);
                if (Intrinsics.a(kotlin.text.StringsKt.trim(suspendText).toString(), "1")) {
                    Intrinsics.f("key", suspendedKey);
                    context.getSharedPreferences("com.infotoo.certieye.control", 0).edit().putString(suspendedKey, suspendedKey).commit();
                } else {
                    Intrinsics.f("key", suspendedKey);
                    context.getSharedPreferences("com.infotoo.certieye.control", 0).edit().putString(suspendedKey, "0").commit();
                }
            } else if (Intrinsics.a("device_init", type)) {
                Intrinsics.f("key", suspendedKey);
                context.getSharedPreferences("com.infotoo.certieye.control", 0).edit().putString(suspendedKey, "0").commit();
            }
            switch (type) {
                case "notification_list":
                    return;
                case "notification_detail":
                    return;
                case "subscribe":
                    bundle.putString("subscribe_status", bundle.getString("mode"));
                    bundle.putString("subscribe_limit", bundle.getString("limit"));
                    return;
                case "subscribe_setting":
                    return;
                case "snap_matrix": {
                    NodeList dataNodes = document.getElementsByTagName("data");
                    if (dataNodes.getLength() > 0) {
                        HashMap map = new HashMap();
                        map.put("serial", "serial");
                        map.put("mark_no", "mark_no");
                        map.put("mark_name", "mark_name");
                        map.put("img", "image");
                        map.put("url_type", "url_type");
                        map.put("url", "url");
                        map.put("error", "error");
                        Node dataNode = dataNodes.item(0);
                        Intrinsics.e("item(...)", dataNode);
                        for (String tagName : (Set<String>) map.keySet()) {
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
                        bundle.putString("status", statusNodes.item(0).getTextContent());
                        return;
                    }
                    return;
                }
                case "device_init": {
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

    public E3.c_2 parseSettings(JSONObject settingsJson) throws JSONException {
        int settingsVersion = settingsJson.getInt("settings_version");
        E3.e_2 transform;
        if (settingsVersion != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + settingsVersion + ". Using default settings values.", null);
            transform = new U1.l_2();
        } else {
            transform = new a4.b(2);
        }
        return transform.b((N2.e_2) this.target, settingsJson);
    }

    public JSONObject readCachedSettings() {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        JSONObject jSONObject = null;
        FileInputStream fileInputStream = null;
        try {
            File file = (File) this.target;
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
                String cachedText = h_2.m(fileInputStream);
                jSONObject = new JSONObject(cachedText);
            } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            h_2.b(fileInputStream, "Error while closing settings cache file.");
        }
        return jSONObject;
    }

    @Override
    public a0_2 a() {
        P nativeCore = ((G3.e_2) this.target).a;
        if (nativeCore != null) {
            return (a0_2) nativeCore.l;
        }
        return null;
    }

    @Override
    public File b() {
        return ((G3.e_2) this.target).d;
    }

    @Override
    public File c() {
        return ((G3.e_2) this.target).f;
    }

    @Override
    public ClipData d() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public U.g_2 e() {
        return new U.g_2(new AppRequestHelper(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public int f() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public void g(j_2 call, IOException iOException) {
        Intrinsics.f("call", call);
        ((H4.a_2) this.target).b();
    }

    @Override
    public ContentInfo h() {
        return (ContentInfo) this.target;
    }

    @Override
    public List i(String hostname) throws UnknownHostException {
        Intrinsics.f("hostname", hostname);
        x.f_2 dnsCache = (x.f_2) this.target;
        List list = (List) dnsCache.b(hostname);
        if (list == null) {
            InetAddress[] allByName = InetAddress.getAllByName(hostname);
            Intrinsics.e("getAllByName(...)", allByName);
            list = kotlin.collections.ArraysKt.toList(allByName);
            dnsCache.c(hostname, list);
        }
        return list;
    }

    @Override
    public File j() {
        return (File) ((G3.e_2) this.target).a.k_2;
    }

    @Override
    public File k() {
        return ((G3.e_2) this.target).c;
    }

    @Override
    public void l(Bundle extras) {
        ContentInfoBuilders.setExtras((ContentInfo.Builder) this.target, extras);
    }

    @Override
    public void m(Uri linkUri) {
        ContentInfoBuilders.setLinkUri((ContentInfo.Builder) this.target, linkUri);
    }

    @Override
    public int n() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public void o(j_2 call, I_2 response) {
        ((H4.a_2) this.target).b();
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 9:
                return ((BaseInformation) this.target).toString();
            case 28:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void p(Object obj) {
        T5.d_2 receiver = (T5.d_2) obj;
        Object value = ((T5.e_2) this.target).j;
        synchronized (receiver) {
            if (!receiver.b || receiver.c) {
                return;
            }
            receiver.b = false;
            receiver.c = value != null;
        }
        if (value == null) {
            return;
        }
        receiver.a(value);
    }

    @Override
    public q_2 u(Object obj) throws JSONException {
        Void ignored = (Void) obj;
        E3.d_2 settingsController = (E3.d_2) this.target;
        i1_2 spiCall = (i1_2) settingsController.o;
        E3.f_2 settingsRequest = (E3.f_2) settingsController.k;
        String url = (String) spiCall.k;
        FileWriter fileWriter = null;
        JSONObject settingsJson;
        try {
            HashMap queryParams = i1_2.n(settingsRequest);
            ((O3.f_2) spiCall.l).getClass();
            T4.f_2 httpRequest = new T4.f_2(url, queryParams);
            HashMap headers = (HashMap) httpRequest.m;
            headers.put("User-Agent", "Crashlytics Android SDK/18.3.6");
            headers.put("X-CRASHLYTICS-DEVELOPER-TOKEN", "470fa2b4ae81cd56ecbcda9735803434cec591fa");
            i1_2.i(httpRequest, settingsRequest);
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Requesting settings from " + url, null);
            }
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Settings query params were: " + queryParams, null);
            }
            settingsJson = spiCall.q(httpRequest.r());
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Settings request failed.", e);
            settingsJson = null;
        }
        if (settingsJson != null) {
            E3.c_2 settings = ((AppRequestHelper) settingsController.l).parseSettings(settingsJson);
            long expiresAt = settings.c;
            AppRequestHelper cachedSettingsIo = (AppRequestHelper) settingsController.n;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
            }
            try {
                settingsJson.put("expires_at", expiresAt);
                File file = (File) cachedSettingsIo.target;
                fileWriter = new FileWriter(file);
                fileWriter.write(settingsJson.toString());
                fileWriter.flush();
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e);
            } finally {
                h_2.b(fileWriter, "Failed to close settings writer.");
            }
            E3.d_2.f(settingsJson, "Loaded settings: ");
            String instanceId = settingsRequest.f;
            Context context = (Context) settingsController.j;
            SharedPreferences.Editor editorEdit = context.getSharedPreferences("com.google.firebase.crashlytics", 0).edit();
            editorEdit.putString("existing_instance_identifier", instanceId);
            editorEdit.apply();
            ((AtomicReference) settingsController.q).set(settings);
            ((q2.i_2) ((AtomicReference) settingsController.r).get()).b(settings);
        }
        return k3.b.r(null);
    }

    @Override
    public File v() {
        return ((G3.e_2) this.target).b;
    }

    @Override
    public File w() {
        return ((G3.e_2) this.target).e;
    }

    @Override
    public void applyTransform(Matrix transform) {
        ((TextureView) this.target).setTransform(transform);
    }

    @Override
    public v0_2 r(View view, v0_2 windowInsets) {
        return ((CoordinatorLayout) this.target).setWindowInsets(windowInsets);
    }

    @Override
    public View getPreviewView() {
        return (TextureView) this.target;
    }

    @Override
    public void setPreviewSize(P size) {
        TextureView textureView = (TextureView) this.target;
        textureView.setSurfaceTextureListener(new PreviewSurfaceListener(textureView, size));
    }

    @Override
    public Object t(Object obj) {
        K_2 responseBody = (K_2) obj;
        return Optional.ofNullable(((l_2) this.target).t(responseBody));
    }

    public AppRequestHelper(ContentInfo contentInfo) {
        this.kind = 28;
        contentInfo.getClass();
        this.target = contentInfo;
    }

    @Override
    public void y(int flags) {
        ContentInfoBuilders.setFlags((ContentInfo.Builder) this.target, flags);
    }

    public AppRequestHelper(C3.d_2 fileStore) {
        this.kind = 5;
        this.target = new File((File) fileStore.c, "com.crashlytics.settings.json");
    }

    public AppRequestHelper(ClipData clip, int source) {
        this.kind = 27;
        this.target = ContentInfoBuilders.createBuilder(clip, source);
    }

    public String serialize(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            L3.d_2 encoderConfig = (L3.d_2) this.target;
            L3.e_2 encoder = new L3.e_2(stringWriter, encoderConfig.a, encoderConfig.b, encoderConfig.c, encoderConfig.d);
            encoder.g(obj);
            encoder.i();
            encoder.b.flush();
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
    }

    public AppRequestHelper(CodeType codeType, String str, boolean z, String str2, String str3, boolean deviceNotSupported, boolean deviceNotCalibrated, String str6, Integer num, List list, boolean z2, String productName, String productNameZS, String productNameZT) {
        this.kind = 9;
        this.target = new BaseInformation(codeType, str, z, str2, str3, deviceNotSupported, deviceNotCalibrated, str6, num, list, z2, productName, productNameZS, productNameZT);
    }

    public AppRequestHelper(ViewGroup viewGroup) {
        this.kind = 13;
        this.target = viewGroup.getOverlay();
    }

    public AppRequestHelper(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    // Encodes plain text for use as XML element content.
    private static String escapeXmlText(String value) {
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
        throw (T) thrown;
    }
}
