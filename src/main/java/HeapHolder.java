/*
 * Wraps a NativeHeap and holds static helpers: a cached loader for EnvelopeParams records, a
 * per-tile visibility test for the scene, and a flag check. getOrLoadDefinition looks in
 * Audio.envelopeCache first; on a miss it reads the file, decodes and computes the record, may
 * register it in a shared table, and caches it. checkReachable stores each tile's outcome in
 * GameCanvas.visibilityCache keyed by Occlusion.cycle, so repeated queries in one cycle skip the
 * height tests. resetCaches and isValidFlag can call each other, depending on their arguments.
 */
import jaclib.memory.heap.NativeHeap;

final class HeapHolder extends GlobalState {
	NativeHeap heap;
	static int unusedA;
	static int loadCalls;
	static int[] thresholds = { 28, 35, 40, 44 };
	static int unusedB = 0;
	static int reachCalls;
	static int flagCalls;
	static int freeCalls;
	static CacheFile modelCache;

	final void freeHeap(byte code) {
		freeCalls++;
		// Only code -70 reaches the heap call; any other code just counts the call.
		if (code == -70)
			heap.b();
	}

	static final EnvelopeParams getOrLoadDefinition(int id, boolean preload) {
		loadCalls++;
		EnvelopeParams envelope = (EnvelopeParams) Audio.envelopeCache.get((byte) 106, id);
		if (preload) {
			checkReachable(-48, -45, -89, -99);
		}
		if (envelope != null) {
			return envelope;
		}
		// Missing file data is allowed: the record keeps its defaults but still goes through
		// computeValues and into the cache.
		byte[] data = (ResourceCache3.defaultFileSystem.getFile(1, -18047, id));
		envelope = new EnvelopeParams();
		envelope.spareValue = id;
		if (data != null) {
			envelope.readParameters(new Streams(data), (byte) -43);
		}
		envelope.computeValues(27032);
		// ~extraValue == -3 holds only when extraValue is 2. Such a record takes the next
		// envelopeTable slot once per id, and its slot index is stored in NamedType.table.
		if (~envelope.extraValue == -3
				&& NamedType.table.get(125, id) == null) {
			NamedType.table
					.put(
							4070,
							id,
							new IndexNode(
									TrigTable.count));
			WaveformTextureOperation.envelopeTable[TrigTable.count++] = envelope;
		}
		Audio.envelopeCache.putObject(id, 16337, envelope);
		return envelope;
	}

	HeapHolder(int size) {
		heap = new NativeHeap(size);
	}

	static final boolean checkReachable(int seed, int plane, int x, int y) {
		reachCalls++;
		if (ShapeVertexXTable.enabled) {
			if (HighDetailFlag.active) {
				// ~progress > -101 means progress below 100, so no tile is visible until loading
				// reaches 100.
				if (~LoadingStage.progress > -101) {
					return false;
				} else {
					// Cached per tile: the current cycle when visible, its negation when hidden.
					int cell = GameCanvas.visibilityCache[plane][x][y];
					// A stored value equal to the negated or the current cycle is answered from
					// the cache; anything else means the tile was not tested this cycle. When the
					// cycle is 0, a stored 0 matches this first test and gives false.
					if (cell == -Occlusion.cycle) {
						return false;
					}
					if (Occlusion.cycle == cell) {
						return true;
					}
					// Without loaded scenes there are no heights to test.
					if (DefaultSceneArray.defaultGrounds == SceneState.scenes) {
						return false;
					} else {
						// The modulus throws ArithmeticException unless seed is at most -27 or at
						// least 63; getOrLoadDefinition passes -48, giving divisor 1.
						int guard = -27 % ((18 - seed) / 45);
						int baseX = x << TileScale.shift;
						int baseY = y << TileScale.shift;
						// Both triangles of the tile, with corners pulled one unit inward, must
						// pass the overlap test; they share the heights read at (y, x) and (y + 1,
						// x + 1).
						if (Streams.checkPlaneOverlap(1 + baseX,
								SceneState.scenes[plane].getHeight(y, x, (byte) -42),
								SceneState.scenes[plane].getHeight(1 + y, x, (byte) -124),
								1 + baseX, baseY - -1,
								baseX - -TileSize.units - 1,
								-1 + TileSize.units + baseY,
								SceneState.scenes[plane].getHeight(1 + y, x + 1, (byte) -70),
								false,
								TileSize.units + baseY - 1) == true
								&& Streams.checkPlaneOverlap(1 + baseX,
										SceneState.scenes[plane].getHeight(y, x, (byte) -2),
										SceneState.scenes[plane].getHeight(y - -1, 1 + x, (byte) -86),
										baseX + TileSize.units - 1, baseY - -1,
										-1 + (baseX + TileSize.units),
										TileSize.units + (baseY - 1),
										SceneState.scenes[plane].getHeight(y, 1 + x, (byte) -105),
										false,
										baseY + 1) == true) {
							OcclusionStats.dirtyMarker++;
							GameCanvas.visibilityCache[plane][x][y] = Occlusion.cycle;
							return true;
						} else {
							GameCanvas.visibilityCache[plane][x][y] = -Occlusion.cycle;
							return false;
						}
					}
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static void resetCaches(boolean bool) {
		modelCache = null;
		// With false, isValidFlag runs with code 47 and calls back here with true, so the
		// recursion stops after one round.
		if (bool == false)
			isValidFlag(21, (byte) 47, -6);
		thresholds = null;
	}

	static final boolean isValidFlag(int value, byte code, int shift) {
		// Any code other than -8 first clears modelCache and thresholds through resetCaches(true).
		if (code != -8) {
			resetCaches(true);
		}
		flagCalls++;
		// ~(0x10000 & value) != -1 tests bit 16. The non-short-circuit | always runs checkFlags,
		// and true is returned if it passes, if bit 16 is set, or if hasFlags passes; for example,
		// value 0x10000 returns true whatever checkFlags gives.
		if (!(SoundMixer.checkFlags(value, shift, (byte) 104) | ~(0x10000 & value) != -1)
				&& !SoundMixer.hasFlags(value, -112, shift)) {
			// Otherwise true needs a shift with none of the 0x37 bits set and a walkable position.
			if ((0x37 & shift) == 0
					&& DoublyLinkedList.isWalkable(shift, value, (byte) -81)) {
				return true;
			}
			return false;
		}
		return true;
	}
}
