package app.collect;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset that string fields are written in. */
public final class CharsetConstants {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private CharsetConstants() {
    }
}
