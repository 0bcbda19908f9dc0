/*
 * Four directions that an ExposureMetering reading can carry with its average.
 */
package app.camera;

public enum ExposureDirection {
    Positive,
    Negative,
    Unchanged,
    Reset;
}
