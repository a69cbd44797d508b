/**
 * The model flags parts of worn items are read with.
 */
final class ToolkitHelper {
	/** For a render of the given kind (ItemAppearance.buildItemModel's renderParam): that kind. */
	static final int itemModelFlags(int renderParam, int guard) {
		// The guard is ignored, and the render kind is returned unchanged.
		return renderParam;
	}
}
