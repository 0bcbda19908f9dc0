/*
 * Stateless singleton transformer that sets the flash mode of the given camera parameters to off,
 * without checking whether that mode is supported.
 */
package app.camera;

import kotlin.Unit;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import callbacks.Transformer;
import p.niska.reflection.CommonCamera;

public final class FlashOffSetter extends Lambda implements Transformer {
    /**
     * Shared instance; arity 1 matches the single parameters argument.
     */
    public static final FlashOffSetter INSTANCE = new FlashOffSetter(1);

    public FlashOffSetter(int arity) {
        super(arity);
    }

    @Override
    public Object transform(Object obj) {
        CommonCamera.Parameters p = (CommonCamera.Parameters) obj;
        Intrinsics.checkNotNullParameter("parameters", p);
        p.setFlashMode("off");
        return Unit.INSTANCE;
    }
}
