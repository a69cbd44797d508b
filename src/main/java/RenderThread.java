/**
 * Works through queued scene jobs on one graphics context. While running and not paused,
 * renderLoop attaches the context under contextId and takes nodes from the assigned queue. Each
 * node either draws a scene entity or shades the visible tiles of a marker's layer, and when the
 * queue yields nothing the thread waits on its own monitor. Once paused it detaches and waits
 * again. sync, resume and stop change the volatile flags and notify under that same monitor to
 * wake it.
 */
final class RenderThread implements Runnable {
	private RenderContext graphics;
	private Light[] modelParts = new Light[8];
	private volatile boolean paused = true;
	private StringSource taskQueue;
	private long lastWaitTime;
	private volatile boolean running = true;
	private volatile boolean idle = false;
	private int[] spanBuffer = new int[3];
	private int contextId;

	final void resume() {
		paused = true;
		synchronized (this) {
			notify();
		}
	}

	final void sync() {
		paused = false;
		synchronized (this) {
			notify();
		}
	}

	private final void renderLoop() {
		graphics.attachThread(contextId);
		while (!paused && running) {
			// A node is polled only when hasPending returns false; otherwise the thread records
			// the time and waits until notified.
			if (taskQueue != null && !taskQueue.hasPending(32767)) {
				// Set while nodes are being handled and cleared before waiting; isIdle reads it.
				idle = true;
				DualLinkNode node = taskQueue.poll(32767);
				if (node instanceof SceneEntity) {
					SceneEntity sceneEntity = (SceneEntity) node;
					if (sceneEntity.ticking) {
						sceneEntity.drawOverlay(SceneSetup.toolkit, (byte) 53);
						continue;
					}
					ActorEntity.drawEntity(sceneEntity, modelParts);
					if (StringSource.overlay != null) {
						StringSource.overlay.drawText(-256, sceneEntity.x, sceneEntity.y, taskQueue.text, -16777216, true);
					}
					continue;
				}
				int layer = ((MarkerEntity) node).layer;
				// Only layers 1 to 4 are shaded, each mapping to scenes[layer - 1].
				if (layer >= 1 && layer <= 4) {
					RegionScene regionScene = SceneState.scenes[layer - 1];
					for (int x = 0; x < BoxOccluder.regionOffset + BoxOccluder.regionOffset; x++) {
						for (int y = 0; y < BoxOccluder.regionOffset + BoxOccluder.regionOffset; y++) {
							if (client.levelVisibility[layer - 1][x][y]) {
								int tileX = UnderlayDefinition.centerTileX - BoxOccluder.regionOffset + x;
								int tileZ = GameState.reserved - BoxOccluder.regionOffset + y;
								if (tileX >= 0 && tileX < regionScene.gridWidth && tileZ >= 0 && tileZ < regionScene.gridHeight) {
									SceneSetup.toolkit.writePixels(tileX << SceneConstants.tileShift, regionScene.getHeight(tileZ, tileX, (byte) -15), tileZ << SceneConstants.tileShift, spanBuffer);
									// A tile is shaded only when findSegmentIndex of spanBuffer[0]
									// equals contextId - 1, so threads with different ids shade
									// different tiles.
									if (LoadState2.findSegmentIndex(spanBuffer[0]) == contextId - 1) {
										regionScene.shadeTile(tileX, tileZ);
									}
								}
							}
						}
					}
				}
				continue;
			}
			idle = false;
			lastWaitTime = Clock.now(false);
			synchronized (this) {
				try {
					wait();
				} catch (InterruptedException e) {
				}
			}
		}
		graphics.detachThread(contextId);
		// After detaching, the thread stays blocked until sync clears paused or stop ends it; run
		// then re-enters renderLoop.
		while (paused && running) {
			synchronized (this) {
				try {
					wait();
				} catch (InterruptedException e) {
				}
			}
		}
	}

	final void assign(StringSource queue) {
		if (taskQueue != null) {
			// The previous queue's owner is cleared before this thread becomes owner of the new
			// queue.
			taskQueue.setOwner((byte) -35, null);
		}
		taskQueue = queue;
		if (taskQueue != null) {
			taskQueue.setOwner((byte) 126, this);
		}
	}

	final boolean isIdle() {
		// Returns false while nodes are being handled or while hasPending returns false; returns
		// true when there is no queue.
		if (taskQueue != null && (idle || !taskQueue.hasPending(32767))) {
			return false;
		}
		return true;
	}

	final void stop() {
		paused = false;
		running = false;
		synchronized (this) {
			notify();
		}
	}

	@Override
	public final void run() {
		while (running) {
			renderLoop();
		}
	}

	final long getLastWaitTime() {
		return lastWaitTime;
	}

	RenderThread(int contextId, RenderContext graphics) {
		this.contextId = contextId;
		this.graphics = graphics;
	}
}
