/**
 * The world tile at the south-west corner of the loaded map: baseX along x and lastFlag along y.
 * Scene coordinates are world coordinates minus these.
 */
final class MapOrigin {
	static int baseX;
	static int lastFlag;
}
