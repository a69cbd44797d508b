/**
 * The tile x, in world coordinates, of the centre of the loaded area.
 */
final class MapCenter {
	static int centerX;
}
