/*
 * Mutable holder for one parameter's current value, updated in place by ParameterTracker.
 */
package app.camera;

public final class ParameterValue {

    public String value;

    public ParameterValue() {
    }

}
