package app.xmp.model;

/** A node of the XMP data model, as NodeWrapper holds it. */
public class Node {
}
