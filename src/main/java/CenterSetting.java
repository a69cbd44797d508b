/**
 * The chunk y (8 tiles a chunk), in world coordinates, of the centre of the loaded area.
 */
final class CenterSetting {
	static int centerY;
}
