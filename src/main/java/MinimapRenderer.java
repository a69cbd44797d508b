/**
 * Where the minimap (or the compass drawn the same way) goes this frame: the component and its
 * place on the canvas, kept by prepare for the map's drawing (TextureSprite.drawWidgetTree, which
 * draws it at once with MinimapFallback unless interfaces are being drawn the alternate way).
 */
final class MinimapRenderer {
	static ObjectDefinition component;
	static int x;
	static int y;

	/** Callers pass -104. */
	static final void prepare(ObjectDefinition widget, int drawY, int guard, int drawX) {
		// This only stores the values, and they stay until the next prepare.
		component = widget;
		x = drawX;
		y = drawY;
	}

	/**
	 * Draws the walls of tile (x, y) of level onto the minimap being built, as lines along the
	 * edges they close (SceneEntity.flags: 1 west, 2 north, 4 east, 8 south) of the 4 by 4 pixel
	 * square at (pixelX, pixelY), north at its top: doorColour for the walls of locs that have
	 * options, wallColour for the others (SizedGlTexture.buildMinimapTexture). Callers pass 0.
	 */
	static final void drawTile(RenderContext toolkit, int guard, int y, int x, int doorColour, int level, int pixelY,
			int wallColour, int pixelX) {
		// Tiles are indexed by level, then x, then y; an empty tile has no walls to draw.
		SceneTile tile = SocketStreamBuffer.sceneTiles[level][x][y];
		if (tile == null)
			return;
		// Both wall slots of the tile are drawn, and either may be null.
		drawWall(toolkit, tile.floor, doorColour, wallColour, pixelX, pixelY);
		drawWall(toolkit, tile.secondaryFloor, doorColour, wallColour, pixelX, pixelY);
	}

	private static void drawWall(RenderContext toolkit, FloorRenderable wall, int doorColour, int wallColour, int pixelX,
			int pixelY) {
		if (wall == null)
			return;
		LocDefinition definition = DefinitionStore.locDefinitions.getDefinition(0, wall.getHeight(5875));
		// A loc counts as having options when its interaction type is above 0; a loc with no
		// definition gets wallColour.
		int colour = definition != null && definition.interactionType > 0 ? doorColour : wallColour;
		if ((wall.flags & 1) != 0)
			toolkit.fillRectImpl(pixelX, pixelY, 1, 4, colour, 0);
		if ((wall.flags & 2) != 0)
			toolkit.fillRectImpl(pixelX, pixelY, 4, 1, colour, 0);
		// East and south lines sit at offset 3, the last column or row of the 4-pixel square.
		if ((wall.flags & 4) != 0)
			toolkit.fillRectImpl(pixelX + 3, pixelY, 1, 4, colour, 0);
		if ((wall.flags & 8) != 0)
			toolkit.fillRectImpl(pixelX, pixelY + 3, 4, 1, colour, 0);
	}
}
