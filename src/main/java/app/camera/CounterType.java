/*
 * Names six counters covering preview frames, focus, processing, picture taking and corner
 * detection.
 */
package app.camera;

public enum CounterType {
    PreviewFrameCount,
    FocusCount,
    PreviewProcessingCount,
    CaptureProcessingCount,
    TakePictureCount,
    CornerDetectedCount;
}
