/**
 * How an actor is rendered and moves (group 32 of the config archive, by id; DefinitionCache
 * loads and caches them): the eight movement animations, the footprint and anchor the model is
 * tilted over, the range of that tilt, whether a shadow is drawn, and how worn items map onto the
 * body and are moved and turned per part.
 *
 * The stored form is a list of opcodes, each followed by its values, ended by opcode 0:
 * 1: eight animation ids (unsigned shorts, 65535 for none); 2: footprint width and length
 * (unsigned shorts); 3: anchor x and z (signed shorts); 4: pitch and roll range (unsigned
 * shorts); 5: no shadow; 6: a part count (unsigned byte), then per transformed part its index
 * (unsigned byte) and six signed shorts (translate x, y, z, rotate x, y, z), ended by index 255;
 * 7: a slot count (unsigned byte), then per slot the index of the worn item it takes (unsigned
 * byte, 255 for none).
 *
 * The class also holds the font-metrics loader, the width of the open menu and the texture
 * loader that interface item searches draw with.
 */
final class CacheEntry2 {
	/* Width of the open menu, in pixels. */
	static int listWidth;
	DefinitionCache owner;
	/* The movement animations: slotA to slotD walking, slotE to slotH running; -1 for none. */
	int slotA = -1;
	int slotB = -1;
	int slotC = -1;
	int slotD = -1;
	int slotE = -1;
	int slotF = -1;
	int slotG = -1;
	int slotH = -1;
	int footprintWidth;
	int footprintLength;
	int anchorX;
	int anchorZ;
	int pitchRange;
	int rollRange;
	boolean castsShadow = true;
	int[][] partTransforms;
	int[] slotSources;
	/*
	 * Second offsets per part, as partTransforms, that a projectile leaving that part also rises
	 * by (SceneOpcodes.handleSceneOpcode); no stored form of them is known, so they stay null.
	 */
	int[][] extraSlotOffsets;

	/**
	 * True when the animation is one of the movement animations of this configuration.
	 */
	final boolean allowsAnimation(int guard, int animation) {
		// Unset slots are also -1, so -1 must be rejected here or it would match them.
		if (animation == -1) {
			return false;
		}
		return animation == slotA || animation == slotB || animation == slotC || animation == slotD || animation == slotE
				|| animation == slotF || animation == slotG || animation == slotH;
	}

	/**
	 * A matrix per transformed part (null for the others): turned about y by the part's y
	 * rotation (stored in eighths) and moved by its translation. EquipmentModelBuilder turns the
	 * parts into these frames before their layers animate and back after.
	 */
	final Rasterizer[] createRasterizers(boolean guard, RenderContext toolkit) {
		if (partTransforms == null)
			return null;
		Rasterizer[] matrices = new Rasterizer[partTransforms.length];
		for (int i = 0; i < partTransforms.length; i++) {
			int[] transform = partTransforms[i];
			// A part without a transform keeps null at the same index of the result.
			if (transform == null)
				continue;
			Rasterizer matrix = toolkit.getBackRasterizer().copyBuffer();
			// transform[4] is the y rotation in eighths: << 3 scales it by eight and & 0x3fff
			// wraps it into 0..16383. Example: 2050 gives 16400, which wraps to 16, and -1 gives
			// 16376.
			matrix.setColor(transform[4] << 3 & 0x3fff);
			// transform[0..2] are the translation x, y, z. Only index 4 of the rotations is used
			// here.
			matrix.offsetPixels(transform[0], transform[1], transform[2]);
			matrices[i] = matrix;
		}
		return matrices;
	}

	final void decode(byte guard, Streams stream) {
		while (true) {
			int opcode = stream.readUByte((byte) 64);
			// Opcode 0 ends the list; an unknown opcode reads no values.
			if (opcode == 0) {
				return;
			}
			decodeOpcode(stream, opcode);
		}
	}

	private final void decodeOpcode(Streams stream, int opcode) {
		if (opcode == 1) {
			slotA = readAnimation(stream);
			slotB = readAnimation(stream);
			slotC = readAnimation(stream);
			slotD = readAnimation(stream);
			slotE = readAnimation(stream);
			slotF = readAnimation(stream);
			slotG = readAnimation(stream);
			slotH = readAnimation(stream);
		} else if (opcode == 2) {
			footprintWidth = stream.readUShort((byte) 42);
			footprintLength = stream.readUShort((byte) 42);
		} else if (opcode == 3) {
			// Cast to short so the anchor is signed: 65535 reads as -1.
			anchorX = (short) stream.readUShort((byte) 42);
			anchorZ = (short) stream.readUShort((byte) 42);
		} else if (opcode == 4) {
			pitchRange = stream.readUShort((byte) 42);
			rollRange = stream.readUShort((byte) 42);
		} else if (opcode == 5) {
			castsShadow = false;
		} else if (opcode == 6) {
			// The array length is the part count, and parts that are not listed stay null. An
			// index at or past the count throws ArrayIndexOutOfBoundsException.
			partTransforms = new int[stream.readUByte((byte) 64)][];
			for (int part = stream.readUByte((byte) 64); part != 255; part = stream.readUByte((byte) 64)) {
				int[] transform = partTransforms[part] = new int[6];
				for (int i = 0; i < 6; i++) {
					// Signed: 65534 becomes -2.
					transform[i] = (short) stream.readUShort((byte) 42);
				}
			}
		} else if (opcode == 7) {
			slotSources = new int[stream.readUByte((byte) 64)];
			for (int slot = 0; slot < slotSources.length; slot++) {
				int source = stream.readUByte((byte) 64);
				// 255 maps to -1, so sources range from 0 to 254.
				slotSources[slot] = source == 255 ? -1 : source;
			}
		}
	}

	private static final int readAnimation(Streams stream) {
		int id = stream.readUShort((byte) 42);
		// 65535 is the stored "none" and matches the -1 defaults of the slots.
		return id == 65535 ? -1 : id;
	}

	/**
	 * The font metrics stored as file 0 of the group, or null while the file is not there.
	 */
	static final CanvasView loadView(boolean guard, int groupId, FileSystem fileSystem) {
		// File 0 of groupId. A file that is not there yet gives null here rather than an
		// exception.
		byte[] data = fileSystem.getFile(groupId, -18047, 0);
		if (data == null) {
			return null;
		}
		return new CanvasView(data);
	}
}
