/*
 * Operations on a message passed as Object: freezing it, hashing and equality, serialized size and
 * writing through a ProtoWriter, initialization checks, merging from another message, and parsing
 * the bytes between offset and limit with a ParseContext.
 */
package app.collect;

import parser.ParseContext;

public interface MessageSchema {
    void makeImmutable(Object message);

    int computeHash(Object message);

    GeneratedMessage getDefaultInstance();

    int getSerializedSize(Object message);

    boolean isInitialized(Object message);

    boolean messagesEqual(Object message, Object other);

    void merge(Object message, Object other);

    void mergeFrom(Object message, byte[] data, int offset, int limit, ParseContext context);

    void writeTo(Object message, ProtoWriter protoWriter);
}
