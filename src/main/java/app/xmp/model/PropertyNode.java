/*
 * Plain record whose constructor keeps schema, children, wrapper and name exactly as passed.
 * children is the caller's list, so later changes to it show through this node. NO_FLAGS is simply
 * zero.
 */
package app.xmp.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A named node holding its schema, its children and a wrapper.
 */
public final class PropertyNode {
    public final SchemaInfo schema;

    public final List children;

    public final NodeWrapper wrapper;

    public static final int NO_FLAGS = 0x00000000;

    public final String name;

    public PropertyNode(SchemaInfo schemaInfo, List children, NodeWrapper element, String name) {
        this.schema = schemaInfo;
        this.children = children;
        this.wrapper = element;
        this.name = name;
    }

    static {
        Collections.unmodifiableList(new ArrayList());
    }
}
