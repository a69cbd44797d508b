/**
 * Builds merged terrain shapes from scene tiles, tears down world state, and holds the placement
 * and load state of one instance. buildTerrainShapes first negates every positive tile depth. For
 * each tile that is still negative it then grows a run along x (for depthX) or z (for depthZ) over
 * neighbours with equal depth, offset and vertex heights, adds one TerrainShape for the run to
 * LandscapeNode.shapes and flips the run positive so later tiles skip it. clearWorldData destroys
 * ground and secondary tiles, empties entity and transform tables, and uses the toolkit before it
 * sets it to null.
 */
final class TileShapeBuilder {
	/** A scratch matrix of the toolkit (TextureCube.initRenderState). */
	static Rasterizer bufferC;
	/** The game cycle (TimeSource.defaultValue) when the server last sent a counter or timer value. */
	static int tickMark;
	int priority;
	ShapeDefinition shapeData;
	int sizeY;
	int originX;
	int originZ;
	TileData tileData;
	static SceneBuffer buffer = new SceneBuffer();
	SceneEntity owner;
	TerrainData terrainData;
	static int isLoadedCalls;
	int sizeX;
	int rotation;
	static int getSettingCalls;
	/**
	 * isLoaded reports true only for the values 2 and 3.
	 */
	byte loadState;
	static int settingValue = 0;
	static int buildCalls;
	ShapeMap shapeMap;
	static int resetCount;
	static ColorBuffer colorBuffer;
	static final void buildTerrainShapes(int check) {
		if (check != 8390)
			colorBuffer = null;
	// Clears the shapes left by the previous build, up to the old shapeCount, before the count is
	// reset to zero.
	for (int index = 0; ~index > ~ShapeState.shapeCount; index++)
		LandscapeNode.shapes[index] = null;
	buildCalls++;
	ShapeState.shapeCount = 0;
	int plane;
	int x;
	int z;
	// Mark every tile with a positive depth as not yet merged by negating it
	for (plane = 0; ~PlaneInfo.planeCount < ~plane; plane++) {
		for (x = 0; MapConfig.mapWidth > x; x++) {
			for (z = 0; z < MapHeightLimit.limit; z++) {
				SceneTile tile = SocketStreamBuffer.sceneTiles[plane][z][x];
				if (tile != null) {
					// ~d < -1 means d > 0. Tiles with depth zero stay at zero and never start a
					// shape in the second pass.
					if (~tile.depthX < -1)
						tile.depthX *= (short) -1;
					if (tile.depthZ > 0)
						tile.depthZ *= (short) -1;
				}
			}
		}
	}
	for (plane = 0; plane < PlaneInfo.planeCount; plane++) {
		for (x = 0; ~MapConfig.mapWidth < ~x; x++) {
			for (z = 0; MapHeightLimit.limit > z; z++) {
				SceneTile tile = SocketStreamBuffer.sceneTiles[plane][z][x];
				if (tile != null) {
					// True when the plane-0 tile at this column and row links to another tile. In
					// that case the shape's heights are read from plane startPlane + 1 instead of
					// startPlane.
					boolean bridged = (SocketStreamBuffer.sceneTiles[0][z][x] != null && SocketStreamBuffer.sceneTiles[0][z][x].linkedTile != null);
					if (tile.depthX < 0) {
								int startX = x;
						int endX = x;
						int startPlane = plane;
						int endPlane = plane;
								// At x == 0 there is no tile on the lower side, so the neighbour
								// is null there.
								SceneTile neighbour = startX > 0 ? SocketStreamBuffer.sceneTiles[plane][z][startX - 1] : null;
						// A neighbour joins the run only if the vertex on its far side and the
						// vertex beyond it both equal this height (startX-1 and startX-2, or
						// endX+1 and endX+2), so the run stays level.
						int baseHeight = (SceneState.scenes[plane].getTileHeight(x, z, (byte) -38));
						// Extend the run towards lower x while neighbours match
						while (~startX < -1 && neighbour != null && neighbour.depthX < 0 && (~neighbour.depthX == ~tile.depthX) && (~neighbour.offsetX == ~tile.offsetX) && (~baseHeight == ~(SceneState.scenes[plane].getTileHeight(startX - 1, z, (byte) -93))) && (~(startX - 1) >= -1 || (SceneState.scenes[plane].getTileHeight(-2 + startX, z, (byte) -119)) == baseHeight)) {
							startX--;
							neighbour = startX > 0 ? SocketStreamBuffer.sceneTiles[plane][z][startX - 1] : null;
								}
						// At the last column there is no tile beyond, so the neighbour is
						// null there.
						neighbour = endX + 1 < MapConfig.mapWidth ? SocketStreamBuffer.sceneTiles[plane][z][endX + 1] : null;
						// Extend the run towards higher x while neighbours match
						while (~endX > ~MapConfig.mapWidth && neighbour != null && neighbour.depthX < 0 && (~neighbour.depthX == ~tile.depthX) && (~tile.offsetX == ~neighbour.offsetX) && (SceneState.scenes[plane].getTileHeight(endX + 1, z, (byte) -5)) == baseHeight && (MapConfig.mapWidth <= 1 + endX || ~baseHeight == ~(SceneState.scenes[plane].getTileHeight(endX - -2, z, (byte) -92)))) {
							endX++;
							neighbour = 1 + endX < MapConfig.mapWidth ? SocketStreamBuffer.sceneTiles[plane][z][1 + endX] : null;
								}
						// startPlane and endPlane both stay equal to plane in this method, so
						// planeSpan is 1 and each depth is added once.
						int planeSpan = 1 + -startPlane + endPlane;
						int startHeight = (SceneState.scenes[bridged ? 1 + startPlane : startPlane].getTileHeight(startX, z, (byte) -76));
						// tile.depthX is still negative here, so the depth height lies below the
						// base: startHeight 240 with depthX -64 gives 176.
						int startDepthHeight = startHeight + tile.depthX * planeSpan;
						// endX + 1 is the vertex past the last tile, so a run over tiles 3 to 5
						// reads heights at vertices 3 and 6.
						int endHeight = (SceneState.scenes[bridged ? startPlane + 1 : startPlane].getTileHeight(endX + 1, z, (byte) -79));
						int endDepthHeight = endHeight - -(tile.depthX * planeSpan);
						int zPos = z << TileScale.shift;
						int startPos = startX << TileScale.shift;
						int endPos = endX << TileScale.shift;
								// Type 1 is a face along x at a fixed z, shifted by offsetX. For a
								// run from 3 to 5 its x corners are 3 << shift and (5 << shift) +
								// tileUnit, paired with the two base heights and the two depth
								// heights.
								LandscapeNode.shapes[ShapeState.shapeCount++] = (new TerrainShape(1, endPlane, zPos + tile.offsetX, zPos + tile.offsetX, zPos + tile.offsetX, tile.offsetX + zPos, startHeight, endHeight, endDepthHeight, startDepthHeight, startPos,
								       TileScale.tileUnit + endPos, TileScale.tileUnit + endPos, startPos));
						// Flip the merged tiles back so they are not merged again
						for (int p = startPlane; endPlane >= p; p++) {
							// Each tile in the run was checked to be non-null with a negative
							// depthX, so negating it restores a positive value and the outer scan
							// skips it. The current tile is one of them.
							for (int runX = startX; endX >= runX; runX++)
								SocketStreamBuffer.sceneTiles[p][z][runX].depthX *= (short) -1;
							}
						}
					if (tile.depthZ < 0) {
								int startZ = z;
						int endZ = z;
						int startPlane = plane;
						int endPlane = plane;
								// At z == 0 and past the last row there is no tile, so the
								// neighbour is null there.
								SceneTile neighbour = startZ > 0 ? SocketStreamBuffer.sceneTiles[plane][startZ - 1][x] : null;
						// The same level rule as the x run applies along z: the vertices at
						// startZ-1 and startZ-2, or at endZ+1 and endZ+2, must equal this height.
						int baseHeight = (SceneState.scenes[plane].getTileHeight(x, z, (byte) -8));
						// Extend the run towards lower z while neighbours match
						while (~startZ < -1 && neighbour != null && ~neighbour.depthZ > -1 && (neighbour.depthZ == tile.depthZ) && (neighbour.offsetZ == tile.offsetZ) && ((SceneState.scenes[plane].getTileHeight(x, -1 + startZ, (byte) -75)) == baseHeight) && (-1 + startZ <= 0 || baseHeight == (SceneState.scenes[plane].getTileHeight(x, startZ - 2, (byte) -102)))) {
							startZ--;
							neighbour = startZ > 0 ? SocketStreamBuffer.sceneTiles[plane][-1 + startZ][x] : null;
								}
						neighbour = 1 + endZ < MapHeightLimit.limit ? SocketStreamBuffer.sceneTiles[plane][1 + endZ][x] : null;
						// Extend the run towards higher z while neighbours match
						while (endZ < MapHeightLimit.limit && neighbour != null && neighbour.depthZ < 0 && (~neighbour.depthZ == ~tile.depthZ) && neighbour.offsetZ == tile.offsetZ && (baseHeight == (SceneState.scenes[plane].getTileHeight(x, endZ + 1, (byte) -14))) && (~(1 + endZ) <= ~MapHeightLimit.limit || (~baseHeight == ~(SceneState.scenes[plane].getTileHeight(x, 2 + endZ, (byte) -29))))) {
							endZ++;
							neighbour = endZ + 1 < MapHeightLimit.limit ? SocketStreamBuffer.sceneTiles[plane][endZ + 1][x] : null;
								}
						int planeSpan = endPlane + (-startPlane - -1);
						int startHeight = (SceneState.scenes[!bridged ? startPlane : startPlane + 1].getTileHeight(x, startZ, (byte) -54));
						int startDepthHeight = tile.depthZ * planeSpan + startHeight;
						// As with x, endZ + 1 is the vertex past the last tile in the run.
						int endHeight = (SceneState.scenes[!bridged ? startPlane : startPlane + 1].getTileHeight(x, endZ + 1, (byte) -119));
						int endDepthHeight = tile.depthZ * planeSpan + endHeight;
						int startPos = (startZ << TileScale.shift);
						int endPos = ((endZ << TileScale.shift) - -TileScale.tileUnit);
						int xPos = (x << TileScale.shift);
								// Type 2 is a face along z at a fixed x, shifted by offsetZ. Its z
								// corners run from startZ << shift to (endZ << shift) + tileUnit.
								LandscapeNode.shapes[ShapeState.shapeCount++] = (new TerrainShape(2, endPlane, startPos, endPos, endPos, startPos, startHeight, endHeight, endDepthHeight, startDepthHeight, xPos - -tile.offsetZ,
								       tile.offsetZ + xPos, xPos - -tile.offsetZ, tile.offsetZ + xPos));
						// Flip the merged tiles back so they are not merged again
						for (int p = startPlane; p <= endPlane; p++) {
							for (int runZ = startZ; ~runZ >= ~endZ; runZ++)
								SocketStreamBuffer.sceneTiles[p][runZ][x].depthZ *= (short) -1;
							}
						}
					}
				}
			}
	}
	// Set once both passes end, when shapeCount holds the number of shapes built.
	SceneFlags.shapesBuilt = true;
}
	final boolean isLoaded(int check) {
		if (check != 0)
			priority = -64;
	isLoadedCalls++;
	// ~s != -3 means s != 2, and ~s != -4 means s != 3. Any other state, including 0 or 1, counts
	// as not loaded.
	if (~loadState != -3 && ~loadState != -4)
		return false;
	return true;
}
	public static void reset(boolean repeat) {
		// reset(false) sets the same two fields to null, so a true argument only repeats the work.
		if (repeat)
			reset(false);
	colorBuffer = null;
	buffer = null;
}
	static final int getSetting(byte check) {
	if (check != 95)
		settingValue = 86;
	getSettingCalls++;
	return MinimapPainter.currentSetting;
}
	static final void clearWorldData() {
			// groundTiles is indexed [plane][x][z], unlike sceneTiles, which is [plane][z][x].
			// Each tile that is present is destroyed before its cell is cleared.
			if (GroundLayer.groundTiles != null) {
			for (int plane = 0; plane < GroundLayer.groundTiles.length; plane++) {
				for (int x = 0; x < MapConfig.mapWidth; x++) {
					for (int z = 0; z < MapHeightLimit.limit; z++) {
						if (GroundLayer.groundTiles[plane][x][z] != null)
							GroundLayer.groundTiles[plane][x][z].destroy(-125);
							// This null store sits outside the if, so every cell in range is
							// cleared, whether a tile was present or not.
							GroundLayer.groundTiles[plane][x][z] = null;
					}
				}
			}
		}
			GroundLayer.groundTiles = null;
			LightMesh.regions = null;
			if (SecondaryLayer.secondaryTiles != null) {
			for (int plane = 0; plane < SecondaryLayer.secondaryTiles.length; plane++) {
				for (int x = 0; x < MapConfig.mapWidth; x++) {
					for (int z = 0; z < MapHeightLimit.limit; z++) {
						if (SecondaryLayer.secondaryTiles[plane][x][z] != null)
							SecondaryLayer.secondaryTiles[plane][x][z].destroy(-74);
							SecondaryLayer.secondaryTiles[plane][x][z] = null;
					}
				}
			}
		}
			SecondaryLayer.secondaryTiles = null;
			DefaultSceneArray.defaultGrounds = null;
			SocketStreamBuffer.sceneTiles = null;
			SceneState.scenes = null;
			VisibilityMap.emptyBools = null;
			TextureUploader.pointVisibility = null;
			CameraRotation.rowBuffer = null;
			BlockMap.blocked = null;
			client.levelVisibility = null;
			LightManager.reset(0);
			if (ExtraEntityList.extraEntities != null) {
			// Only the first extraCount cells are cleared, and the count is reset only when the
			// array exists.
			for (int index = 0; index < EntityCounts.extraCount; index++)
				ExtraEntityList.extraEntities[index] = null;
			EntityCounts.extraCount = 0;
		}
			SceneStorage.entityCache = null;
			EntityLists.activeEntities = null;
			EntityPool.pooledEntities = null;
			if (AnimatedEntity.entities != null) {
			for (int index = 0; index < AnimatedEntity.entities.length; index++)
				AnimatedEntity.entities[index] = null;
			AnimationState.animatedCount = 0;
		}
			if (EntityQueue.queuedEntities != null) {
			for (int index = 0; index < EntityQueue.queuedEntities.length; index++)
				EntityQueue.queuedEntities[index] = null;
			QueueState.queuedCount = 0;
		}
			if (ObjectTypes.transforms != null) {
			// Clears transforms up to FieldDecoder.state and zeroes the packed entry for each
			// plane, x and z; only then is that count reset.
			for (int index = 0; index < FieldDecoder.state; index++)
				ObjectTypes.transforms[index] = null;
			for (int plane = 0; plane < PlaneInfo.planeCount; plane++) {
				for (int x = 0; x < MapConfig.mapWidth; x++) {
					for (int z = 0; z < MapHeightLimit.limit; z++)
						ConnectionState.packed[plane][x][z] = 0L;
				}
			}
			FieldDecoder.state = 0;
		}
			SceneCleaner.clear((byte) -123);
			Environment.current = Environment.defaults;
			Environment.current.apply(-127);
			TerrainBytes.tileBytes = null;
			LightingNode.tileIntData = null;
			TileShortData.shortData = null;
			if (SlotTable.slots != null) {
			TargetCleaner.release();
			// The toolkit is still used here, so this block must run before the toolkit is set to
			// null below. It drops the toolkit to one thread and attaches thread 0.
			SceneSetup.toolkit.setThreadCount(1);
			SceneSetup.toolkit.attachThread(0);
		}
			if (MaterialCache.materials != null)
			MaterialCache.materials = null;
			SceneSetup.toolkit = null;
}
	/**
	 * Stores placement and load state only; shapeData, tileData, terrainData and shapeMap are left
	 * null here.
	 */
	TileShapeBuilder(byte loadState, int originX, int originZ, int sizeY, int rotation, int sizeX, int priority, SceneEntity owner) {
		this.originZ = originZ;
	this.originX = originX;
	this.priority = priority;
	this.sizeX = sizeX;
	this.loadState = loadState;
	this.rotation = rotation;
	this.sizeY = sizeY;
	this.owner = owner;
}

	/** Shapes the toolkit keeps; CameraController.clearScene drops them when the scene is cleared. */
	static Object shapeCache;
}
