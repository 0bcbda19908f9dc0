/*
 * Generated-style protobuf message with two repeated fields, a version and flag bits, registered
 * as the default instance when the class loads. Both lists start as the shared empty default and
 * are copied to a mutable list only on the first write through the static setters, so messages
 * that share that default never see each other's edits. dynamicMethod answers the runtime's
 * requests for schema info, new instances, builders and the default instance.
 */
package app.collect;

import java.util.List;

public final class ComponentMessage extends GeneratedMessage {
    private static final ComponentMessage DEFAULT_INSTANCE;
    private int bitField0;
    private ProtobufList components = ProtoDefaults.EMPTY_LIST;
    private int version;
    private boolean flagH;
    private boolean flagI;
    private ProtobufList secondComponents = ProtoDefaults.EMPTY_LIST;

    static {
        ComponentMessage componentMessage = new ComponentMessage();
        DEFAULT_INSTANCE = componentMessage;
        GeneratedMessage.registerDefaultInstance(ComponentMessage.class, componentMessage);
    }

    /**
     * Copy-on-write: a frozen list, including the shared empty default, is replaced by a mutable
     * copy before the element is set.
     */
    public static void setComponentAt(ComponentMessage componentMessage, int i, ComponentItem componentItem) {
        ProtobufList protobufList = componentMessage.components;
        if (!((AbstractProtobufList) protobufList).mutable) {
            componentMessage.components = GeneratedMessage.mutableCopyOf(protobufList);
        }
        componentMessage.components.set(i, componentItem);
    }

    public static void setSecondAt(ComponentMessage componentMessage, int i, EventMessage eventMessage) {
        ProtobufList protobufList = componentMessage.secondComponents;
        if (!((AbstractProtobufList) protobufList).mutable) {
            componentMessage.secondComponents = GeneratedMessage.mutableCopyOf(protobufList);
        }
        componentMessage.secondComponents.set(i, eventMessage);
    }

    /**
     * Dispatches on i - 1. For i=1 it returns byte 1, for 3 the schema info, for 4 a fresh
     * message, for 5 a builder around the default, and for 6 the default instance. Any other
     * value, including 2, gives null.
     */
    @Override // app.collect.GeneratedMessage
    public final Object dynamicMethod(int i) {
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ComponentMessageBuilder(DEFAULT_INSTANCE);
                }
                return new ComponentMessage();
            }
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ComponentItem.class, "", EventMessage.class, "", ""});
        }
        return (byte) 1;
    }

    public final int getVersion() {
        return this.version;
    }

    public final int getSecondCount() {
        return this.secondComponents.size();
    }

    public final int getComponentCount() {
        return this.components.size();
    }

    public final EventMessage getSecondAt(int i) {
        return (EventMessage) this.secondComponents.get(i);
    }

    public final ComponentItem getComponentAt(int i) {
        return (ComponentItem) this.components.get(i);
    }

    public final List getSecondList() {
        return this.secondComponents;
    }

    public final ProtobufList getComponentList() {
        return this.components;
    }

    /**
     * Reads bit 1 of bitField0 rather than the flagH field itself.
     */
    public final boolean hasFlagH() {
        return (this.bitField0 & 1) != 0;
    }
}
