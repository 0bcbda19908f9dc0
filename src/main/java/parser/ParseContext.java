package parser;

/** The state of one parse of a message's bytes, handed through the schema's mergeFrom. */
public final class ParseContext {
}
