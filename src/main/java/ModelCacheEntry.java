/**
 * What building a loc's model gives: the model, and the shadow renderable drawn under it (null
 * when the loc casts none). RenderContext keeps one that builders reuse.
 *
 * The class also holds two ints that GlobalState.resetGlobalState and
 * HostDependentStateHandler.initialiseSceneSource store with the archive and ids they are given.
 */
final class ModelCacheEntry {
	static int mode;
	static int pendingMode;
	ModelRenderer model;
	r renderable;
}
