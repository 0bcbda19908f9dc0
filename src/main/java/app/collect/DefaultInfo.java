package app.collect;

/** Custom information of an event message; its default instance stands in for an unset field. */
public final class DefaultInfo {
    private static final DefaultInfo DEFAULT_INSTANCE = new DefaultInfo();

    public static DefaultInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
