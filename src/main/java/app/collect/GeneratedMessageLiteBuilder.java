package app.collect;

/** Builds a message: a new instance of the default instance's type, to be filled. */
public abstract class GeneratedMessageLiteBuilder {
    public final GeneratedMessage defaultInstance;
    public final GeneratedMessage instance;

    protected GeneratedMessageLiteBuilder(GeneratedMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (GeneratedMessage) defaultInstance.dynamicMethod(4);
    }
}
