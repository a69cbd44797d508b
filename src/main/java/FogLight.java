/**
 * The fog colour (0xRRGGBB) of each tile of the loaded map, indexed [x][y], that mobs standing
 * there are drawn with (Player.drawEntity). Null until a map's lighting is built.
 */
final class FogLight {
	static int[][] colours;

	static final int getColour(int x, int y) {
		// x and y must lie inside the table. A null table gives 0, and the top byte is dropped.
		return colours != null ? colours[x][y] & 0xffffff : 0;
	}
}
