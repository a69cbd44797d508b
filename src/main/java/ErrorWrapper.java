/**
 * Every method's catch rethrows a runtime failure through wrap, which adds the method's tag and
 * arguments, so that the error report shows the path the failure took.
 *
 * An instance is an animation sequence, read by ResourceCache3 from archive 20: its frames
 * (frame-set group in the high 16 bits, frame in the low 16), how long each lasts, how it
 * replaces a running sequence, the equipment it shows and the sounds its frames play.
 * The layout this client reads is a list of opcodes, each followed by its values, ended by 0:
 *   1: ushort count, then count ushort delays, then count int frame ids;
 *   2: ushort frame offset of each frame (count as in 1);
 *   3: ubyte interleave count, then that many ubyte frame-set indexes that the second sequence
 *      of a pair keeps;
 *   4: tweened; 5: ubyte priority; 6: ushort shield override; 7: ushort weapon override;
 *   8: ubyte replace mode; 9: ubyte spot-animation type; 10: extended flag; 11: extra flag;
 *   12: blend frames; 13: ubyte count, then per frame ubyte sound count and, when not 0, that
 *       many ushort sounds, a ubyte radius and a ubyte volume; 14: positional sounds;
 *   15: ubyte reset mode (1: moving cancels the sequence).
 */
final class ErrorWrapper {
	/** Set when the whole screen must be drawn again (after a display mode change). */
	static boolean fullRedraw;
	/** The client tick when the ignore list last changed. */
	static int lastUpdate;

	ResourceCache3 owner;
	int id;
	int[] frameIds;
	int[] frameDelays;
	int[] frameOffsets;
	boolean[] interleaveOrder;
	boolean tweened;
	/**
	 * 5 unless opcode 5 sets it.
	 */
	int priority = 5;
	int shieldOverride = -1;
	int weaponOverride = -1;
	/**
	 * -1 until init turns it into 2 for an interleaved sequence and 0 for any other.
	 */
	int replaceMode = -1;
	int animType;
	boolean setsExtendedFlag;
	boolean extraFlag;
	boolean blendFrames;
	int[][] soundEffects;
	int[] soundRadii;
	int[] soundVolumes;
	boolean positionalSound;
	/** 1 for a sequence that moving cancels (Player.setDestination). */
	int resetMode;

	final void decode(Streams stream, int guard) {
		while (true) {
			// Opcode 0 ends the list. An opcode not handled in decodeOpcode reads no values.
			int opcode = stream.readUByte((byte) 64);
			if (opcode == 0)
				break;
			decodeOpcode(stream, opcode);
		}
	}

	private final void decodeOpcode(Streams stream, int opcode) {
		if (opcode == 1) {
			int count = stream.readUShort((byte) 64);
			// Delays come first and frame ids after, both count long, so a frame's delay and id
			// share an index.
			frameDelays = new int[count];
			for (int i = 0; i < count; i++)
				frameDelays[i] = stream.readUShort((byte) 64);
			frameIds = new int[count];
			for (int i = 0; i < count; i++)
				frameIds[i] = stream.readInt(-16516);
		} else if (opcode == 2) {
			// Uses the frame count from opcode 1; if opcode 1 has not come yet, no offsets are
			// read.
			int count = frameIds == null ? 0 : frameIds.length;
			frameOffsets = new int[count];
			for (int i = 0; i < count; i++)
				frameOffsets[i] = stream.readUShort((byte) 64);
		} else if (opcode == 3) {
			// 256 slots, one per possible ubyte, so any index read fits.
			interleaveOrder = new boolean[256];
			int count = stream.readUByte((byte) 64);
			for (int i = 0; i < count; i++)
				interleaveOrder[stream.readUByte((byte) 64)] = true;
		} else if (opcode == 4)
			tweened = true;
		else if (opcode == 5)
			priority = stream.readUByte((byte) 64);
		else if (opcode == 6)
			shieldOverride = stream.readUShort((byte) 64);
		else if (opcode == 7)
			weaponOverride = stream.readUShort((byte) 64);
		else if (opcode == 8)
			replaceMode = stream.readUByte((byte) 64);
		else if (opcode == 9)
			animType = stream.readUByte((byte) 64);
		else if (opcode == 10)
			setsExtendedFlag = true;
		else if (opcode == 11)
			extraFlag = true;
		else if (opcode == 12)
			blendFrames = true;
		else if (opcode == 13) {
			int count = stream.readUByte((byte) 64);
			soundEffects = new int[count][];
			soundRadii = new int[count];
			soundVolumes = new int[count];
			for (int i = 0; i < count; i++) {
				int sounds = stream.readUByte((byte) 64);
				// A frame without sounds keeps null, and no radius or volume is read for it.
				if (sounds == 0)
					continue;
				soundEffects[i] = new int[sounds];
				for (int j = 0; j < sounds; j++)
					soundEffects[i][j] = stream.readUShort((byte) 64);
				soundRadii[i] = stream.readUByte((byte) 64);
				soundVolumes[i] = stream.readUByte((byte) 64);
			}
		} else if (opcode == 14)
			positionalSound = true;
		else if (opcode == 15)
			resetMode = stream.readUByte((byte) 64);
	}

