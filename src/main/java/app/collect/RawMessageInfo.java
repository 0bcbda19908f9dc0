/*
 * Holds a message's default instance, an info string and an object table. The constructor unpacks
 * an integer flags value from the leading chars of info, and getSyntax reads its lowest bit.
 */
package app.collect;

public final class RawMessageInfo {
    public final int flags;
    public final Object[] objects;
    public final MessageInfoHolder defaultInstance;
    public final String info;

    public RawMessageInfo(GeneratedMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        // The flags are packed at the start of the info string, 13 bits per char while the char is >= 0xD800.
        char firstChar = info.charAt(0);
        if (firstChar < 55296) {
            this.flags = firstChar;
            return;
        }
        // Example: chars 0xD801 then 0x0002 give 1 | (2 << 13) = 16385; each char >= 0xD800 adds
        // 13 low bits, and the first char below it ends the value.
        int value = firstChar & 8191;
        int shift = 13;
        int index = 1;
        while (true) {
            int nextIndex = index + 1;
            char current = info.charAt(index);
            if (current < 55296) {
                this.flags = value | (current << shift);
                return;
            } else {
                value |= (current & 8191) << shift;
                shift += 13;
                index = nextIndex;
            }
        }
    }

    public final String getInfo() {
        return this.info;
    }

    public final MessageInfoHolder getDefaultInstance() {
        return this.defaultInstance;
    }

    public final Object[] getObjects() {
        return this.objects;
    }

    public final int getSyntax() {
        // Bit 0 set gives 1; otherwise 2.
        return (this.flags & 1) != 1 ? 2 : 1;
    }
}
