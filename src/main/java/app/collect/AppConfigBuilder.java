/*
 * Builder for AppConfig, passing the given message to its superclass.
 */
package app.collect;

public final class AppConfigBuilder extends GeneratedMessageLiteBuilder {
    public AppConfigBuilder(GeneratedMessage message) {
        super(message);
    }
}
