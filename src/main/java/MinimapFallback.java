/**
 * Draws the minimap's box (or the compass's) when it is drawn with the rest of the interface
 * (TextureSprite.drawWidgetTree): the minimap is the picture of the area built with it
 * (Minimap.sprite, SizedGlTexture.buildMinimapTexture: 4 pixels a tile, north up, 48 pixels of
 * margin round the map's 104 tiles), turned with the camera's yaw (CameraRotation.yaw, 16384 a
 * turn) round the local player and scaled by 256 + client.zoomLevel, with the players and npcs in
 * view as dots (npcs yellow, players white, the local player a white square in the middle); the
 * compass is a needle pointing north, turned with the map. Black fills what has no picture.
 */
final class MinimapFallback {
	/** The minimap's box on the canvas, as it was last drawn (PointerActions walks by it). */
	static int mapX;
	static int mapY;
	static int mapWidth;
	static int mapHeight;

	/** The angle of the picture as CacheEntry turns it: the camera's yaw the other way, 65536 a turn. */
	static final int angle() {
		// The yaw's 16384 a turn becomes 65536 and is negated. A yaw of 4096 gives 49152.
		return -(CameraRotation.yaw << 2) & 0xffff;
	}

	/** The scale of the picture as CacheEntry draws it: 4096 its own size. */
	static final int scale() {
		// Zoom 0 gives 4096, the picture's own size.
		return 16 * (256 + client.zoomLevel);
	}

	/* The box's shape, whole rows, that the picture is drawn through (the GL toolkit needs one). */
	private static PixelTarget boxShape;
	private static RenderContext shapeToolkit;
	private static int shapeWidth;
	private static int shapeHeight;

	private static PixelTarget boxShape(RenderContext toolkit, int width, int height) {
		// Rebuilt only when the toolkit or the box size changes.
		if (boxShape == null || shapeToolkit != toolkit || shapeWidth != width || shapeHeight != height) {
			int[] widths = new int[height];
			java.util.Arrays.fill(widths, width);
			boxShape = toolkit.createTarget(width, height, new int[height], widths);
			shapeToolkit = toolkit;
			shapeWidth = width;
			shapeHeight = height;
		}
		return boxShape;
	}

	/**
	 * Draws the width by height box at (x, y); compass tells which of the two boxes it is; callers
	 * pass false for flag.
	 */
	static final void draw(int height, int y, int x, boolean flag, boolean compass, int width) {
		RenderContext toolkit = GraphicsHolder.graphics;
		toolkit.setRegion(x, y, x + width, y + height);
		toolkit.fillRectImpl(x, y, width, height, 0xff000000, 0);
		Player player = LocalPlayerHolder.localPlayer;
		// 32768 units are half a turn, π radians.
		double radians = angle() * Math.PI / 32768.0;
		float sin = (float) Math.sin(radians);
		float cos = (float) Math.cos(radians);
		int centreX = x + width / 2;
		int centreY = y + height / 2;
		if (compass) {
			int radius = Math.min(width, height) / 2 - 2;
			toolkit.drawSpanImplB(centreX, centreY, centreX + (int) (-sin * radius), centreY + (int) (-cos * radius), 0xffff0000, 0);
			toolkit.drawSpanImplB(centreX, centreY, centreX + (int) (sin * radius / 2), centreY + (int) (cos * radius / 2), 0xffffffff, 0);
			return;
		}
		// Kept before the null-player return, so a press is tested against the box even with no
		// player. The compass never sets it.
		mapX = x;
		mapY = y;
		mapWidth = width;
		mapHeight = height;
		if (player == null)
			return;
		if (Minimap.sprite != null)
			Minimap.sprite.drawTexturedRotated(centreX, centreY, 48 + player.x / 128.0F, 464 - player.z / 128.0F, scale(), angle(), boxShape(toolkit, width, height), x, y);
		for (int i = 0; i < NpcUpdateCount.count; i++) {
			NpcNode node = (NpcNode) GlobalTables.npcTable.get(95, NpcUpdateList.indices[i]);
			if (node != null)
				dot(toolkit, node.npc, player, centreX, centreY, sin, cos, 0xffffff00);
		}
		for (int i = 0; i < EntityNode.unusedCounter; i++) {
			Player other = DoublyLinkedList.playersArray[LocalPlayerList.indices[i]];
			if (other != null && other != player)
				dot(toolkit, other, player, centreX, centreY, sin, cos, 0xffffffff);
		}
		// The local player is a 3 by 3 square centred on the box.
		toolkit.fillRectImpl(centreX - 1, centreY - 1, 3, 3, 0xffffffff, 0);
	}

	/* A dot for entity where the picture shows its place, turned and scaled as the picture is. */
	private static void dot(RenderContext toolkit, SceneEntity entity, Player player, int centreX, int centreY, float sin, float cos, int colour) {
		// World units divide by 128 into tiles, then scale as the picture does. At zoom 0, 256
		// units east gives 2 pixels. z is flipped so north is up.
		float u = (entity.x - player.x) / 128.0F * scale() / 4096;
		float v = (player.z - entity.z) / 128.0F * scale() / 4096;
		int dotX = centreX + (int) (u * cos + v * sin);
		int dotY = centreY + (int) (v * cos - u * sin);
		toolkit.fillRectImpl(dotX - 1, dotY - 1, 3, 3, colour, 0);
	}
}
