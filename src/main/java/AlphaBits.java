/**
 * Whether a component's settings have any bit of their top byte set (RangeSetting.checkFlags,
 * which takes them together with bit 0x800). The program shows no more of these bits than that.
 */
final class AlphaBits {
	/** Every caller passes -21 as guard. */
	static final boolean hasAlphaBit(int flags, int guard, int unused) {
		// 0xff000000 covers bits 24 to 31; any one of them set gives true.
		return (flags & 0xff000000) != 0;
	}
}
