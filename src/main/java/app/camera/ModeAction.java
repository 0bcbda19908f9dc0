/*
 * Next step returned by the scanner's preview processing: switch mode, stop, or continue.
 */
package app.camera;

public enum ModeAction {
    SwithMode,
    Stop,
    Continue
}
