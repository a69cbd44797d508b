import java.awt.Component;

/**
 * Mixes an audio source tree into an int buffer and paces that mixing against Clock.now. The
 * synchronized pump first skips ahead in 256-sample steps so lastTime stays at most 5000 behind
 * now, then, when a buffer exists, raises the volume target, mixes 256-frame blocks until the
 * reported count reaches the target, and every 2000 adjusts volumeStep from the largest drop seen.
 * mixSamples periodically walks the source's nodes through eight slot lists (heads and tails,
 * chained through parent) and empties them afterwards. onStart, getVolume, onTick, onFlush and
 * reset here only count calls. Exceptions in pump or stop call reset and set a retry time 2000
 * ahead.
 */
class SoundMixer {
	/**
	 * The least fine x the roof flood fill has reached, per fill, under the name the occlusion
	 * trace resets it by (ResourceSub32Sub11.traceOccludingTiles): the same array as FillMinX.minXs.
	 */
	static final int[] minCosts = FillMinX.minXs;
	int[] buffer;
	static int resetCount;
	private long lastTime;
	private int sampleBudget;
	private boolean pendingReset;
	static int flushCount;
	private long nextAdjustTime;
	private long retryTime;
	private AudioNode[] tails;
	private AudioNode[] heads;
	private int bufferThreshold;
	private int prevVolumeTarget;
	private int lastSampleCount;
	static int onTickCount;
	private int peakLevel;
	static int tickCount;
	int volume;
	private boolean disposed;
	int baseVolume;
	private int volumeStep;
	private AudioNode source;
	static int[] scratch = new int[2];
	static int channelCount = 2;
	static int disposeCount;

	static int pumpCount;
	static int stopCount;
	static int skipCount;
	static int linkCount;
	static int createCount;
	static int startCount;
	static int setSourceCount;

	static int readCount;
	static int testCount;
	static int attachCount;
	static int checkCount;

	void onStart(int unused) throws Exception {
		startCount++;
	}

	int getVolume() throws Exception {
		readCount++;
		return this.volume;
	}

	private final void mixSamples(int[] samples, int count) {
		// In stereo each frame is two ints, so 256 frames clear 512 entries.
		int sampleCount = count;
		if (Audio.stereo)
			sampleCount <<= 1;
		SampleBuffer.clear(samples, 0, sampleCount);
		this.sampleBudget -= count;
		if (this.source != null && this.sampleBudget <= 0) {
			// The budget refills by sampleRate/16 each time it runs out, e.g. 1378 at 22050, so
			// the node walk below runs about 16 times per second of audio.
			this.sampleBudget += Audio.sampleRate >> 4;
			SourceUpdater.update(12972, this.source);
		// The source itself is queued first, in the slot given by its max volume / 32.
		linkSource(this.source, true, this.source.getMaxVolume()); 
			int accumulated = 0;
			int activeMask = 255;
			int level = 7;
		// activeMask has one bit per slot 0-7; a slot's bit is set again whenever one of its nodes
		// is skipped, so the scan continues to lower levels until no slot is pending.
		level_scan: while (activeMask != 0) {
				int shift;
				int depth;
				if (level < 0) {
					// For negative levels the slot is level & 3 and depth grows by one every four
					// levels, e.g. level -1 gives slot 3 at depth 1 and level -5 gives slot 3 at
					// depth 2.
					shift = level & 3;
					depth = -(level >> 2);
				} else {
					shift = level;
					depth = 0;
				}
				// Keeps every fourth bit from shift up, so the inner loop visits slot shift and
				// then shift+4 with depth one higher, e.g. level 3 visits slot 3 at depth 0, then
				// slot 7 at depth 1.
				int bits = activeMask >>> shift & 286331153;
				slot_scan: while (true) {
					if (bits == 0) {
						level--;
						continue level_scan;
					}
					if ((bits & 1) != 0) {
						activeMask &= ~(1 << shift);
						AudioNode prev = null;
					for (AudioNode node = this.heads[shift]; node != null;) {
					AudioOwner seq = (node.owner);
					// A node runs when it has no owner or its owner's sequence2 is at most depth;
					// its latency is added to the running total and to the owner, so other nodes
					// of a busy owner are skipped until a deeper pass.
					if (seq == null || seq.sequence2 <= depth) {
						node.enabled = true;
						int length = node.getLatency();
						accumulated += length;
					if (seq != null)
						seq.sequence2 += length;
					// Once accumulated latency reaches bufferThreshold (32 from the constructor),
					// the whole walk stops and the cleanup loop drops every node still queued.
					if (accumulated >= bufferThreshold)
					break slot_scan;
					AudioNode child = node.firstChild();
					if (child != null) {
						int offset = node.sampleOffset;
						for (; child != null; child = node.nextChild())
						linkSource(child, true, offset * child.getMaxVolume() >> 8);
					}
					// parent is the list's next link here; the node is unlinked and the tail moves
					// back to prev when the last node leaves.
					AudioNode next = node.parent;
					node.parent = null;
					if (prev == null) {
						this.heads[shift] = next;
					} else
						prev.parent = next;
					if (next == null) {
						this.tails[shift] = prev;
					}
					node = next;
					} else {
						activeMask |= 1 << shift;
					prev = node;
					node = node.parent;
                      }
                   }
					}
					shift += 4;
					depth++;
					bits >>>= 4;
				}
				break;
			}
			// After the walk every slot list is cut apart, clearing each parent link, so no node
			// carries a link into the next walk.
			for (int idx = 0; idx < 8; idx++) {
				AudioNode node = this.heads[idx];
				this.tails[idx] = null;
				this.heads[idx] = null;
				AudioNode next;
				for (; node != null; node = next) {
					next = node.parent;
					node.parent = null;
				}
			}
		}
		// Clamped so the budget is not negative after mixing; a positive budget only delays the
		// next walk.
		if (this.sampleBudget < 0)
			this.sampleBudget = 0;
		if (this.source != null)
			this.source.mixInto(samples, 0, count);
		this.lastTime = Clock.now(false);
	}

