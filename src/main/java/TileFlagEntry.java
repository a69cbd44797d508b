/**
 * Holds one linked entry of tile data: an id, a byte-narrowed position, layer and extent, and
 * height and flag arrays kept by reference.
 */
final class TileFlagEntry extends DualLinkNode {

	int id;
	byte z;
	byte x;
	byte extent;
	short[] heights;
	byte[] flags;
	byte layer;

	TileFlagEntry(int minX, int maxZ, int count, int layerIn, int extentIn, short[] heightsIn, byte[] flagsIn) {
		x = (byte) minX;
		z = (byte) maxZ;
		id = count;
		layer = (byte) layerIn;
		extent = (byte) extentIn;
		heights = heightsIn;
		flags = flagsIn;
	}
}
