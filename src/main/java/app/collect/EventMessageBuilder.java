package app.collect;

public final class MessageBuilderB extends GeneratedMessageLiteBuilder {
    public MessageBuilderB(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
