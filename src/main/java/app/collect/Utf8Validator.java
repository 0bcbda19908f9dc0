package app.collect;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;

/** Checks that bytes are well-formed UTF-8. */
public final class Utf8Validator {
    /** Whether bytes[offset, end) are well-formed UTF-8. */
    public static boolean isValidUtf8(byte[] bytes, int offset, int end) {
        try {
            StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes, offset, end - offset));
            return true;
        } catch (CharacterCodingException e) {
            return false;
        }
    }
}
