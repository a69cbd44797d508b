/**
 * Dispatches scene-level actions through static methods chosen by a code argument. An input range
 * is drawn by one of two routines depending on clip bounds, a timed entry's timeout is refreshed,
 * and texture data is applied to a scene object according to its runtime type.
 */
final class ClickDispatcher {
	int originX;
	int originY;
	static int instanceCount = 0;
	static int entityDispatchCount;
	static TileVertexBuffer tileVertexBuffer = new TileVertexBuffer();
	int slotIndex;
	static int queueCount;
	static int clickCount;

	public static void clearCacheStore(int check) {
		tileVertexBuffer = null;
		if (check != -2)
			tileVertexBuffer = null;
	}

	static final void dispatchInput(int startX, byte code, int plane, 
		int endX, int endY, int startY) {
		if (code == -87) {
			clickCount++;
			// inside the clip bounds the unclipped routine is used
			if (~endX <= ~RasterClip.minX
				&& WidgetDecoder.timeout >= endY
				&& startX >= ClipMinY.clipTop
				&& RasterClip.maxY >= startY)
				OverlayColorLookupRanged.drawRange(startY, plane, false, endY, endX,
					startX);
			else
				TextureImageOperation.fillRows(endX, false, startX, endY, startY,
					plane);
		}
	}

	static final void sendPacket(int slot, int check) {
		queueCount++;
		// Only check -6746 does any work; it looks up the entry for the slot and refreshes its
		// timeout with 0.
		if (check == -6746) {
			TimedEntry node = TimedEntry
				.lookup(53, slot, 11);
			node.refreshTimeout(0);
		}
	}

	static final void dispatchToObject(int rotation, int x, int tileZ, int y, 
		byte code, TextureData textureData) {
		if (code < -12) {
			entityDispatchCount++;
			// ~x <= -2 means x >= 1, so x and y must lie at least one tile inside each map edge;
			// with a mapSize of 104, x may run from 1 to 102.
			if (~x <= -2 && y >= 1 && x <= ByteStore.mapSize - 2
				&& y <= -2 + SceneSize.mapLength
				&& SocketStreamBuffer.sceneTiles != null) {
				SceneEntity sceneObject = TileObjects
					.getObject(x, 7, y, tileZ, rotation);
				if (sceneObject != null) {
					// A LocationEntity is only marked for a bounds update, and a DecorationEntity
					// gets applyEffect; wall and ground decorations get applyTexture, and any
					// other type is left unchanged.
					if (sceneObject instanceof LocationEntity)
						((LocationEntity) sceneObject)
							.setBoundsDirty((byte) -65, textureData);
					else if (!(sceneObject instanceof DecorationEntity)) {
						if (sceneObject instanceof WallDecoration)
							((WallDecoration) sceneObject)
								.applyTexture(textureData, true);
						else if (sceneObject instanceof GroundDecoration)
							((GroundDecoration) sceneObject)
								.applyTexture(false, textureData);
					} else
						((DecorationEntity) sceneObject)
							.applyEffect(textureData, (byte) -118);
				}
			}
		}
	}

	public ClickDispatcher() {
		/* empty */
	}
}
