import static org.junit.jupiter.api.Assertions.*;
import org.junit.jupiter.api.Test;

/** Finding a path to a clicked tile: a route round a wall, and none into a walled-in tile. */
class PathFinderTest {
	private static CollisionMap open(int size) {
		CollisionMap map = new CollisionMap();
		map.width = size;
		map.height = size;
		map.flags = new int[size][size];
		return map;
	}

	@Test
	void walksRoundAWall() {
		CollisionMap map = open(10);
		for (int y = 0; y < 9; y++)
			map.flags[5][y] = 256; // a row of blocked tiles at x 5, open at y 9
		int[] xs = new int[100], ys = new int[100];
		int steps = PathFinder.findPath(-4, 8, 0, xs, 2, false, 0, 2, 2, map, 0, 0, ys, 1, 0);
		// More than six entries, because the route bends round the wall instead of crossing x 5.
		assertTrue(steps > 6);
		assertEquals(8, xs[steps - 1]);
		assertEquals(2, ys[steps - 1]);
		// No step of the route lands on a blocked tile.
		for (int i = 0; i < steps; i++)
			assertNotEquals(256, map.flags[xs[i]][ys[i]]);
	}

	@Test
	void noRouteIntoAWalledTile() {
		CollisionMap map = open(10);
		map.flags[7][5] = 128 | 2 | 8 | 32; // walls on all four sides of (7, 5)
		// -1 means no route was found.
		assertEquals(-1, PathFinder.findPath(-4, 7, 0, new int[100], 5, false, 0, 1, 1, map, 0, 0, new int[100], 1, 0));
	}
}
