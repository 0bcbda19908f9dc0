package p.niska.reflection;

/** A wrapper that hands out the object it wraps, so that the object goes back to its own API unwrapped. */
public interface WrapperInterface {
    Object underlyingObject();
}
