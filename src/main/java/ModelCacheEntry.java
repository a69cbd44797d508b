/**
 * What building a loc's model gives: the model, and the shadow renderable drawn under it (null
 * when the loc casts none). RenderContext keeps one that builders reuse.
 *
 * The class also holds two settings of the music player that StartupLoader's loaders and the
 * sound code set when a track is queued.
 */
final class ModelCacheEntry {
	static int mode;
	static int pendingMode;
	ModelRenderer model;
	r renderable;
}
