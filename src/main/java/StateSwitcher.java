/** Applies a mode when the login screen comes back (BufferedResourceRequest.reloadScene). */
final class StateSwitcher {
	/** What applying the mode does is not in the code, so nothing happens yet. Callers pass -29. */
	static final void apply(int mode, byte guard) {
	}
}
