/** TextLookup.rotateQuarter under the name the map builder calls it by (a light's x in a turned chunk). */
final class SubTileRotation {
	static final int rotateQuarter(int x, int rotation, int z, byte guard) {
		// The arguments are passed straight through in the same order.
		return TextLookup.rotateQuarter(x, rotation, z, guard);
	}
}
