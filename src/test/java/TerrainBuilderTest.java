import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Decoding a region's tiles, and building the ground's shapes, blends and colours from them. */
class TerrainBuilderTest {

	/** A terrain builder with no loc handling, which the tile jobs do not need. */
	static final class Builder extends TerrainBuilder {
		Builder(int planes, int sizeX, int sizeZ, boolean dummy, OverlayLoader overlays, UnderlayLoader underlays) {
			super(planes, sizeX, sizeZ, dummy, overlays, underlays);
		}

		/**
		 * The loc hooks do nothing, because only tiles are decoded and built here.
		 */
		@Override Interface13 findLocation(int tileX, int locCode, int typeCode, int actionCode, int level) { return null; }
		@Override void addLocation(int tileZ, int regionX, byte flags, CollisionMap map, int actionCode, RenderContext rc, int level) {}
		@Override void decodeTileData(int regionY, int z, int x, RenderContext rc, Streams buffer, int[] cheatCoords) {}
		@Override void addSceneObject(CollisionMap map, int overrideId, RenderContext rc, int dummy, int level, int locId, int x, int plane, int z, int rotation, int type) {}
		@Override void decodeLocations(int check, int chunkZ, int baseX, byte[] data, RenderContext rc, CollisionMap[] maps, int baseZ, int level, int rotation, int chunkX, int sourceLevel) {}
		@Override void smoothOverlays(boolean skip, byte resetMode, RenderContext rc) {}
		@Override void decodeLocationsLite(byte[] data, int xBase, int check, CollisionMap[] maps, int yBase, RenderContext rc) {}
		@Override void decodeTileRegion(RenderContext rc, int chunkX, byte check, int baseX, int level, int chunkZ, int baseZ, int[] cheatCoords, int rotation, int sourceLevel, Streams buffer) {}
	}

	/** A ground that keeps the tiles it is given. */
	static final class RecordingGround extends RegionScene {
		final List<int[]> tiles = new ArrayList<>();
		final List<int[]> colours = new ArrayList<>();
		final List<int[]> corners = new ArrayList<>();

		RecordingGround(int sizeX, int sizeZ, int[][] heights) {
			super(sizeX, sizeZ, 512, heights);
		}

		@Override
		void renderBlock(int tileX, int tileZ, int[] vertexX, int[] heightOffsets, int[] vertexZ, int[] offsets, int[] a,
				int[] b, int[] c, int[] colours, int[] blendColours, int[] textures, int[] scales, int key1, int key2,
				int key3, boolean flat) {
			// renderBlock receives one colour per triangle, so the length of colours is the
			// triangle count.
			tiles.add(new int[] { tileX, tileZ, colours.length });
			this.colours.add(colours);
			// The a, b and c corner indices of each triangle are flattened in order.
			int[] points = new int[a.length * 3];
			for (int i = 0; i < a.length; i++) {
				points[3 * i] = a[i];
				points[3 * i + 1] = b[i];
				points[3 * i + 2] = c[i];
			}
			corners.add(points);
		}

		@Override
		void drawBlock(int tileX, int tileZ, int[] vertexX, int[] heightOffsets, int[] vertexZ, int[] offsets, int[] colours,
				int[] blendColours, int[] textures, int[] scales, int key1, int key2, int key3, boolean flat) {
			// drawBlock receives one colour per corner, three per triangle, so the length is
			// divided by 3.
			tiles.add(new int[] { tileX, tileZ, colours.length / 3 });
			this.colours.add(colours);
		}

		@Override void paintLayer(r renderable, int x, int y, int z, int size, boolean flag) {}
		@Override boolean canPlace(r renderable, int x, int y, int z, int size, boolean flag) { return false; }
		@Override void applyOverlay(Light overlay, int[] values) {}
		@Override void setTileFlag(int x, int y, int z) {}
		@Override void buildFlags(int x, int y, int z, boolean[][] visible, boolean flag, int mode) {}
		@Override void shadeTile(int x, int y) {}
		@Override void markVisible(int x, int y, int z, int width, int height, int depth, int level, boolean[][] visible) {}
		@Override r createLayer(int x, int y, r renderable) { return null; }
		@Override void applyFlags(int x, int y, int z, boolean[][] visible, boolean flag, int mode, int size) {}
		@Override void drawOverlay(r renderable, int x, int y, int z, int size, boolean flag) {}
		@Override void flushBuffers() {}
	}

