package app.callbacks;

/** Told what the camera guide view did; 3 is sent each time its pending hint is cancelled. */
public interface GuideViewCallback {
    void onAction(int action);
}
