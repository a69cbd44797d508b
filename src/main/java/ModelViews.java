/**
 * The matrix interface models are placed with (TextureSprite.drawWidgetTree), made with the
 * toolkit (PacketHandler), and the model views of components that show a model by a view's id
 * (model types 8 and 9): the look of a player's body kept by id, which a server packet sets.
 */
final class ModelViews {
	static Rasterizer sceneMatrix;
	static TrigTable entries = new TrigTable(16);

	/** The view with the id, or null while none is set. Callers pass false and Integer.MIN_VALUE. */
	static final ItemAppearance lookupEntry(int id, boolean flag, int guard) {
		// The lookup goes by id alone; flag and guard play no part. It returns null while no view
		// has this id.
		return (ItemAppearance) entries.get(0, id);
	}
}
