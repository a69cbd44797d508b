/**
 * Setting a varp from the server.
 */
final class VarpHandler {
	/**
	 * Sets varp varpId to 1 or 0. Every caller passes 7627.
	 */
	static final void setVarp(int guard, boolean enabled, int varpId) {
		// True becomes 1 and false 0; setVarp drops ids outside its table.
		VarpSmall.setVarp(varpId, enabled ? 1 : 0, false);
	}
}
