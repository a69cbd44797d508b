/**
 * A state that is off while the title or lobby music plays and on elsewhere
 * (ViewportLayout.setGameState).
 */
final class SceneManagerHolder {
	static SceneManagerHolder sceneManager = new SceneManagerHolder();

	/**
	 * Starts on, as it is everywhere but the title and lobby.
	 */
	boolean active = true;

	/**
	 * guard is not read; only active is stored.
	 */
	final void setState(boolean active, boolean guard) {
		this.active = active;
	}
}
