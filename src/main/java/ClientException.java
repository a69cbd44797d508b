final class ClientException extends Exception {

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
