import java.io.DataInputStream;
import java.net.URL;

/**
 * The world list, as DefinitionCache.decodeTable reads it: the countries (each with its flag
 * index and name), and the worlds by id, held at worlds[id - minId] for ids minId to maxId (ids
 * that are not listed stay null). Each world (FlagHolderSub1) gives its country slot, its flags,
 * its id (count), its activity (name) and its host (description). checksum is the value that
 * ends the list; loaded is set once a list has been read.
 */
final class WorldList {
	static SceneRenderer[] countries;
	static int minId;
	static int maxId;
	static int count;
	static FlagHolderSub1[] worlds;
	static int checksum;
	static boolean loaded;

	/** World id of the list, or null when the list does not hold it. Callers pass 97. */
	static final FlagHolderSub1 getWorld(byte guard, int id) {
		// Ids outside minId to maxId, or any id before a list is read, give null; with minId 1, id
		// 5 reads worlds[4].
		if (worlds == null || id < minId || id > maxId) {
			return null;
		}
		return worlds[id - minId];
	}

	/** The list asked of the web side (worldlist.ws on the applet's code base) through the platform shell. */
	static LocObject request;

	/**
	 * Asks the web side for the list, and once it has come reads it (GameCanvas.loadConfig), once.
	 * client's tick calls it at the login screen.
	 */
	static final void fetch(SignLink signLink) {
		try {
			// The request is opened only once; later calls look at the same request.
			if (request == null)
				request = signLink.openUrl(17, new URL(CacheManager.applet.getCodeBase(), "worldlist.ws"));
			if (request.status == 1 && request.result != null) {
				DataInputStream stream = (DataInputStream) request.result;
				// The result is cleared before it is read, so a later tick does not read the list
				// again.
				request.result = null;
				byte[] data = stream.readAllBytes();
				stream.close();
				GameCanvas.loadConfig(data, 103);
			}
		} catch (Exception exception) {
			// No list: switchworld finds no world.
			request = new LocObject();
			request.status = 2;
		}
	}
}
