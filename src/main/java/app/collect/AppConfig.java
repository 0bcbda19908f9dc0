/*
 * Defines a message with four optional fields (a version number, two ConfigSettings sub-messages
 * and an enabled flag), each tracked by one presence bit in bitField0. Static setters take the
 * target message, store the value and set its bit, and the has-methods test those bits. Getters
 * return raw values, except that an unset sub-message reads as the ConfigSettings default
 * instance. dynamicMethod hands out the default instance, new instances, builders or a
 * RawMessageInfo according to an integer code.
 */
package app.collect;

public final class AppConfig extends GeneratedMessage {
    private static final AppConfig DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 version, 2 primaryConfig, 4 secondaryConfig, 8 enabled.
     */
    private int bitField0;
    private boolean enabled;
    private ConfigSettings primaryConfig;
    private ConfigSettings secondaryConfig;
    private int version;

    static {
        AppConfig appConfig = new AppConfig();
        DEFAULT_INSTANCE = appConfig;
        // DEFAULT_INSTANCE is set here, during class initialization, before newBuilder or
        // dynamicMethod can read it.
        GeneratedMessage.registerDefaultInstance(AppConfig.class, appConfig);
    }

    public static AppConfigBuilder newBuilder() {
        return (AppConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * The bit is set whatever the value, so setEnabled(m, false) makes hasEnabled() true while
     * getEnabled() stays false.
     */
    public static void setEnabled(AppConfig appConfig, boolean enabled) {
        appConfig.bitField0 |= 8;
        appConfig.enabled = enabled;
    }

    public static void setPrimaryConfig(AppConfig appConfig, ConfigSettings configSettings) {
        appConfig.primaryConfig = configSettings;
        appConfig.bitField0 |= 2;
    }

    public static void setSecondaryConfig(AppConfig appConfig, ConfigSettings configSettings) {
        appConfig.secondaryConfig = configSettings;
        appConfig.bitField0 |= 4;
    }

    public static void setVersion(AppConfig appConfig, int version) {
        appConfig.bitField0 |= 1;
        appConfig.version = version;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final ConfigSettings getPrimaryConfig() {
        ConfigSettings configSettings = this.primaryConfig;
        // Never returns null: an unset field yields the shared ConfigSettings default instance.
        return configSettings == null ? ConfigSettings.getDefaultInstance() : configSettings;
    }

    public final ConfigSettings getSecondaryConfig() {
        ConfigSettings configSettings = this.secondaryConfig;
        return configSettings == null ? ConfigSettings.getDefaultInstance() : configSettings;
    }

    public final int getVersion() {
        return this.version;
    }

    public final boolean hasEnabled() {
        return (this.bitField0 & 8) != 0;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Codes shift down by one: 1 gives byte 1, 3 a RawMessageInfo, 4 a new AppConfig, 5 a
        // builder, 6 the default instance; 2 and any other code give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new AppConfig();
            case 4:
                return new AppConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final boolean hasSecondaryConfig() {
        return (this.bitField0 & 4) != 0;
    }

    public final boolean hasVersion() {
        return (this.bitField0 & 1) != 0;
    }
}
