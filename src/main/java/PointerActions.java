/** What a click does at a point of the window (FlagHolder.applySelection). */
final class PointerActions {
	/**
	 * Acts at point (x, y) of the window (the canvas offset already added): a click on the minimap
	 * (MinimapFallback's box) walks to the tile it shows there, the minimap's walk packet
	 * (InterfaceLoader.loadInterface, mode 1), whose 13 bytes after the tile and the run flag the
	 * code does not show; this client writes, as shorts, the click's place from the map's middle
	 * (x, y), the camera's yaw, the map's scale and the player's tile (absolute x, y), then the
	 * plane. Elsewhere a click does nothing. Callers pass 15460.
	 */
	static final void handleAt(int guard, int x, int y) {
		Player player = LocalPlayerHolder.localPlayer;
		// Without a local player, or outside the box, nothing happens. The right and bottom edges
		// count as outside.
		if (player == null || x < MinimapFallback.mapX || y < MinimapFallback.mapY || x >= MinimapFallback.mapX + MinimapFallback.mapWidth
				|| y >= MinimapFallback.mapY + MinimapFallback.mapHeight)
			return;
		int dx = x - (MinimapFallback.mapX + MinimapFallback.mapWidth / 2);
		int dy = y - (MinimapFallback.mapY + MinimapFallback.mapHeight / 2);
		// The picture's turn undone: from the box to the picture, 4 pixels a tile, north up.
		double radians = MinimapFallback.angle() * Math.PI / 32768.0;
		float u = (float) (dx * Math.cos(radians) - dy * Math.sin(radians)) * 4096 / MinimapFallback.scale();
		float v = (float) (dx * Math.sin(radians) + dy * Math.cos(radians)) * 4096 / MinimapFallback.scale();
		// The shift applies to the whole sum: the fine position plus the offset, over 512 fine
		// units to a tile.
		OutgoingPacket packet = MenuDispatcher.walkTo(player.x + (int) (u * 128) >> 9, player.z - (int) (v * 128) >> 9, 1);
		// A null packet ends the click with nothing written or sent.
		if (packet == null)
			return;
		// These fields follow walkTo's own in this fixed order: dx, dy, yaw, scale, tile x, tile
		// y, then plane.
		packet.buffer.writeShort(dx, -32466);
		packet.buffer.writeShort(dy, -32466);
		packet.buffer.writeShort(CameraRotation.yaw, -32466);
		packet.buffer.writeShort(MinimapFallback.scale(), -32466);
		packet.buffer.writeShort(player.pathX[0] + MapOrigin.baseX, -32466);
		packet.buffer.writeShort(player.pathY[0] + MapOrigin.lastFlag, -32466);
		packet.buffer.writeByte(player.plane, 127);
		PacketSender.queue((byte) -100, packet);
	}
}
