/**
 * The tile y, in world coordinates, of the centre of the loaded area.
 */
final class CenterSetting {
	static int centerY;
}
