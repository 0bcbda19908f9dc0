/*
 * Generated-style protobuf message with a name, a version, several boolean flags, an optional
 * nested DefaultInfo and a repeated SecondaryItem list, registered as the default instance when
 * the class loads. Presence is tracked in bitField0: setName sets bit 2, and the has methods test
 * bits 1, 8 and 64. The item list begins as the shared empty default and is copied to a mutable
 * list on the first setItemAt. dynamicMethod answers the runtime's requests for schema info,
 * instances, builders and the default instance.
 */
package app.collect;

public final class EventMessage extends GeneratedMessage {
    private static final EventMessage DEFAULT_INSTANCE;
    private int bitField0;
    private DefaultInfo customInfo;
    private int version;
    private boolean flagH;
    private boolean flagJ;
    private boolean flagK;
    private boolean flagL;
    private String name = "";
    private ProtobufList items = ProtoDefaults.EMPTY_LIST;

    static {
        EventMessage eventMessage = new EventMessage();
        DEFAULT_INSTANCE = eventMessage;
        GeneratedMessage.registerDefaultInstance(EventMessage.class, eventMessage);
    }

    /**
     * Creates the builder through the default instance's createBuilder and casts the result to
     * EventMessageBuilder.
     */
    public static EventMessageBuilder newBuilder() {
        return (EventMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setName(EventMessage eventMessage, String str) {
        eventMessage.bitField0 |= 2;
        eventMessage.name = str;
    }

    /**
     * A frozen list, such as the shared empty default, is replaced by a mutable copy before index
     * i is set, leaving other messages' lists untouched.
     */
    public static void setItemAt(EventMessage eventMessage, int i, SecondaryItem secondaryItem) {
        ProtobufList protobufList = eventMessage.items;
        if (!((AbstractProtobufList) protobufList).mutable) {
            eventMessage.items = GeneratedMessage.mutableCopyOf(protobufList);
        }
        eventMessage.items.set(i, secondaryItem);
    }

    public final boolean isFlagK() {
        return this.flagK;
    }

    public final boolean isFlagL() {
        return this.flagL;
    }

    public final boolean hasBitEight() {
        return (this.bitField0 & 8) != 0;
    }

    public final boolean hasBitOne() {
        return (this.bitField0 & 1) != 0;
    }

    public final boolean hasBit0x40() {
        return (this.bitField0 & 64) != 0;
    }

    /**
     * Same dispatch as ComponentMessage. For i=1 it yields byte 1, for 3 the schema info, for 4 a
     * new message, for 5 a builder and for 6 the default instance. Other values give null.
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
                    return new EventMessageBuilder(DEFAULT_INSTANCE);
                }
                return new EventMessage();
            }
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", SecondaryItem.class, "", "", "", "", ""});
        }
        return (byte) 1;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final int getVersion() {
        return this.version;
    }

    public final SecondaryItem getItemAt(int i) {
        return (SecondaryItem) this.items.get(i);
    }

    /**
     * Never returns null: an unset field falls back to DefaultInfo's default instance.
     */
    public final DefaultInfo getCustomInfo() {
        DefaultInfo defaultInfo = this.customInfo;
        return defaultInfo == null ? DefaultInfo.getDefaultInstance() : defaultInfo;
    }

    public final String getName() {
        return this.name;
    }

    public final ProtobufList getItemList() {
        return this.items;
    }

    public final boolean isFlagJ() {
        return this.flagJ;
    }
}
