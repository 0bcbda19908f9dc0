/*
 * Three fixed network states, in declaration order with NetworkOK first.
 */
package app.net;

public enum NetworkStatus {
    NetworkOK,
    NetworkFail,
    NetworkInteceptd;
}
