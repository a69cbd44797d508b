/**
 * The size of the scene in 8x8-tile chunks and the toolkit it was set up for.
 */
final class SceneSetup {
	static int chunksX;
	static int chunksY;
	static RenderContext toolkit;

	/** Sets the scene up for toolkit. Every caller passes 1. */
	static final void init(int chunksY, RenderContext toolkit, int guard, int chunksX) {
		// chunksY comes before chunksX in the parameters; guard is not read.
		SceneSetup.chunksX = chunksX;
		SceneSetup.chunksY = chunksY;
		SceneSetup.toolkit = toolkit;
	}
}
