package app.collect;

/** Flags of the audience filters. */
public interface AudienceFlagsHolder {
}
