/**
 * The interfaces' archives, handed over at startup (loadStrings), the session's saved login text
 * (text: base64 of the encrypted login token that the page gives, null for a login by name and
 * password; ViewportLayout.setGameState and SmoothAngle.loadStreamData choose by it), and the
 * widest aspect the 3D view may take (maxRatio, ViewportLayout.computeViewport).
 */
final class StringSource {
	/**
	 * The greatest fine y the roof flood fill has reached, per fill, under the name the occlusion
	 * trace resets it by (ResourceSub32Sub11.traceOccludingTiles): the same array as FillMaxY.maxYs.
	 */
	static final int[] sums = FillMaxY.maxYs;
	static String text;
	/**
	 * Stays at the largest short value until something sets it.
	 */
	static int maxRatio = 32767;
	/** The font metrics archive (index 13) that interface text is measured with. */
	static FileSystem fontMetrics;

	/**
	 * Sets the archives interfaces are read from: their models, the interfaces themselves, the
	 * font metrics and the sprites; and makes the table of loaded interfaces.
	 */
	static final void loadStrings(FileSystem models, FileSystem interfaces, byte guard, FileSystem metrics, FileSystem sprites) {
		// All four archives are set before the interface table is made.
		ModelArchive.modelIndex = models;
		RenderLayer.archive3 = interfaces;
		fontMetrics = metrics;
		MapRegionLoader2.spriteIndex = sprites;
		ByteArrayNode.allocateRegionArrays(true);
	}

	/** A debug overlay that labels the entities the render threads draw; null while it is off. */
	static EntityTextOverlay overlay;

	/*
	 * As a task queue of one drawing thread (RenderThread, SlotLayout.layouts): scene entities to
	 * draw and markers of ground levels to shade, taken from the front in the order they came.
	 */
	private final EntityList tasks = new EntityList();
	/**
	 * Set outside the queue's lock; only the task methods below synchronize.
	 */
	private RenderThread owner;

	/** Whether nothing is queued: the thread then waits until it is woken. */
	final synchronized boolean hasPending(int guard) {
		// Synchronized like poll and insert, so the check sees tasks another thread queued.
		return tasks.first((byte) 95) == null;
	}

	/** Takes the front task off the queue, or null when it is empty. */
	final synchronized DualLinkNode poll(int guard) {
		// Tasks come off in the order they were added and are cast to DualLinkNode.
		return (DualLinkNode) tasks.removeFirst((byte) 31);
	}

	/** The thread that works through the queue, null once it is detached (RenderThread.assign). */
	final void setOwner(byte guard, RenderThread owner) {
		this.owner = owner;
	}

	/** Queues entity for this queue's thread. Callers pass -97, -108, -110 and -114. */
	final synchronized void insert(SceneEntity entity, int guard) {
		// guard is not used; every caller's entity is queued the same way.
		tasks.add((byte) 31, entity);
	}

	/** insert under the name the scene's culling calls it by (ProfiledTerrainBuilder.updateEntityVisibility); callers pass 47. */
	final void add(SceneEntity entity, byte guard) {
		// This takes insert's lock, so queueing from the culling and polling by the render thread
		// never overlap.
		insert(entity, guard);
	}
}
