package app.collect;

public final class ProtoBuilder extends GeneratedMessageLiteBuilder {
    public ProtoBuilder(GeneratedMessage message) {
        super(message);
    }
}
