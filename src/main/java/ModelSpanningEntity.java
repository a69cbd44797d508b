/**
 * A loc covering a rectangle of tiles that is drawn from one model; walls merge their normals with
 * it (ModelBoundaryEntity.renderTo).
 */
abstract class ModelSpanningEntity extends TileSearch {
	/**
	 * The one model drawn for the whole rectangle; walls read it to merge their normals.
	 */
	ModelRenderer model;

	ModelSpanningEntity(int level, int size, int rotation, int objectIndex, int objectType, int minX, int maxX,
			int minY, int maxY, boolean inverted, byte walkMode) {
		super(level, size, rotation, objectIndex, objectType, minX, maxX, minY, maxY, inverted, walkMode);
	}
}