	static final void loadSoundEffect(int slot, FileSystem fileSystem, boolean flag, int check, int groupId, int fileId) {
		if (check != 11889)
			clearScratch((byte) 91);
		createCount++;
		SoundEffectLoader.load(fileSystem, fileId, slot, groupId, (byte) 124, 0L, flag);
	}

	void onTick() throws Exception {
		tickCount++;
	}

	final synchronized void pump(byte i) {
		pumpCount++;
		if (!this.disposed) {
			long now = Clock.now(false);
			try {
				// ~a < ~b means a > b: more than 6000 behind, lastTime jumps to now-6000, and the
				// loop then steps 256000/sampleRate per 256 samples, e.g. 11 at 22050, about 91
				// steps to get 5000 behind.
				if (~now < ~(this.lastTime + 6000L))
					this.lastTime = -6000L + now;
				while (~now < ~(this.lastTime - -5000L)) {
					this.advanceBudget(256, false);
					this.lastTime += (long) (256000 / Audio.sampleRate);
					now = Clock.now(false);
				}
			} catch (Exception exception) {
				// If advancing throws, lastTime is set to now and the catch-up is dropped.
				this.lastTime = now;
			}
			if (this.buffer != null) {
				try {
					// ~retryTime != -1 means retryTime is non-zero: pump returns until it is due,
					// then calls onStart again and skips the next adjustment.
					if (~this.retryTime != -1L) {
						if (this.retryTime > now)
							return;
						this.onStart(this.volume);
						this.retryTime = 0L;
						this.pendingReset = true;
					}
					int count = this.getVolume();
					// peakLevel keeps the largest drop in the reported count between pumps.
					if (this.lastSampleCount - count > this.peakLevel)
						this.peakLevel = this.lastSampleCount + -count;
					int target = this.baseVolume - -this.volumeStep;
					// Capped so target + 256 is at most 16384, i.e. target at most 16128.
					if (256 + target > 16384)
						target = 16128;
					// While volume is below target + 256 it grows by 1024, capped at 16384; if
					// still short, target drops to volume - 256 and volumeStep is adjusted to
					// match.
					if (256 + target > this.volume) {
						this.volume += 1024;
						if (~this.volume < -16385)
							this.volume = 16384;
						this.reset();
						count = 0;
						this.onStart(this.volume);
						if (~this.volume > ~(target - -256)) {
							target = this.volume - 256;
							this.volumeStep = -this.baseVolume + target;
						}
						this.pendingReset = true;
					}
					// Arguments below 32 update timing and volume but never mix or record
					// lastSampleCount.
					if (i >= 32) {
						// Mixes 256 frames per pass until count reaches target, e.g. count 0 and
						// target 700 give three passes, ending at 768.
						for (; ~target < ~count; count += 256) {
							this.mixSamples(this.buffer, 256);
							this.onTick();
						}
						if (this.nextAdjustTime < now) {
							if (!this.pendingReset) {
								// ~prevVolumeTarget == -1 means it is 0: with no drop in this
								// period or the last one, the mixer resets and waits 2000.
								if (this.peakLevel == 0 && ~this.prevVolumeTarget == -1) {
									this.reset();
									this.retryTime = now - -2000L;
									return;
								}
								// volumeStep becomes the smaller of the last two periods' peaks.
								this.volumeStep = Math.min(this.prevVolumeTarget, this.peakLevel);
								this.prevVolumeTarget = this.peakLevel;
							} else
								this.pendingReset = false;
							this.nextAdjustTime = now - -2000L;
							this.peakLevel = 0;
						}
						this.lastSampleCount = count;
					}
				} catch (Exception exception) {
					this.reset();
					this.retryTime = now - -2000L;
					return;
				}
			}
		}
	}

	void onAttach(Component component) throws Exception {
		attachCount++;
	}

