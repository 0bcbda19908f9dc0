// Stand-in for the maker's native library gallifrey_shared (not available): the thin C library in stubs/native hands
// each native call of JNIProccessorImpl to the static method of the same name here. It does the work for real where
// plain code can: the request cipher, the init and model paths and data, frame brightness and sharpness, QR / Data
// Matrix / 1D codes read with ZXing, thumbnails, and record and status look-ups at the configured servers. Recognising
// the maker's own printed marks, and judging them real or fake, is what nothing here can do: no such mark is ever
// reported, and a capture without a code says so ("NotCertiEye").
package niska.sdk.internal;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.HttpsURLConnection;

import app.net.CertCache;

public final class NativeStandIn {
    /** Luminance below this mean is too dark, above it too bright; the share of clipped pixels also counts as glare. */
    static final int TOO_DARK = 40, TOO_BRIGHT = 215, CLIPPED = 250;
    /** Sharpness (Laplacian variance) below which a frame is too blurred. */
    static final double BLUR_LIMIT = 30.0;

    static volatile String refCdn = "", mirror = "", dataCdn = "";
    static volatile boolean china;
    static final Map<String, byte[]> models = new ConcurrentHashMap<>();
    static final AtomicLong handles = new AtomicLong();
    /** Per output (by UUID): the frame it was made from, and the output itself. */
    static final Map<String, int[]> frames = new ConcurrentHashMap<>();
    static final Map<String, JNIProccessor.ProcessorOutput> outputs = new ConcurrentHashMap<>();
    static volatile JNIProccessor.ProcessorOutput lastOcr;

    private NativeStandIn() {
    }

    // ---- request cipher: RC4 keyed by the key's UTF-8 bytes, then Base64 ----

