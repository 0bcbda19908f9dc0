/*
 * Stateless singleton transformer that sets the flash mode of the given parameters to torch.
 * Unlike FlashModeApplier, it does not check the supported modes first.
 */
package app.camera;

import kotlin.Unit;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import callbacks.Transformer;
import p.niska.reflection.CommonCamera;

public final class FlashTorchSetter extends Lambda implements Transformer {
    /**
     * Shared instance, so callers need not allocate one.
     */
    public static final FlashTorchSetter INSTANCE = new FlashTorchSetter(1);

    public FlashTorchSetter(int arity) {
        super(arity);
    }

    @Override
    public Object transform(Object obj) {
        CommonCamera.Parameters p = (CommonCamera.Parameters) obj;
        Intrinsics.checkNotNullParameter("parameters", p);
        p.setFlashMode("torch");
        return Unit.INSTANCE;
    }
}
