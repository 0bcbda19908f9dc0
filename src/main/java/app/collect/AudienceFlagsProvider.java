package app.collect;

/** Flags of the feature rollouts. */
public interface AudienceFlagsProvider {
}
