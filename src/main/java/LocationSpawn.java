/**
 * Holds one spawn's settings, set once by the constructor, along with static caches and counters;
 * the size and flag arguments are narrowed to short and byte, and spawnExtra and flagA are not
 * kept.
 */
final class LocationSpawn {
	int spawnId;
	int respawnDelay;
	short spawnWidth;
	int spawnLevel;
	boolean isPermanent;
	static ClientSession smoothFilter;
	short spawnDepth;
	int spawnRotation;
	byte spawnFlags;
	int spawnIndex;
	static int spawnCounter = 0;
	static int updateCalls;
	static Cache2 cache2;
	short spawnHeight;
	static boolean spawnsEnabled;
	static int spawnTimer;

	static {
		smoothFilter = new ClientSession();
		cache2 = new Cache2(22, 7);
	}

	static final void resetSpawnTimer(byte seed) {
		updateCalls++;
		@SuppressWarnings("unused")
		int check = 119 / ((seed - 12) / 62);
		// ~pendingValue == -6 means a pendingValue of 5, which becomes 6.
		if (~TextInputState.pendingValue == -6) {
			TextInputState.pendingValue = 6;
		}
	}

	public static void releaseCaches(int i) {
		cache2 = null;
		smoothFilter = null;
		if (i <= 86) {
			releaseCaches(93);
		}
	}

	LocationSpawn(int spawnId, int spawnRotation, int spawnIndex, int spawnLevel, int spawnHeight, int spawnDepth, int spawnWidth, int spawnExtra, int spawnFlags, boolean flagA, boolean isPermanent, int respawnDelay) {
		this.isPermanent = isPermanent;
		this.spawnLevel = spawnLevel;
		this.respawnDelay = respawnDelay;
		this.spawnWidth = (short) spawnWidth;
		this.spawnIndex = spawnIndex;
		this.spawnRotation = spawnRotation;
		this.spawnId = spawnId;
		this.spawnHeight = (short) spawnHeight;
		this.spawnDepth = (short) spawnDepth;
		this.spawnFlags = (byte) spawnFlags;
	}
}
