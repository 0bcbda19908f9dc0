/*
 * Four fixed connection states, in declaration order with OK first.
 */
package app.net;

public enum ConnectionState {
    OK,
    NoNetwork,
    BadNetwork,
    Terminated;
}
