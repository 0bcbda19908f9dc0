package app.camera;

import java.util.List;

/** What a camera offers the scanner: its preview and picture sizes and its lens. */
public abstract class PreviewScanResult {
    public abstract List<Size2> getPreviewSizes();

    public abstract List<Size2> getPictureSizes();

    /** The lens's horizontal view angle in degrees, which sizes the mark the scanner looks for. */
    public abstract double getFocalLength();

    /** An external camera keeps its own capture size. */
    public abstract boolean isExternal();
}
