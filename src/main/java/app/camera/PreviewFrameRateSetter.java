/*
 * Parameters transformer that sets the preview frame rate to the value fixed at construction.
 */
package app.camera;

import kotlin.Unit;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import callbacks.Transformer;
import p.niska.reflection.CommonCamera;

public final class PreviewFrameRateSetter extends Lambda implements Transformer {
    /**
     * Passed to setPreviewFrameRate as is, with no range check here.
     */
    public final int px;

    public PreviewFrameRateSetter(int px) {
        super(1);
        this.px = px;
    }

    @Override
    public Object transform(Object obj) {
        CommonCamera.Parameters it = (CommonCamera.Parameters) obj;
        Intrinsics.checkNotNullParameter("it", it);
        it.setPreviewFrameRate(this.px);
        return Unit.INSTANCE;
    }

}
