/*
 * Two no-argument notifications, onShow and onHide, for an implementer to handle.
 */
package app.activation;

public interface UiCallback {
    void onShow();

    void onHide();
}
