/*
 * Lists three activation states, with no fields or behavior attached.
 */
package app.activation;

public enum ActivationState {
    Normal,
    Deactivated,
    Inactive
}
