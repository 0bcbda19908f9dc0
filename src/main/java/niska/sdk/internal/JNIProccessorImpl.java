/*
 * Loads the native library once in its static initializer and declares the native methods that
 * JNIProccessor calls, both static and per-instance. Loading tries NativeLoader with the held
 * Context first and falls back to System.loadLibrary when there is no context holder or the loader
 * throws. After loading it passes a fixed base URL to the native _20. Extending Observable is what
 * lets JNIProccessor.notifyChange notify observers.
 */
package niska.sdk.internal;

import android.content.Context;
import android.webkit.WebView;

import app.collect.ContextHolder;

import loader.NativeLoader;

import java.nio.ByteBuffer;
import java.util.Observable;

public abstract class JNIProccessorImpl extends Observable {
    public static final int initState;

    static {
        // Always 0; no code here assigns another value.
        initState = 0;
        // Prefer the context-aware loader; fall back to the bundled library
        loading: {
            // Any Throwable from this attempt, including a missing context, falls through to the
            // bundled library.
            try {
                if (ContextHolder.contextRef != null) {
                    Context context = (Context) ContextHolder.contextRef.get();
                    new NativeLoader(15, (byte) 0).load(context);
                    // Leaves the labeled block so the fallback load is skipped once NativeLoader
                    // succeeds.
                    break loading;
                }
            } catch (Throwable t) {
            }
            try {
                // Failure here is swallowed as well; later native calls then throw
                // UnsatisfiedLinkError.
                System.loadLibrary("gallifrey_shared");
            } catch (Throwable t) {
            }
        }
        // Runs after the load attempts, so it needs one of them to have succeeded; otherwise it
        // throws and class initialization fails.
        _20("https://cdn.scanner.example/");
    }

    public static final native String _16(String input, String key);

    public static final native String _17(String input, String key);

    public static final native String _18();

    public static final native String _19(byte[] data);

    private final native void _2();

    public static final native void _20(String url);

    public static final native void _21(String value);

    public static final native void _22(String value);

    public static final native void _23(String value);

    public static final native void _24(boolean mode);

    public static final native void _25(byte[] frame, int frameWidth, int frameHeight, int scaleWidth, int scaleHeight, int zoom, ByteBuffer buffer);

    public static final native float[] _26(float[] input);

    public static final native String _27(String uuid, String token, String signature, String params);

    public static final native String _28(String input, String key);

    public static final native boolean _29(String remoteInfo, String signature, byte[] output);

    public static final native String _30(byte[] data, String encryptionKey, String extension, String prefix);

    public static final native String _31(String input);

    public static final native JNIProccessor.Config _32(String token);

    public static final native String _33(String input);

    public static final native void _34(WebView webView, String input, String encryptionKey);

    public final native JNIProccessor.ProcessorOutput _1(ImageHolder imageRef, boolean isGearingUp, boolean priority);

    public final native void _10();

    public final native void _10(String platform, String sysseries);

    public final native JNIProccessor.ProcessorOutput _11();

    public final native void _12(JNIProccessor.ProcessorOutput output);

    public final native void _13();

    public final native void _14(String uuid);

    public final native int _15(String uuid);

    public final native void _3();

    public final native boolean _35(String path);

    public final native String _36(JNIProccessor.ProcessorOutput output);

    public final native String _4(String uuid);

    public final native String _5();

    public final native boolean _6(String remoteInfo, String signature);

    public final native void _7();

    public final native JNIProccessor.ActiveStatus _8(String dimension);

    public final native void _9();
}
