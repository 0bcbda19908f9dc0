/*
 * Reports camera size lists and a scale value as a PreviewScanResult, turning android.util.Size
 * entries into Size2 pairs. Preview sizes come from the sizes list and picture sizes from the
 * array held in the Ref.ObjectRef, so both must hold Size elements. Each getter builds a new list
 * on every call. Among the overridden getters, only isExternal depends on the mode.
 */
package app.camera;

import app.kotlin.internal.Intrinsics;

import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;


public final class SizeListProvider extends PreviewScanResult {
    public final int mode;
    public final float scale;
    public final ArrayList sizes;
    /**
     * The array is read from the holder's element on each call, so a later reassignment of the
     * holder shows up in getPictureSizes.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef sizeHolder;

    /**
     * Returns the float scale widened to double, in every mode.
     */
    @Override
    public final double getFocalLength() {
        switch (this.mode) {
            default: {
                return this.scale;
            }
            case 0: {
                return this.scale;
            }
        }
    }

    @Override
    public final ArrayList getPictureSizes() {
        switch (this.mode) {
            default: {
                // The array is copied before wrapping, so the result is built from a snapshot. A
                // null element makes the length read throw NullPointerException.
                final Object[] array = (Object[]) this.sizeHolder.element;
                final Iterable iterable = Arrays.asList(Arrays.copyOf(array, array.length));
                Intrinsics.checkNotNullExpressionValue("asList(...)", iterable);
                final ArrayList list = new ArrayList();
                // Each Size becomes a Size2 with the same width and height, in array order; for
                // example 1920x1080 stays 1920x1080.
                for (final Size size : (Iterable<Size>) iterable) {
                    Intrinsics.checkNotNullParameter("size", size);
                    list.add(new Size2(size.getWidth(), size.getHeight()));
                }
                return list;
            }
            case 0: {
                final Object[] array2 = (Object[]) this.sizeHolder.element;
                final Iterable iterable2 = Arrays.asList(Arrays.copyOf(array2, array2.length));
                Intrinsics.checkNotNullExpressionValue("asList(...)", iterable2);
                final ArrayList list2 = new ArrayList();
                for (final Size size2 : (Iterable<Size>) iterable2) {
                    Intrinsics.checkNotNullParameter("size", size2);
                    list2.add(new Size2(size2.getWidth(), size2.getHeight()));
                }
                return list2;
            }
        }
    }

    @Override
    public final ArrayList getPreviewSizes() {
        switch (this.mode) {
            default: {
                // The sizes list is iterated directly, with no copy, so the result reflects its
                // contents at call time.
                final Iterable it = this.sizes;
                Intrinsics.checkNotNullParameter("it", it);
                final ArrayList list = new ArrayList();
                for (final Size size : (Iterable<Size>) it) {
                    Intrinsics.checkNotNullParameter("size", size);
                    list.add(new Size2(size.getWidth(), size.getHeight()));
                }
                return list;
            }
            case 0: {
                final Iterable it2 = this.sizes;
                Intrinsics.checkNotNullParameter("it", it2);
                final ArrayList list2 = new ArrayList();
                for (final Size size2 : (Iterable<Size>) it2) {
                    Intrinsics.checkNotNullParameter("size", size2);
                    list2.add(new Size2(size2.getWidth(), size2.getHeight()));
                }
                return list2;
            }
        }
    }

    /**
     * Mode 0 marks the result as not external, and any other mode marks it external.
     */
    @Override
    public final boolean isExternal() {
        switch (this.mode) {
            default: {
                return true;
            }
            case 0: {
                return false;
            }
        }
    }

    public SizeListProvider(final ArrayList sizes, final kotlin.jvm.internal.Ref.ObjectRef sizeHolder, final float scale, final int mode) {
        this.mode = mode;
        this.sizes = sizes;
        this.sizeHolder = sizeHolder;
        this.scale = scale;
    }
}