	final synchronized void stop(byte code) {
		// pendingReset is set before flushing, so the next adjustment is skipped even if onFlush
		// throws; only code -76 flushes.
		this.pendingReset = true;
		stopCount++;
		try {
		if (code == -76)
		this.onFlush();
		} catch (Exception exception) {
			this.reset();
			this.retryTime = Clock.now(false) + 2_000L;
		}
	}

	private final void advanceBudget(int amount, boolean reset) {
		skipCount++;
		this.sampleBudget -= amount;
		// ~sampleBudget > -1 means the budget went negative; it is clamped to 0.
		if (~this.sampleBudget > -1)
			this.sampleBudget = 0;
		if (reset)
		retryTime = 54L;
		if (this.source != null)
		this.source.advance(amount);
	}

	private final void linkSource(AudioNode node, boolean link, int offset) {
		linkCount++;
		if (link) {
			// shift distance reduces to 5
			int slot = offset >> 1958236581;
		// The slot is offset / 32 for non-negative offsets, e.g. 100 gives slot 3, and offsets
		// 0-255 fit the eight lists.
		AudioNode last = this.tails[slot];
		if (last == null) {
			this.heads[slot] = node;
		} else
			last.parent = node;
		this.tails[slot] = node;
		// The node is appended at the tail; the offset stored here is what mixSamples later scales
		// for its children.
		node.sampleOffset = offset;
	}
	}

	static final void disposeAll() {
		// Releases each registered resource in array order, then drops the array.
		for (int i = 0; i < ResourceRegistry.resources.length; i++)
			ResourceRegistry.resources[i].release();
		ResourceRegistry.resources = null;
	}

	static final boolean hasFlags(int flags, int bound, int index) {
		testCount++;
		// A bound of -111 or more returns true at once; below that the non-short-circuit | and &
		// run all four checks: rule match, bit 8192 or index match, and also allowed.
		if (bound >= -111)
			return true;
		return (FlagRules.matchesRule(flags, index, (byte) 104) | (flags & 8192) != 0
				| IndexFlags.matchesIndex(flags, index, -68))
				& AccessFlags.isAllowed(55, index, flags);
	}

	void onFlush() throws Exception {
		flushCount++;
	}

	static final boolean checkFlags(int flags, int mask, byte mode) {
		checkCount++;
		// Modes of 67 or less first call loadSoundEffect with check 3, which clears scratch and
		// loads with a null file system.
		if (mode <= 67)
			loadSoundEffect(93, null, false, 3, -63, 76);
		// True when mask has any bit of 393216, the flag-16 test passes or the tile is visible;
		// the | runs both of the first two tests.
		if (!((mask & 393216) != 0 | NativeResourceHandle.hasFlag16(mask, 16, flags))
				&& !LightnessSums.isTileVisible(mask, -15254, flags))
			return false;
		return true;
	}

	public static void clearScratch(byte i) {
		scratch = null;
		// Throws ArithmeticException when (-20 - i) / 45 is zero, i.e. for i from -64 to 24.
		int unused = -47 % ((-20 - i) / 45);
	}

	final synchronized void setSource(int key, AudioNode node) {
		this.source = node;
		if (key == -27177)
			setSourceCount++;
	}

	final synchronized void dispose(int i) {
		if (i <= 78)
			return;
		// Removes this mixer from the shared thread's two pump slots; when both are empty the
		// thread is asked to stop, polled with 50 sleeps until not running, and the reference is
		// cleared.
		if (ObjectCacheLoader.activeThread != null) {
			boolean allDone = true;
			for (int slot = 0; slot < 2; slot++) {
				if (ObjectCacheLoader.activeThread.pumps[slot] == this)
					ObjectCacheLoader.activeThread.pumps[slot] = null;
				if (ObjectCacheLoader.activeThread.pumps[slot] != null)
					allDone = false;
			}
			if (allDone) {
				ObjectCacheLoader.activeThread.stopRequested = true;
				while (ObjectCacheLoader.activeThread.running)
					FrameUtil.sleep(50L, false);
				ObjectCacheLoader.activeThread = null;
			}
		}
		disposeCount++;
		this.reset();
		this.buffer = null;
		// Once disposed, pump does nothing.
		this.disposed = true;
	}

	void reset() {
		resetCount++;
	}

	public SoundMixer() {
		this.disposed = false;
		this.bufferThreshold = 32;
		this.lastTime = Clock.now(false);
		this.sampleBudget = 0;
		this.pendingReset = true;
		this.nextAdjustTime = 0L;
		// Eight heads and tails match the eight slots linkSource can pick for offsets 0-255.
		this.heads = new AudioNode[8];
		this.retryTime = 0L;
		this.tails = new AudioNode[8];
		this.prevVolumeTarget = 0;
		this.lastSampleCount = 0;
		this.peakLevel = 0;
	}

	/** How many times option 6 was sent for a player named in a command (IdleInputStream). */
	static int pauseCount;
}
