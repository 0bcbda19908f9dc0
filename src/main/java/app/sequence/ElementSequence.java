package app.sequence;

import kotlin.sequences.Sequence;

/** A lazily walked sequence of elements: Kotlin's Sequence, under the name its users import. */
public interface ElementSequence<T> extends Sequence<T> {
}
