/*
 * Click listener that sends a fixed boolean to an open-state Transformer: false in mode 0, true in
 * any other mode.
 */
package app.camera;

import android.view.View;
import app.kotlin.internal.Intrinsics;
import callbacks.Transformer;

public final class OpenStateClickListener implements View.OnClickListener {
    public final int mode;
    public final Transformer openState;

    public OpenStateClickListener(Transformer openStateHandler, int mode) {
        this.mode = mode;
        this.openState = openStateHandler;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Transformer transformer = this.openState;
                Intrinsics.checkNotNullParameter("$openOO", transformer);
                // The clicked View is not used; only the mode decides the value sent.
                transformer.transform(Boolean.FALSE);
                return;
            default:
                Transformer transformer2 = this.openState;
                Intrinsics.checkNotNullParameter("$openOO", transformer2);
                transformer2.transform(Boolean.TRUE);
                return;
        }
    }
}
