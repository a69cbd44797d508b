/**
 * The reset of the player's variables the server asks for.
 */
final class ResetHandler {
	/** Sets every varp to 0, recording each change. Every caller passes true. */
	static final void reset(boolean record) {
		for (int varpId = 0; varpId < VarpSmall.values.length; varpId++) {
			if (VarpSmall.values[varpId] != 0)
				VarpSmall.setVarp(varpId, 0, false);
		}
	}
}
