package app.collect;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A generated message. Its dynamicMethod answers by number: 1 whether it is initialized, 3 its message info, 4 a new
 * instance, 5 a new builder, 6 its default instance.
 */
public abstract class GeneratedMessage implements MessageInfoHolder {
    private static final Map<Class<?>, GeneratedMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> type, GeneratedMessage defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    public abstract Object dynamicMethod(int method);

    public final GeneratedMessageLiteBuilder createBuilder() {
        return (GeneratedMessageLiteBuilder) dynamicMethod(5);
    }

    /** A changeable copy of a list field, with room to grow. */
    public static ProtobufList mutableCopyOf(ProtobufList list) {
        int size = list.size();
        return list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
    }

    public static ProtobufList mutableCopy(ProtobufList list) {
        return mutableCopyOf(list);
    }
}
