/** MaskRaster.createTexture under the name ModelBoundaryEntity.getBounds calls it by. */
final class ShapeRenderable {

	static final CircularBounds createTexture(ModelRenderer model, int z, int x, int y, int guard) {
		// Passes every argument straight through, in the same order.
		return MaskRaster.createTexture(model, z, x, y, guard);
	}
}
