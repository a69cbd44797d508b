/**
 * Starts a login with a name and password (TexGenEffect.loadResource, WaterConfig.requestIndex,
 * LongNodeTable.launch): to the game when Resource.loginMode is 2, to the lobby otherwise, for the
 * world in TextureLoader.cachedIndex, with no result yet. saved is set for the session's saved
 * login, whose name is the hash of its version and whose password is empty.
 */
final class ResourceRequester {
	static final void request(String password, int guard, String username, boolean saved) {
		// Only a loginMode of exactly 2 picks the game; every other value, 0 and 1 included, picks
		// the lobby.
		LoginHandler.requestLogin((byte) 93, Resource.loginMode == 2, TextureLoader.cachedIndex, true, -1, username,
				password);
	}
}
