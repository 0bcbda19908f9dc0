/*
 * A two-argument lambda used as a Map.forEach action. For each entry it sets the value's n flag to
 * whether the entry key equals the stored key, and returns Unit. All three mode branches do the
 * same thing, so mode affects only which branch runs. Because map keys are unique, at most one
 * entry per map gets true.
 */
package app.camera;

import kotlin.Unit;

import l1.e_2;
import callbacks.ViewCallback;
import java.util.Objects;

@SuppressWarnings("ALL")
public final class KeyValueApplier extends kotlin.jvm.internal.Lambda implements ViewCallback {
  public final int mode;
  public final String key;

  public KeyValueApplier(final String key, final int mode) {
    super(2);
    this.mode = mode;
    this.key = key;
  }

  public Object invoke(Object o, Object o1) {
    switch (mode) {
      case 0: {
        final String k = (String) o;
        final e_2 v = (e_2) o1;
        // Objects.equals treats two nulls as equal, so a null key matches a null entry key.
        v.n = Objects.equals(k, key);
        return Unit.INSTANCE;
      }
      case 1: {
        final String k = (String) o;
        final e_2 v = (e_2) o1;
        v.n = Objects.equals(k, key);
        return Unit.INSTANCE;
      }
      default: {
        final String k = (String) o;
        final e_2 v = (e_2) o1;
        v.n = Objects.equals(k, key);
        return Unit.INSTANCE;
      }
    }
  }
}
