/*
 * Mutable holder for two untyped values; toString prints both inside tuple(...).
 */
package app.camera;

public final class Pair {
    public Object first;
    public Object second;

    @Override
    public String toString() {
        return "tuple(" + this.first + this.second + ")";
    }
}
