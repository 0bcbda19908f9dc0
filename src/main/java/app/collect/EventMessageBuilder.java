/*
 * Builder for EventMessage, returned by newBuilder and by dynamicMethod.
 */
package app.collect;

public final class EventMessageBuilder extends GeneratedMessageLiteBuilder {
    public EventMessageBuilder(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
