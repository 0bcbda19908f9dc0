package app.activation;

/** Which region's servers a session talks to; Default lets the DNS region lookup decide (Global when it can't). */
public enum RegionMode {
    Default,
    Global,
    China
}
