package app.activation2;

/** Names the back-stack entry of a page added over an invalid-input dialog. */
public final class ActivityState {
    private ActivityState() {
    }
}
