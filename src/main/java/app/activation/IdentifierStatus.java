/*
 * Status values handed to onFinished Transformer callbacks during activation.
 */
package app.activation;

public enum IdentifierStatus {
    IdentifierOK,
    IdentiferNoNetwork,
    IdentiferExpired,
    AppNotUpdateToDate,
    AppHasUpdate,
    Suspended
}
