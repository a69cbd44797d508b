final class ClientException extends Exception {
	/**
	 * For each title id, the constants table (ChatConstants) whose strings give a player's title,
	 * -1 for none (Player.getDisplayName).
	 */
	static int[] titleIds;

	static int createCount;
	static int nodeCount;

	public ClientException() {
	}

	static final ModelLoader createNode(int id, byte code) {
		nodeCount++;
		if (code > -48) {
			return null;
		}
		ModelLoader loader = new ModelLoader(id, false);
		return loader;
	}
}
