/*
 * Builder for ComponentMessage, created around its default instance by dynamicMethod.
 */
package app.collect;

public final class ComponentMessageBuilder extends GeneratedMessageLiteBuilder {
    public ComponentMessageBuilder(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
