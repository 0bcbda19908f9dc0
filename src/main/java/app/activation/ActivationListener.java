/*
 * Receives request info, camera-unavailable notice, a FullResult with done callback, and
 * cancellation.
 */
package app.activation;

import app.net2.AppRequestHelper;

public interface ActivationListener {
    void onInfo(AppRequestHelper info);

    void onCameraUnavailable();

    void onResult(FullResult result, Runnable onDone);

    void onCancel();
}