	@AfterEach
	void restore() {
		// These statics are set by the tests, so they are cleared to keep one test's scene from
		// reaching the next.
		GroundBlending.enabled = false;
		SceneState.scenes = null;
		SocketStreamBuffer.sceneTiles = null;
	}

	/** A 64 by 64 region of one plane: every tile ends at once except those given. */
	private static byte[] region(int[][] special) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Tiles are written with x in the outer loop and z in the inner, 4096 tiles in all, each a
		// single 0 byte unless given.
		for (int x = 0; x < 64; x++) {
			for (int z = 0; z < 64; z++) {
				int[] codes = null;
				for (int[] tile : special)
					if (tile[0] == x && tile[1] == z)
						codes = tile;
				// The first two entries of a special tile are its position; the rest are its
				// bytes.
				if (codes == null)
					out.write(0);
				else
					for (int i = 2; i < codes.length; i++)
						out.write(codes[i]);
			}
		}
		return out.toByteArray();
	}

	@Test
	void decodesTheHeightsOfARegionsTiles() {
		Builder builder = new Builder(1, 64, 64, true, null, null);
		// Tile (3, 5) gives height 10 (opcode 1); tile (4, 6) sets overlay 1 with shape 1 (opcode 7)
		// and underlay 2 (opcode 84) before it ends with the default height.
		byte[] data = region(new int[][] { { 3, 5, 1, 10 }, { 4, 6, 7, 1, 84, 0 } });
		Streams stream = new Streams(data);
		builder.readRegionTiles(0, null, 0, 0, 0, (byte) 18, stream);
		assertEquals(data.length, stream.position, "every tile's bytes are read");
		// Heights are 32 units per step of the map's value.
		assertEquals(320, builder.heights[0][3][5]);
		// Tile (4, 6) has no height opcode, so it keeps 0.
		assertEquals(0, builder.heights[0][4][6]);
	}

	/** Underlay 0 green, overlay 0 blue: one file each in config groups 1 and 4. */
	private static FileSystem floors() {
		return new TestArchive().put(1, 0, new byte[] { 1, 0, (byte) 0xff, 0, 0 }).put(4, 0, new byte[] { 1, 0, 0, (byte) 0xff, 0 })
				.fileSystem();
	}

	@Test
	void buildsTheGroundsShapesWithTheirOverlayAndBlendedUnderlayColours() {
		FileSystem config = floors();
		// Both loaders read from the same config archive.
		Builder builder = new Builder(1, 64, 64, true, new OverlayLoader(null, 0, config), new UnderlayLoader(null, 0, config));
		// Tile (3, 5) is all underlay 0 (opcode 82); tile (4, 6) is shape 1 (opcode 6) with overlay
		// 0: half overlay, half underlay.
		builder.readRegionTiles(0, null, 0, 0, 0, (byte) 18,
				new Streams(region(new int[][] { { 3, 5, 82, 0 }, { 4, 6, 6, 1, 82, 0 } })));
		// The ground uses plane 0's decoded heights as its corner heights.
		RecordingGround ground = new RecordingGround(64, 64, builder.heights[0]);
		SceneState.scenes = new RegionScene[] { ground };
		// Built tiles are stored in sceneTiles, so plane 0 must exist at 64 by 64.
		SocketStreamBuffer.sceneTiles = new SceneTile[1][64][64];
		builder.buildTiles(-31060, null, null, null);

		// Of the 4096 tiles, only the two with a floor are drawn.
		assertEquals(2, ground.tiles.size());
		int greenHsl = blended(0x00ff00);
		// The plain tile: two underlay triangles in the blended green.
		assertArrayEquals(new int[] { 3, 5, 2 }, ground.tiles.get(0));
		assertArrayEquals(new int[] { greenHsl, greenHsl }, ground.colours.get(0));
		assertArrayEquals(new int[] { 2, 0, 6, 4, 2, 6 }, ground.corners.get(0));
		// Shape 1: the overlay's triangle first, in its colour, then the underlay's.
		assertArrayEquals(new int[] { 4, 6, 2 }, ground.tiles.get(1));
		// The overlay's triangle keeps its own colour unblended, while the underlay's is blended.
		assertArrayEquals(new int[] { TheoraDecoder.rgbToHsl((byte) -100, 0x0000ff), greenHsl }, ground.colours.get(1));
		assertNotNull(SocketStreamBuffer.sceneTiles[0][4][6], "a built tile is in the scene");
	}

	/** The colour a tile takes when only underlays of this RGB colour are within five tiles. */
	private static int blended(int rgb) {
		UnderlayDefinition underlay = new UnderlayDefinition();
		underlay.colour = rgb;
		underlay.computeBlend();
		// Hue is weighted by chroma and scaled by 256. When a window holds only one underlay
		// colour, the blend gives back that colour.
		return ColourUtil.packHsl(256 * underlay.weightedHue / underlay.chroma, underlay.lightness, -25901,
				underlay.saturation);
	}

	@Test
	void blendsNeighbouringUnderlaysAcrossTheWindow() {
		FileSystem config = new TestArchive().put(1, 0, new byte[] { 1, 0, (byte) 0xff, 0, 0 })
				.put(1, 1, new byte[] { 1, (byte) 0xff, 0, 0, 0 }).put(4, 0, new byte[] { 0 }).fileSystem();
		Builder builder = new Builder(1, 64, 64, true, new OverlayLoader(null, 0, config), new UnderlayLoader(null, 0, config));
		// Green (underlay 0) at (10, 10) and (13, 10), red (underlay 1) at (16, 10): the first
		// tile's window of five tiles each way holds no red, the last one's holds a green.
		builder.readRegionTiles(0, null, 0, 0, 0, (byte) 18,
				new Streams(region(new int[][] { { 10, 10, 82, 0 }, { 13, 10, 82, 0 }, { 16, 10, 83, 0 } })));
		RecordingGround ground = new RecordingGround(64, 64, builder.heights[0]);
		SceneState.scenes = new RegionScene[] { ground };
		SocketStreamBuffer.sceneTiles = new SceneTile[1][64][64];
		builder.buildTiles(-31060, null, null, null);

		assertEquals(blended(0x00ff00), ground.colours.get(0)[0]);
		// Index 2 is the third tile drawn, the red one at (16, 10).
		int mixed = ground.colours.get(2)[0];
		assertNotEquals(blended(0xff0000), mixed);
		assertNotEquals(blended(0x00ff00), mixed);
		// The packed hue is held in the bits from 10 upward.
		assertTrue((mixed >> 10) > 0 && (mixed >> 10) < (blended(0x00ff00) >> 10), "the hue lies between red's and green's");
	}

	@Test
	void blendedGroundCutsShapesIntoWholeTriangles() {
		FileSystem config = floors();
		Builder builder = new Builder(1, 64, 64, true, new OverlayLoader(null, 0, config), new UnderlayLoader(null, 0, config));
		builder.readRegionTiles(0, null, 0, 0, 0, (byte) 18, new Streams(region(
				new int[][] { { 20, 20, 82, 0 }, { 21, 20, 2 + 4 * 9, 1, 82, 0 }, { 22, 20, 82, 0 } })));
		RecordingGround ground = new RecordingGround(64, 64, builder.heights[0]);
		SceneState.scenes = new RegionScene[] { ground };
		SocketStreamBuffer.sceneTiles = new SceneTile[1][64][64];
		// Blending is switched on for this test only, and restore switches it off again.
		GroundBlending.enabled = true;
		builder.buildTiles(-31060, null, null, null);

		assertEquals(3, ground.tiles.size());
		for (int[] colours : ground.colours)
			assertEquals(0, colours.length % 3, "three corners to a triangle");
		// Shape 9 blended: three overlay triangles and five underlay ones, plus any split sides.
		assertTrue(ground.tiles.get(1)[2] >= 8);
		// The first colour is the overlay's, and it is not blended.
		assertEquals(TheoraDecoder.rgbToHsl((byte) -100, 0x0000ff), ground.colours.get(1)[0]);
	}

	@Test
	void wallShadowsOnTheAreasEdgesMakeTheirShapes() {
		// This builds one plane of 104 by 104 tiles.
		Scene.init(null, 0, 9, 1, 104, 104, 25, false, false);
		MapConfig.mapWidth = 104;
		SceneInit.setPlane(0);
		// The heights are 105 by 105, one more corner than tiles on each side.
		LightMesh.regions[0] = new RecordingGround(104, 104, new int[105][105]);
		SceneState.scenes = LightMesh.regions;
		// One wall side on each edge: the first and last row (along x) and column (along z).
		ResetRender.addWallSide(0, 16, 5, 0, 1, false, 0);
		ResetRender.addWallSide(0, 16, 7, 103, 1, false, 0);
		ResetRender.addWallSide(0, 16, 0, 9, 2, false, 0);
		ResetRender.addWallSide(0, 16, 103, 9, 2, false, 0);
		TileShapeBuilder.buildTerrainShapes(8390);
		// Each wall side on an edge gives one shape, so four in all.
		assertEquals(4, ShapeState.shapeCount);
	}
}
