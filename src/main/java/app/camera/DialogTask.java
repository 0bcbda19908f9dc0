package app.camera;

/**
 * The camera guide view's delayed tasks: kind 0 hides the hint when it has not been repeated for a while; kind 1
 * ends a shown message (such as "no barcode") by hiding it and letting the next hint of the same type show again.
 */
public final class DialogTask implements Runnable {
    public final CameraGuideView view;
    public final int kind;

    public DialogTask(CameraGuideView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.hideViews();
        if (kind == 1) {
            view.resetHint();
        }
    }
}
