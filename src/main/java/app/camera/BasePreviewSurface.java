/*
 * Empty abstract base that only ties subclasses to PreviewSurface.
 */
package app.camera;

public abstract class BasePreviewSurface implements PreviewSurface {
}
