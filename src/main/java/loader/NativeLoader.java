package loader;

import android.content.Context;

/** Loads the processor's native library, once per process. */
public final class NativeLoader {
    private static boolean loaded;
    public final int version;
    public final byte flags;

    public NativeLoader(int version, byte flags) {
        this.version = version;
        this.flags = flags;
    }

    public void load(Context context) {
        synchronized (NativeLoader.class) {
            if (!loaded) {
                System.loadLibrary("gallifrey_shared");
                loaded = true;
            }
        }
    }
}