    public static byte[] rc4(String key, byte[] data) {
        byte[] k = (key == null || key.isEmpty() ? "0" : key).getBytes(StandardCharsets.UTF_8);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    public static String _16(String input, String key) {
        return Base64.getEncoder().encodeToString(rc4(key, input.getBytes(StandardCharsets.UTF_8)));
    }

    public static String _17(String input, String key) {
        return new String(rc4(key, Base64.getMimeDecoder().decode(input.trim())), StandardCharsets.UTF_8);
    }

    // ---- servers, paths and model data ----

    public static void _20(String url) {
        refCdn = url;
    }

    public static void _21(String url) {
        mirror = url;
    }

    public static void _22(String url) {
        dataCdn = url;
    }

    public static void _24(boolean isChina) {
        china = isChina;
    }

    /** The init request's path: /init/sdk/platform/version, plus the suffix. */
    public static String _27(String sdkId, String platform, String version, String suffix) {
        return "/init/" + sdkId + "/" + platform + "/" + version + (suffix == null ? "" : suffix);
    }

    /** The init data: the cipher's text keyed by "sdk/platform/version". */
    public static String _30(byte[] data, String sdkId, String platform, String version) {
        return _17(new String(data, StandardCharsets.US_ASCII), sdkId + "/" + platform + "/" + version);
    }

    public static String _28(String kind, String version) {
        return "/models/" + kind + "/" + version;
    }

    /** A model blob is taken only when it starts with its own header, "GFM1 kind version". */
    public static boolean _29(String kind, String version, byte[] data) {
        if (data == null || data.length == 0) {
            return false;
        }
        String header = "GFM1 " + kind + " " + version;
        String head = new String(data, 0, Math.min(data.length, header.length()), StandardCharsets.US_ASCII);
        if (!head.equals(header)) {
            return false;
        }
        models.put(kind, data);
        return true;
    }

    /** Whether the device is suspended, as the status server says; success is false when it can't be asked. */
    public static JNIProccessor.Config _32(String serial) {
        JNIProccessor.Config config = new JNIProccessor.Config();
        try {
            JSONObject answer = new JSONObject(get(refCdn, "device?serial=" + URLEncoder.encode(serial, "UTF-8")));
            config.suspend = answer.optBoolean("suspend");
            config.reason = answer.optString("reason", null);
            config.country = answer.optString("country", null);
            config.success = true;
        } catch (Exception failed) {
            config.success = false;
        }
        return config;
    }

    public static void _34(WebView view, String url, String serial) {
        view.loadUrl(url, Collections.singletonMap("X-Device-Serial", serial));
    }

    // ---- the processor ----

    public static void _3(JNIProccessorImpl self) {
        JNIProccessor processor = (JNIProccessor) self;
        processor.handle = handles.incrementAndGet();
        _10(self);
    }

    /** The capture's optimal mark size in pixels: a hard-coded one, else the estimate, else a fifth of the width. */
    public static void _10(JNIProccessorImpl self) {
        JNIProccessor.ProcessorConfig config = ((JNIProccessor) self).mConfig;
        int pixel = config.hardcode_optimal_pixel > 0 ? config.hardcode_optimal_pixel
            : config.estimatedOptimalPixel > 0 ? config.estimatedOptimalPixel : Math.max(config.captureWidth / 5, 1);
        config.calculatedOptimalPixel = Math.max(1, Math.round(pixel * (config.zoom > 0 ? config.zoom : 1f)));
    }

    public static void _13(JNIProccessorImpl self) {
        lastOcr = null;
    }

    public static void _7(JNIProccessorImpl self) {
        lastOcr = null;
    }

    /** Lets the output's frame go; the output stays, so that its text can still be confirmed (_6) after its dialog opens. */
    public static void _14(JNIProccessorImpl self, String uuid) {
        frames.remove(uuid);
        frameData.remove(uuid);
    }

    /** Reads one frame: its brightness and sharpness, and any code in it. */
    public static JNIProccessor.ProcessorOutput _1(JNIProccessorImpl self, ImageHolder frame, boolean capture, boolean priority) {
        JNIProccessor processor = (JNIProccessor) self;
        int width = frame.getWidth(), height = frame.getHeight();
        int[] luma = luminance(frame, width, height);
        JNIProccessor.ProcessorOutput out = new JNIProccessor.ProcessorOutput();
        out.underlyingProcessor = processor;
        out.displayMode = "0";
        out.type = "";
        out.barcodeType = "";
        long sum = 0;
        int clipped = 0, min = 255, max = 0;
        for (int v : luma) {
            sum += v;
            clipped += v >= CLIPPED ? 1 : 0;
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        double mean = luma.length == 0 ? 0 : sum / (double) luma.length;
        out.edgeBlurValue = sharpness(luma, width, height);
        out.edgeBlur = out.edgeBlurValue < BLUR_LIMIT;
        out.signal = max - min;
        if (mean > TOO_BRIGHT || clipped > luma.length / 4) {
            out.markStatus = "TooBright";
            out.referenceResult = "AVOID_GLARE";
        } else if (mean < TOO_DARK) {
            out.markStatus = "TooDark";
        }
        Result code = decode(luma, width, height);
        if (code != null) {
            String format = code.getBarcodeFormat().name();
            out.type = "QR_CODE".equals(format) ? "QRCode" : "DATA_MATRIX".equals(format) ? "DataMatrix" : "Barcode";
            out.barcodeID = code.getText();
            // The code read is the mark's id: its record is looked up by it (_4).
            out.markID = code.getText();
            out.barcodeType = format;
            // The digits printed under a 1D code are its text for people; nothing here reads print, so the app asks
            // its user to confirm them (_6).
            out.containOCR = "Barcode".equals(out.type);
            out.markDetected = true;
            out.ocrString = code.getText();
            ResultPoint[] points = code.getResultPoints();
            float side = points.length >= 2 ? ResultPoint.distance(points[0], points[1]) : 0f;
            out.markSize = side;
            if (out.referenceResult == null) {
                out.referenceResult = side < width * 0.15f ? "MOVE_CLOSER" : side > width * 0.7f ? "MOVE_FARTHER" : "HOLD_STEADY";
            }
            reference(processor, out, points, width, height, capture);
        } else if (capture) {
            out.markStatus = out.markStatus == null ? "NotCertiEye" : out.markStatus;
        } else if (out.referenceResult == null) {
            out.referenceResult = "NOTHING";
        }
        // A code read in too dark a frame is a retry (-1), as the scanner's own TooBlur is; a code whose printed digits
        // wait for the user's confirmation is not vouched for until _6 confirms them (_11 hands on a confirmed copy).
        out.result = !out.markDetected ? 0 : "TooDark".equals(out.markStatus) ? -1
            : out.markStatus == null && !out.containOCR ? 1 : 0;
        try {
            out.descriptions.put("brightness", mean).put("sharpness", out.edgeBlurValue).put("capture", capture);
        } catch (Exception ignored) {
            // numbers and booleans always fit
        }
        frames.put(out.getUUID(), new int[] {width, height});
        frameData.put(out.getUUID(), luma);
        outputs.put(out.getUUID(), out);
        if (out.ocrString != null) {
            lastOcr = out;
        }
        return out;
    }

    static final Map<String, int[]> frameData = new ConcurrentHashMap<>();

    /** A PNG thumbnail of the output's frame (at most 160 pixels wide), handed to the output. */
    public static void _12(JNIProccessorImpl self, JNIProccessor.ProcessorOutput output) {
        int[] size = frames.get(output.getUUID());
        int[] luma = frameData.get(output.getUUID());
        output.setHasThumbnail();
        if (size == null || luma == null) {
            output.setThumbnail();
            return;
        }
        int step = Math.max(1, (size[0] + 159) / 160);
        int w = size[0] / step, h = size[1] / step;
        byte[] gray = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                gray[y * w + x] = (byte) luma[y * step * size[0] + x * step];
            }
        }
        output.setThumbnail(png(gray, w, h));
    }

