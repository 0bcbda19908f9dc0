/*
 * Immutable holder of six dimension values: four integer sizes, a real-valued size and a shift. It
 * has field-by-field equality, hash and string form, so two specs with equal values are
 * interchangeable as map keys.
 */
package app.camera;

public final class ReferenceSquareSpec {
    public final int bigInnerSquareSize;
    public final int bigSquareSize;
    public final int gridSize;
    public final double size;
    public final int squareSize;

    public ReferenceSquareSpec(int gridSize, int squareSize, int bigSquareSize, double size, int bigInnerSquareSize, int shift) {
        this.gridSize = gridSize;
        this.squareSize = squareSize;
        this.bigSquareSize = bigSquareSize;
        this.size = size;
        this.bigInnerSquareSize = bigInnerSquareSize;
        this.shift = shift;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReferenceSquareSpec)) {
            return false;
        }
        ReferenceSquareSpec referenceSquareSpec = (ReferenceSquareSpec) obj;
        // The double is compared with Double.compare, so NaN equals NaN while 0.0 and -0.0 differ.
        // This matches the bit-based hash.
        if (this.gridSize != referenceSquareSpec.gridSize || this.squareSize != referenceSquareSpec.squareSize || this.bigSquareSize != referenceSquareSpec.bigSquareSize || Double.compare(this.size, referenceSquareSpec.size) != 0 || this.bigInnerSquareSize != referenceSquareSpec.bigInnerSquareSize || this.shift != referenceSquareSpec.shift) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain in field order, with overflow wrapping silently. For gridSize 1,
        // squareSize 2 and bigSquareSize 3, result is ((1*31+2)*31+3)*31 = 31806 before the size
        // term. The double adds its 64-bit pattern folded to 32 bits by XOR of the high and low
        // halves.
        int result = ((((this.gridSize * 31) + this.squareSize) * 31) + this.bigSquareSize) * 31;
        long sizeBits = Double.doubleToLongBits(this.size);
        return ((((result + ((int) (sizeBits ^ (sizeBits >>> 32)))) * 31) + this.bigInnerSquareSize) * 31) + this.shift;
    }

    @Override
    public final String toString() {
        return "ReferenceSquareSpec(gridSize=" + this.gridSize + ", squareSize=" + this.squareSize + ", bigSquareSize=" + this.bigSquareSize + ", size=" + this.size + ", bigInnerSquareSize=" + this.bigInnerSquareSize + ", shift=" + this.shift + ")";
    }

    /**
     * Declared after the methods but set in the constructor and used in equals, hashCode and
     * toString like the other fields.
     */
    public final int shift;
}
