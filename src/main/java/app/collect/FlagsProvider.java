package app.collect;

/** Flags of session stitching. */
public interface FlagsProvider {
}
