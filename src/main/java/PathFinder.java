/**
 * Finds a walking route across a CollisionMap: a breadth-first search over the tiles, stepping
 * to the eight neighbours the map's wall and block bits allow (see CollisionMap.addWallFlags: a
 * tile's west, north, east and south walls are bits 128, 2, 8 and 32, its corners 1, 4, 16 and
 * 64, and a loc or a blocked tile on it sets 256, 131072 or 262144).
 */
final class PathFinder {
	/** The bits that keep any mover off a tile. */
	static final int BLOCKED = 256 | 131072 | 262144;

	/**
	 * Writes the route from (startX, startY) to (destX, destY) for a mover covering size by size
	 * tiles into pathX and pathY, first step first and the destination last, and returns its
	 * number of steps; 0 when the mover is already there. When the destination cannot be reached
	 * and nearest is set, the route ends on the reached tile closest to it instead; otherwise, and
	 * when the route does not fit the arrays, -1. Coordinates are absolute, like the map's. The
	 * destination is a single tile: destSizeX, destSizeY, shape, rotation and blockMask stay 0 for
	 * that, the only kind of target the callers walk to (MovementHelper.moveAlongPath).
	 */
	static final int findPath(int guard, int destX, int destSizeX, int[] pathX, int destY, boolean nearest, int destSizeY,
			int startY, int startX, CollisionMap map, int shape, int rotation, int[] pathY, int size, int blockMask) {
		// A size below 1 is taken as one tile.
		if (size < 1)
			size = 1;
		int width = map.width;
		int height = map.height;
		int fromX = startX - map.originX;
		int fromY = startY - map.originY;
		int toX = destX - map.originX;
		int toY = destY - map.originY;
		// A start off the map, or whose footprint overhangs it, fails before any search.
		if (fromX < 0 || fromY < 0 || fromX + size > width || fromY + size > height)
			return -1;
		// -1 marks an unvisited tile; the start is marked as its own parent.
		int[][] previous = new int[width][height];
		for (int x = 0; x < width; x++)
			java.util.Arrays.fill(previous[x], -1);
		int[] queue = new int[width * height];
		int head = 0;
		int tail = 0;
		previous[fromX][fromY] = fromX << 16 | fromY;
		// Tiles pack as x << 16 | y, so the map's sides must stay below 65536.
		queue[tail++] = fromX << 16 | fromY;
		int endX = -1;
		int endY = -1;
		while (head < tail) {
			int x = queue[head] >> 16;
			int y = queue[head++] & 0xffff;
			// Success means the mover's origin tile is on the destination, whatever the mover's
			// size.
			if (x == toX && y == toY) {
				endX = x;
				endY = y;
				break;
			}
			for (int dx = -1; dx <= 1; dx++) {
				for (int dy = -1; dy <= 1; dy++) {
					int nextX = x + dx;
					int nextY = y + dy;
					// The whole footprint must stay on the map after the step.
					if ((dx != 0 || dy != 0) && nextX >= 0 && nextY >= 0 && nextX + size <= width && nextY + size <= height
							&& previous[nextX][nextY] == -1 && canMove(map.flags, x, y, dx, dy, size)) {
						previous[nextX][nextY] = x << 16 | y;
						queue[tail++] = nextX << 16 | nextY;
					}
				}
			}
		}
		if (endX < 0) {
			if (!nearest)
				return -1;
			// The reached tile nearest the destination, the one fewest steps away among equals.
			int best = Integer.MAX_VALUE;
			for (int i = 0; i < tail; i++) {
				int x = queue[i] >> 16;
				int y = queue[i] & 0xffff;
				int distance = (x - toX) * (x - toX) + (y - toY) * (y - toY);
				if (distance < best) {
					best = distance;
					endX = x;
					endY = y;
				}
			}
		}
		int steps = 0;
		// A first walk back only counts the steps, so a route that is too long writes nothing.
		for (int x = endX, y = endY; x != fromX || y != fromY; steps++) {
			int from = previous[x][y];
			x = from >> 16;
			y = from & 0xffff;
		}
		if (steps > pathX.length || steps > pathY.length)
			return -1;
		int x = endX;
		int y = endY;
		// Filled from the end, so the start is never written and index 0 is the first step.
		for (int i = steps - 1; i >= 0; i--) {
			pathX[i] = x + map.originX;
			pathY[i] = y + map.originY;
			int from = previous[x][y];
			x = from >> 16;
			y = from & 0xffff;
		}
		return steps;
	}

	/** Whether a mover of the given size on (x, y) may take the step (dx, dy). */
	static final boolean canMove(int[][] flags, int x, int y, int dx, int dy, int size) {
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				// Every tile of the footprint must be able to take the step.
				if (!canStep(flags, x + i, y + j, dx, dy))
					return false;
			}
		}
		return true;
	}

	/** Whether a one-tile mover on (x, y) may step to (x + dx, y + dy). */
	static final boolean canStep(int[][] flags, int x, int y, int dx, int dy) {
		// A diagonal needs both straight steps clear, and no wall or corner of the target facing
		// back.
		if (dx != 0 && dy != 0)
			return canStep(flags, x, y, dx, 0) && canStep(flags, x, y, 0, dy)
					&& (flags[x + dx][y + dy] & (BLOCKED | (dx < 0 ? 8 : 128) | (dy < 0 ? 2 : 32) | corner(-dx, -dy))) == 0;
		int mask = BLOCKED;
		if (dx < 0)
			mask |= 8;
		if (dx > 0)
			mask |= 128;
		if (dy < 0)
			mask |= 2;
		if (dy > 0)
			mask |= 32;
		// Stepping east (dx 1) checks BLOCKED and the target's west wall, bit 128.
		return (flags[x + dx][y + dy] & mask) == 0;
	}

	/** The corner bit of a tile on the side (dx, dy) of it: 1 north-west, 4 north-east, 16 south-east, 64 south-west. */
	private static int corner(int dx, int dy) {
		if (dy > 0)
			return dx < 0 ? 1 : 4;
		return dx > 0 ? 16 : 64;
	}
}
