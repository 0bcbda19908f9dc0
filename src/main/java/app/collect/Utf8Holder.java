package app.collect;

/** The UTF-8 validator that string fields are checked with. */
public final class Utf8Holder {
    public static final Utf8Validator validator = new Utf8Validator();

    private Utf8Holder() {
    }
}