	/**
	 * Completes a decoded sequence: a sequence without a replace mode restarts when it keeps a
	 * second sequence's frames (interleaved) and resets otherwise.
	 */
	final void init(int guard) {
		if (replaceMode == -1)
			replaceMode = interleaveOrder != null ? 2 : 0;
		// Frames without delays get 0 each; advance counts a delay of 0 as one cycle.
		if (frameIds != null && frameDelays == null)
			frameDelays = new int[frameIds.length];
	}

	/**
	 * The model flags that frames first and second (either may be -1) need: 0x80 when a frame
	 * moves vertices, 0x100 when it changes alpha and 0x400 when it changes colours.
	 */
	final int getRequiredFlags(int guard, boolean withNext, int first, int second) {
		int flags = 0;
		flags |= frameFlags(first);
		// Both frames' flags are combined, whatever withNext is.
		flags |= frameFlags(second);
		return flags;
	}

	private final int frameFlags(int frame) {
		// A frame that is out of range, including -1, adds no flags.
		if (frameIds == null || frame < 0 || frame >= frameIds.length || owner == null)
			return 0;
		int frameId = frameIds[frame];
		// The high 16 bits pick the frame set and the low 16 bits the frame in it, so 0x00120003
		// is frame 3 of set 0x12.
		CachedSprite frameSet = owner.getSprite((byte) 95, frameId >>> 16);
		if (frameSet == null)
			return 0;
		frameId &= 0xffff;
		int flags = 0;
		if (frameSet.modifiesVertices(frameId, -3))
			flags |= 0x80;
		if (frameSet.modifiesAlpha(frameId, -3))
			flags |= 0x100;
		if (frameSet.modifiesColors(frameId, (byte) 63))
			flags |= 0x400;
		return flags;
	}

	/**
	 * A copy of model (made with duplicateMode and flags) posed at frame, cycle steps into it, and
	 * blended toward nextFrame when the sequence is tweened.
	 */
	final ModelRenderer animate(int frame, ModelRenderer model, int nextFrame, byte guard, int flags, byte duplicateMode,
			int cycle, int extra) {
		return pose(model.duplicate(duplicateMode, flags, true), frame, nextFrame, cycle);
	}

	/** As animate, for a model the caller shares: the pose is put on a copy. */
	final ModelRenderer applyToModel(int flags, int cycle, int frame, int guard, int nextFrame, ModelRenderer model) {
		return pose(model.duplicate((byte) 1, flags, true), frame, nextFrame, cycle);
	}

	private final ModelRenderer pose(ModelRenderer model, int frame, int nextFrame, int cycle) {
		if (frameIds == null || frame < 0 || frame >= frameIds.length || owner == null)
			return model;
		int frameId = frameIds[frame];
		CachedSprite frameSet = owner.getSprite((byte) 95, frameId >>> 16);
		if (frameSet == null)
			return model;
		frameId &= 0xffff;
		CachedSprite nextFrameSet = null;
		int nextFrameId = 0;
		// Blends only when tweened and the next frame exists; otherwise nextFrameSet stays null.
		if (tweened && nextFrame != -1 && nextFrame < frameIds.length) {
			nextFrameId = frameIds[nextFrame];
			nextFrameSet = owner.getSprite((byte) 95, nextFrameId >>> 16);
			nextFrameId &= 0xffff;
		}
		// 0 for a sequence without delays.
		int delay = frameDelays != null ? frameDelays[frame] : 0;
		// cycle - 1, because callers pass one more than the cycles spent in the frame.
		model.playAnimation(0, frameId, delay, nextFrameId, nextFrameSet, false, cycle - 1, frameSet, 10);
		return model;
	}

	static final WrappedException wrap(Throwable throwable, String where) {
		WrappedException wrapped;
		// An already wrapped failure gets this tag added at the end, so the trace reads from the
		// innermost method outward.
		if (throwable instanceof WrappedException) {
			wrapped = (WrappedException) throwable;
			wrapped.trace = wrapped.trace + ' ' + where;
		} else {
			wrapped = new WrappedException(throwable, where);
		}
		return wrapped;
	}
}