    /** The record of the output's code, from the record server: its XML, "404", or "NoConnection". */
    public static String _4(JNIProccessorImpl self, String uuid) {
        JNIProccessor.ProcessorOutput output = outputs.get(uuid);
        if (output == null) {
            return "";
        }
        String id = output.markID != null ? output.markID : output.barcodeID;
        if (id == null) {
            return "404";
        }
        try {
            return get(refCdn, "record?type=" + URLEncoder.encode(output.type, "UTF-8") + "&id=" + URLEncoder.encode(id, "UTF-8"));
        } catch (FileNotFoundException404 missing) {
            return "404";
        } catch (IOException failed) {
            return "NoConnection";
        }
    }

    /** Whether the corrected text is the code that the frame gave. */
    public static boolean _6(JNIProccessorImpl self, String text, String uuid) {
        JNIProccessor.ProcessorOutput output = outputs.get(uuid);
        return output != null && output.ocrString != null && normal(text).equals(normal(output.ocrString));
    }

    /** The last output with a text, confirmed. */
    public static JNIProccessor.ProcessorOutput _11(JNIProccessorImpl self) {
        JNIProccessor.ProcessorOutput last = lastOcr;
        JNIProccessor.ProcessorOutput copy = new JNIProccessor.ProcessorOutput();
        copy.underlyingProcessor = (JNIProccessor) self;
        if (last != null) {
            copy.type = last.type;
            copy.markID = last.markID;
            copy.barcodeID = last.barcodeID;
            copy.barcodeType = last.barcodeType;
            copy.ocrString = last.ocrString;
            copy.displayMode = last.displayMode;
        }
        copy.markDetected = true;
        copy.ocrResult = true;
        copy.result = 1;
        outputs.put(copy.getUUID(), copy);
        return copy;
    }

    /** A mark's activation: 0 when the server can't be asked, 1 inactive, 2 active. */
    public static int _15(JNIProccessorImpl self, String markNo) {
        try {
            return new JSONObject(get(refCdn, "active?mark=" + URLEncoder.encode(markNo, "UTF-8"))).optBoolean("active") ? 2 : 1;
        } catch (Exception failed) {
            return 0;
        }
    }

