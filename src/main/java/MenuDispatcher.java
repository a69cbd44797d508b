/** Carries out menu entries (FlagHolder.applySelection). */
final class MenuDispatcher {
	/**
	 * Carries out entry, chosen at canvas point (x, y). What each menu opcode does is not in the
	 * code, so nothing happens yet. Callers pass 2.
	 */
	static final void dispatchMenuAction(int guard, MenuEntry entry, int x, int y) {
	}
}
