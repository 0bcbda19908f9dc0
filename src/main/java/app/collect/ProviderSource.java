package app.collect;

/** The message marker that LazyProvider hands out. */
public final class ProviderSource implements MessageMarker {
}
