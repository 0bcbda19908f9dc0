/*
 * Shared one-argument functions, chosen by kind. Kind 0 wraps a string in double quotes. Kinds 1
 * to 5 test whether the text CollectionUtils.join produces from a camera's available focal lengths
 * equals one exact value, returning a boxed Boolean. The static instances are ready-made, one per
 * kind, for use wherever a Transformer over strings or CameraCharacteristics is expected.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;

import callbacks.Transformer;
import app.collections.CollectionUtils;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LensInfoMapper extends Lambda implements Transformer {

    /**
     * Kind 0 turns abc into "abc". Quotes already inside the string are not escaped.
     */
    public static final LensInfoMapper quoteFilter = new LensInfoMapper(1, 0);
    /**
     * focal226Check and focal226CheckAlt test the same value, as do focal235Check and
     * focal235CheckAlt; only their kind differs.
     */
    public static final LensInfoMapper focal226Check = new LensInfoMapper(1, 1);
    public static final LensInfoMapper focal226CheckAlt = new LensInfoMapper(1, 2);
    public static final LensInfoMapper focal235Check = new LensInfoMapper(1, 3);
    public static final LensInfoMapper focal443Check = new LensInfoMapper(1, 4);
    public static final LensInfoMapper focal235CheckAlt = new LensInfoMapper(1, 5);

    public final int kind;

    /**
     * arity goes to Lambda. Every static instance passes 1, matching the single argument transform
     * takes.
     */
    public LensInfoMapper(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object transform(Object obj) {
        switch (this.kind) {
            case 0: {
                String str = (String) obj;
                Intrinsics.checkNotNullParameter("it", str);
                return "\"" + str + "\"";
            }
            case 1: {
                CameraCharacteristics cameraCharacteristics = (CameraCharacteristics) obj;
                Intrinsics.checkNotNullParameter("it", cameraCharacteristics);
                // A camera with no focal-length entry yields null here, which does not equal the
                // target, so the result is false.
                float[] focalLengths = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                // The whole joined string must match. A camera listing several focal lengths
                // matches only if join yields exactly this text.
                return Intrinsics.areEqual(focalLengths != null ? CollectionUtils.join(focalLengths) : null, "2.26");
            }
            case 2: {
                CameraCharacteristics cameraCharacteristics = (CameraCharacteristics) obj;
                Intrinsics.checkNotNullParameter("it", cameraCharacteristics);
                float[] focalLengths = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                return Intrinsics.areEqual(focalLengths != null ? CollectionUtils.join(focalLengths) : null, "2.26");
            }
            case 3: {
                CameraCharacteristics cameraCharacteristics = (CameraCharacteristics) obj;
                Intrinsics.checkNotNullParameter("c", cameraCharacteristics);
                float[] focalLengths = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                return Intrinsics.areEqual(focalLengths != null ? CollectionUtils.join(focalLengths) : null, "2.35");
            }
            case 4: {
                CameraCharacteristics cameraCharacteristics = (CameraCharacteristics) obj;
                Intrinsics.checkNotNullParameter("c", cameraCharacteristics);
                float[] focalLengths = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                return Intrinsics.areEqual(focalLengths != null ? CollectionUtils.join(focalLengths) : null, "4.43");
            }
            default: {
                CameraCharacteristics cameraCharacteristics = (CameraCharacteristics) obj;
                Intrinsics.checkNotNullParameter("c", cameraCharacteristics);
                float[] focalLengths = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                return Intrinsics.areEqual(focalLengths != null ? CollectionUtils.join(focalLengths) : null, "2.35");
            }
        }
    }
}
