package app.net;

/** The server region a session was placed in. */
public enum Region2 {
    Global,
    China
}
