package app.xmp.model;

/**
 * Wrapper around a {@link Node}.
 */
public final class NodeWrapper {

	public final Node node;

	/**
	 * Keeps the given node reference; null is not checked here.
	 */
	public NodeWrapper(Node node) {
		this.node = node;
	}

}
