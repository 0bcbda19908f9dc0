package app.collect;

import java.util.Collections;

/** The empty, unchangeable list that a message's list fields start with. */
public final class ProtoDefaults {
    public static final ProtobufList EMPTY_LIST = new ProtobufArrayList(Collections.emptyList(), false);
    public static final ProtobufList EMPTY = EMPTY_LIST;

    private ProtoDefaults() {
    }
}
