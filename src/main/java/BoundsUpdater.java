/** Fits the bounds of a scene entity's model again after the model changed (MaskRaster.createTexture makes them). */
final class BoundsUpdater {
	/** Sets bounds to model's extents about fine position (x, y, z). Callers pass true. */
	static final void update(boolean guard, int x, ModelRenderer model, CircularBounds bounds, int z, int y) {
		// The model's extents are read fresh on each call, so call this after every model change.
		bounds.setBounds(768, model.RA(), model.fa(), model.EA(), x, model.na(), y, model.V(), z, model.G(), model.HA());
	}
}
