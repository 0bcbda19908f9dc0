/*
 * Six possible outcomes of a recognition attempt, carried inside FullResult.
 */
package app.activation;

public enum RecognitionResult {
    Success,
    Fail,
    Unrecognized,
    TooBlur,
    Expired,
    NotActivated
}
