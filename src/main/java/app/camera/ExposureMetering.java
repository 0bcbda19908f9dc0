/*
 * Immutable pair of an exposure direction and an integer average, with value equality.
 */
package app.camera;

public final class ExposureMetering {
    public final int average;
    public final ExposureDirection direction;

    public ExposureMetering(ExposureDirection exposureDirection, int average) {
        this.direction = exposureDirection;
        this.average = average;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExposureMetering)) {
            return false;
        }
        ExposureMetering exposureMetering = (ExposureMetering)obj;
        if (this.direction != exposureMetering.direction) {
            return false;
        }
        // Two readings are equal only when both direction and average match. Because direction is
        // an enum, != compares constants.
        return this.average == exposureMetering.average;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: both fields feed the hash, with direction's hash scaled by 31
        // and the average added.
        return this.direction.hashCode() * 31 + this.average;
    }

    @Override
    public final String toString() {
        return "ExposureMetering(direction=" + this.direction + ", average=" + this.average + ")";
    }
}
