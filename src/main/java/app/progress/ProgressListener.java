package app.progress;

/** The listener that CacheInterceptor hands to a download's body; the download's progress shows through ProgressSource. */
public final class ProgressListener {
}