    public static JNIProccessor.ActiveStatus _8(JNIProccessorImpl self, String markNo) {
        JNIProccessor.ActiveStatus status = new JNIProccessor.ActiveStatus();
        int state = _15(self, markNo);
        status.status = state;
        status.dimension = state == 0 ? "{}" : "{\"1\":\"" + markNo + "\"}";
        return status;
    }

    // ---- helpers ----

    static String normal(String text) {
        return text == null ? "" : text.replaceAll("\\s", "").toUpperCase(java.util.Locale.ROOT);
    }

    static int[] luminance(ImageHolder frame, int width, int height) {
        int[] luma = new int[width * height];
        Bitmap bitmap = frame.getBitmap();
        if (bitmap != null) {
            int[] argb = new int[width * height];
            bitmap.getPixels(argb, 0, width, 0, 0, width, height);
            for (int i = 0; i < argb.length; i++) {
                int c = argb[i];
                luma[i] = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
            }
            return luma;
        }
        ByteBuffer buffer = frame.getBuffer().duplicate();
        int stride = Math.max(frame.getBufferStride(), width);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                luma[y * width + x] = buffer.get(y * stride + x) & 0xff;
            }
        }
        return luma;
    }

    /** Variance of the Laplacian over the frame: high for sharp edges, low for blur. */
    static double sharpness(int[] l, int w, int h) {
        double sum = 0, squares = 0;
        int n = 0;
        for (int y = 1; y < h - 1; y += 2) {
            for (int x = 1; x < w - 1; x += 2) {
                int i = y * w + x;
                int lap = 4 * l[i] - l[i - 1] - l[i + 1] - l[i - w] - l[i + w];
                sum += lap;
                squares += lap * (double) lap;
                n++;
            }
        }
        return n == 0 ? 0 : squares / n - (sum / n) * (sum / n);
    }

    static Result decode(int[] luma, int width, int height) {
        byte[] plane = new byte[width * height];
        for (int i = 0; i < plane.length; i++) {
            plane[i] = (byte) luma[i];
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(plane, width, height, 0, 0, width, height, false))), hints);
        } catch (Exception none) {
            return null;
        }
    }

    /** Tells the processor's listener where the code is: its corners as fractions of the frame. */
    static void reference(JNIProccessor processor, JNIProccessor.ProcessorOutput out, ResultPoint[] points, int w, int h, boolean capture) {
        JNIProccessor.ReferenceResult reference = new JNIProccessor.ReferenceResult();
        reference.points = new float[8];
        for (int i = 0; i < 4; i++) {
            ResultPoint p = points[Math.min(i, points.length - 1)];
            reference.points[2 * i] = p.getX() / w;
            reference.points[2 * i + 1] = p.getY() / h;
        }
        reference.type = out.type;
        reference.capture = capture;
        reference.referenceResult = out.referenceResult;
        reference.restored_capture_mark_size = (int) out.markSize;
        try {
            processor.callReferenceSquareDetected(reference);
        } catch (CloneNotSupportedException ignored) {
            // the listener copies nothing that can refuse
        }
    }

    static final class FileNotFoundException404 extends IOException {
    }

    /** GET of a path under a base url; 404 and other failures are thrown. */
    static String get(String base, String path) throws IOException {
        String url = (base.endsWith("/") ? base : base + "/") + path;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection && CertCache.cached != null) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(CertCache.cached.getFirst());
        }
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        int code = connection.getResponseCode();
        if (code == 404) {
            throw new FileNotFoundException404();
        }
        if (code != 200) {
            throw new IOException("HTTP " + code);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString("UTF-8");
        }
    }

    /** An 8-bit grayscale PNG. */
    static byte[] png(byte[] gray, int w, int h) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            raw.write(gray, y * w, w);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            zipped.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        ByteBuffer header = ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 0).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(png, "IHDR", header.array());
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
