/*
 * Pairs a DngCreator with a shared BooleanRef flag, so both travel together as one value.
 */
package app.camera;

import android.hardware.camera2.DngCreator;

import kotlin.jvm.internal.Ref.BooleanRef;

public final class DngCaptureData {
    public final DngCreator dngCreator;
    public final BooleanRef owner;

    public DngCaptureData(BooleanRef booleanRef, DngCreator dngCreator) {
        this.owner = booleanRef;
        this.dngCreator = dngCreator;
    }
}
