/**
 * Whether a component's settings let it be used on a kind of target (PlayerMenuBuilder
 * shouldShowOption).
 */
final class MenuRule {
	/**
	 * Whether target kind kind is in the settings' target mask, bits 11 to 17
	 * (OverlayDefinition.unpackValue). Callers pass -21797.
	 */
	static final boolean matches(int guard, int flags, int kind) {
		// Kind 0 tests the mask's lowest bit, and kind 2 its third.
		return (OverlayDefinition.unpackValue(1096584331, flags) >> kind & 1) != 0;
	}
}
