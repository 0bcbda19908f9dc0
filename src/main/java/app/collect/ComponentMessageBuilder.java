package app.collect;

public final class MessageBuilderA extends GeneratedMessageLiteBuilder {
    public MessageBuilderA(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
