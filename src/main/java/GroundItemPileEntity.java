/**
 * A pile of ground items drawn on its tile: the scene menu gives the options of the items that
 * GroundItems.table holds for the tile (ResourceSub32Sub11.addSceneMenuOptions). The scene shows
 * the model of its top item (the worthiest, first in its pile) on the ground at the tile's
 * centre, unturned, and keeps its entry for the menu's pick (SceneFrame puts a pile in each
 * frame). Its definition id (getHeight) is the item's.
 */
final class GroundItemPileEntity extends SingleModelEntity {
	private final int itemId;

	/** The pile on tile (tileX, tileZ) of level, showing item itemId; its height (y) is the ground's there. */
	GroundItemPileEntity(int level, int tileX, int tileZ, int itemId) {
		// The tile's centre: if tileShift were 7 (tileSize 128), tile 3 would give 384 + 64 = 448.
		super(level, level, (tileX << SceneConstants.tileShift) + (SceneConstants.tileSize >> 1), 0,
				(tileZ << SceneConstants.tileShift) + (SceneConstants.tileSize >> 1), tileX, tileX, tileZ, tileZ);
		this.itemId = itemId;
	}

	/** The top item's model, placed where the pile lies. */
	@Override
	final ModelRenderer model(RenderContext toolkit, int flags, Rasterizer matrix) {
		ModelRenderer model = DefinitionStore.itemDefinitionLoader.getItemDefinition(itemId, 25928).getModel(toolkit, null, null, 0,
				0, 93, 1, flags, 0);
		// Placed only when the model exists; a null is passed back for the caller to allow for.
		if (model != null)
			matrix.shiftPixels(x, y, z);
		return model;
	}

	@Override
	final int getHeight(int key) {
		// The item id is the pile's definition id.
		return itemId;
	}

	/** Its model shares no normals with its neighbours'. */
	@Override
	final void renderTo(int heightOffset, SceneEntity other, byte guard, int offsetX, int offsetZ, RenderContext toolkit, boolean flag) {
	}

	@Override
	final void resetHighDetail(int guard) {
	}

	@Override
	final void drawOverlay(RenderContext toolkit, byte guard) {
	}

	@Override
	final int getClipCheck(boolean skip) {
		// 0 here, where a graphic returns -20.
		return 0;
	}
}
