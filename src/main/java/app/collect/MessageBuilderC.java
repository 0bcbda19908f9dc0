/*
 * Builder over a GeneratedMessage, handed unchanged to GeneratedMessageLiteBuilder.
 */
package app.collect;

public final class MessageBuilderC extends GeneratedMessageLiteBuilder {
    public MessageBuilderC(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
