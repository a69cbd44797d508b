/**
 * Keeps the angles RenderContext.updateCamera turns within one turn.
 */
final class TimingController {

	/**
	 * Brings the camera's yaw (RecordHeader.unusedFloat) into 0 up to 16384, the angle units of
	 * a full turn. Guards other than 4 change nothing.
	 */
	static final void applyTiming(int guard) {
		if (guard != 4)
			return;
		// Java's % keeps the dividend's sign, so -100 stays -100 here and becomes 16284 below.
		RecordHeader.unusedFloat %= 16384.0F;
		if (RecordHeader.unusedFloat < 0.0F)
			RecordHeader.unusedFloat += 16384.0F;
	}
}
