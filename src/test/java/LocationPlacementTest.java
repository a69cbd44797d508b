import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Placing a region's locations in the scene with their collision. */
class LocationPlacementTest {

	@AfterEach
	void restore() {
		// Placement reads these statics, so they are cleared to keep one test's scene out of the
		// next.
		DefinitionStore.locDefinitions = null;
		StartupLoader.preferences = null;
		SceneState.scenes = null;
		SocketStreamBuffer.sceneTiles = null;
	}

	/** A location list: loc id, then its positions (plane, x, z within the 64 by 64 block), shape and rotation. */
	private static byte[] locations(int id, int[][] placements) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(id + 1); // the id, delta-coded from -1
		int position = 0;
		for (int[] placement : placements) {
			// Plane from bit 12 up, x in bits 6 to 11, z in the low six: (0, 10, 20) packs to 10 *
			// 64 + 20 = 660.
			int packed = placement[0] << 12 | placement[1] << 6 | placement[2];
			// Each position is stored as the step from the previous one plus one, so a zero byte
			// can end the list: the first, 660, is written as 661.
			int delta = packed - position + 1;
			// The high bit marks the two-byte form, so delta must stay below 32768.
			out.write(0x80 | delta >> 8); // two-byte smart: 32768 + delta
			out.write(delta & 0xff);
			position = packed;
			// Shape above the low two bits, rotation in them.
			out.write(placement[3] << 2 | placement[4]);
		}
		out.write(0); // end of the positions
		out.write(0); // end of the ids
		return out.toByteArray();
	}

	/**
	 * Places loc 5 at one position (plane, x, z, shape, rotation) of four planes, on its own tile.
	 * A loc with no file takes the defaults: one tile, clip mask 2, blocking walking and ranged
	 * attacks, no model.
	 */
	private static ProfiledTerrainBuilder place(int[] placement, CollisionMap[] maps) {
		DefinitionStore.locDefinitions = new LocDefinitionLoader(null, 0, false, null, null);
		StartupLoader.preferences = new StateOwner((Record) null);
		int[][] heights = new int[65][65];
		SceneState.scenes = new RegionScene[] { new StandInGround(64, 64, 512, heights), new StandInGround(64, 64, 512, heights),
				new StandInGround(64, 64, 512, heights), new StandInGround(64, 64, 512, heights) };
		SocketStreamBuffer.sceneTiles = new SceneTile[4][64][64];
		// Only the loc's own tile exists. Every other tile of the four planes stays null.
		SocketStreamBuffer.sceneTiles[placement[0]][placement[1]][placement[2]] = new SceneTile(placement[0]);
		for (int plane = 0; plane < 4; plane++)
			maps[plane] = ToggleSetting.createCollisionMap(64, 64, 118);
		ProfiledTerrainBuilder builder = new ProfiledTerrainBuilder(4, 64, 64, false);
		StandInToolkit toolkit = new StandInToolkit(null, null, 1, 1);
		try {
			// The finally releases the toolkit even when decoding throws.
			builder.decodeLocationsLite(locations(5, new int[][] { placement }), 0, 1, maps, 0, toolkit);
		} finally {
			toolkit.release((byte) -90);
		}
		return builder;
	}

	@Test
	void placesALocThatCoversTilesAndBlocksThem() {
		CollisionMap[] maps = new CollisionMap[4];
		// Loc 5 of shape 10 (a loc covering its tile) at (10, 20) of plane 0.
		ProfiledTerrainBuilder builder = place(new int[] { 0, 10, 20, 10, 0 }, maps);
		CollisionMap map = maps[0];
		int flags = map.flags[10 - map.originX][20 - map.originY];
		assertEquals(256 | 131072, flags & (256 | 131072), "walking and ranged attacks are blocked");
		assertEquals(0, map.flags[11 - map.originX][20 - map.originY] & 256, "the tile beside it is free");
		assertEquals(0, builder.minLevel, "the lowest level a loc was placed on");
	}

	@Test
	void aDiagonalWallDecorationSitsOffTheTileOnItsDiagonal() {
		// Loc 5 of shape 6 (a wall decoration on a diagonal) at (10, 20), rotation 1.
		place(new int[] { 0, 10, 20, 6, 1 }, new CollisionMap[4]);
		SceneTile tile = SocketStreamBuffer.sceneTiles[0][10][20];
		assertEquals(-33, tile.lowFloor.extentX);
		assertEquals(-33, tile.lowFloor.extentZ);
	}
}
