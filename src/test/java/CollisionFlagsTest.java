import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CollisionFlagsTest {

	/**
	 * Builds a size by size grid with every flag zero, so each assertion sees only what the call
	 * under test set.
	 */
	private static CollisionMap map(int size) {
		CollisionMap map = new CollisionMap();
		map.width = size;
		map.height = size;
		map.flags = new int[size][size];
		return map;
	}

	@Test
	void aLocsFootprintIsBlockedAndFreedAgainWhenTurned() {
		CollisionMap map = map(10);
		// a solid loc two tiles wide, reaching past the grid's edge on the last column
		map.markBlockedArea(2, true, false, 3, 1, 2, true);
		assertEquals(256 | 1073741824, map.flags[2][3]);
		assertEquals(256 | 1073741824, map.flags[3][3]);
		assertEquals(0, map.flags[4][3]);
		// On the last column the loc's second tile would fall off the grid; only the tile that
		// fits is checked.
		map.markBlockedArea(9, false, true, 0, 1, 3, true);
		assertEquals(256 | 131072, map.flags[9][0]);
		// the same loc given as one wide and two long, turned a quarter: the same tiles are freed
		map.markRectangle(2, 512, 3, 1, true, 2, 1, false);
		assertEquals(0, map.flags[2][3]);
		assertEquals(0, map.flags[3][3]);
	}

	@Test
	void theFloorFlagIsSetAndClearedOnItsOwnTile() {
		CollisionMap map = map(10);
		// A flag already on the tile shows that clearing takes off the floor bit alone and keeps
		// the rest.
		map.flags[4][5] = 256;
		map.setFloorBlocked(5, (byte) 17, 4);
		assertEquals(256 | 2097152, map.flags[4][5]);
		map.clearFloorBlocked(4, 1, 5);
		assertEquals(256, map.flags[4][5]);
	}
}
