/*
 * Adapts a two-argument ViewCallback to BiConsumer so that Map.forEach can drive it. Every mode
 * forwards the key and value unchanged, and the result of invoke is discarded.
 */
package app.camera;

import callbacks.ViewCallback;
import java.util.function.BiConsumer;

@SuppressWarnings("ALL")
public final class MapEntryAdapter implements BiConsumer {
  public final ViewCallback action;
  public final int mode;

  public MapEntryAdapter(final kotlin.jvm.internal.Lambda action, final int mode) {
    // The cast happens here, so a lambda that is not a ViewCallback fails at construction, not at
    // forEach.
    this.action = (ViewCallback) action;
    this.mode = mode;
  }

  public void accept(Object p0, Object p1) {
    switch (mode) {
      case 0: {
        final ViewCallback tmp0 = action;
        tmp0.invoke(p0, p1);
        break;
      }
      case 1: {
        final ViewCallback tmp0 = action;
        tmp0.invoke(p0, p1);
        break;
      }
      default: {
        final ViewCallback tmp0 = action;
        tmp0.invoke(p0, p1);
      }
    }
  }
}
