/**
 * A Vorbis mapping for one channel: which floor and residue each submap uses, and which submap
 * the channel takes (floorSubmap). The setup is read through VorbisDecoder's bit reader as the
 * constructor runs; coupling steps name no channels when there is only one, so they take no bits.
 */
final class Mapping {
	int submapCount = 1;
	int floorSubmap;
	int[] submapFloors;
	int[] submapResidues;

	Mapping() {
		int type = VorbisDecoder.readBits(16);
		if (type != 0) {
			// Only mapping type 0 is understood; any other type throws and stops the setup.
			throw new IllegalArgumentException("mapping type " + type);
		}
		if (VorbisDecoder.readBit() != 0) {
			submapCount = VorbisDecoder.readBits(4) + 1;
		}
		if (VorbisDecoder.readBit() != 0) {
			// The coupling step count; with one channel each step's channel fields take no bits,
			// so only this is read.
			VorbisDecoder.readBits(8);
		}
		// The setup's two reserved bits, skipped.
		VorbisDecoder.readBits(2);
		if (submapCount > 1) {
			floorSubmap = VorbisDecoder.readBits(4);
		}
		submapFloors = new int[submapCount];
		submapResidues = new int[submapCount];
		for (int k = 0; k < submapCount; k++) {
			// The submap's time config byte, which Vorbis discards.
			VorbisDecoder.readBits(8);
			submapFloors[k] = VorbisDecoder.readBits(8);
			submapResidues[k] = VorbisDecoder.readBits(8);
		}
	}
}
