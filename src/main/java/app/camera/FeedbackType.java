/*
 * Two kinds of user feedback: a snack bar or an alert.
 */
package app.camera;

public enum FeedbackType {
    SnakeBar,
    Alert
}
