/**
 * The strength of the light that falls on each tile of the loaded map, indexed [x][y], that mobs
 * standing there are lit with (Player.drawEntity). Null until a map's lighting is built.
 */
final class DiffuseLight {
	static int[][] intensities;

	static final int getIntensity(int x, int y) {
		// Zero while no lighting is built. Otherwise x and y must lie inside the map.
		return intensities != null ? intensities[x][y] : 0;
	}
}
