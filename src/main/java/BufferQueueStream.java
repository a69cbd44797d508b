/**
 * Plays a queue of pooled 16-bit sample buffers as an audio node. enqueueBuffer adds filled
 * buffers, and mixInto or advance consume samples from the buffer that queue.getPrevious returns,
 * with readOffset marking the position inside it. A finished buffer is unlinked and put into
 * SharedState.bufferPool under its key, where createSampleBuffer can take it again for the same
 * channel and sample count. Pausing freezes consumption, and a stop request takes effect only once
 * no buffer is left, when the node unlinks itself and clears the pool. The static updateGlobalFade
 * is separate from the queue and blends global lighting values toward a target over time.
 */
final class BufferQueueStream extends AudioNode {
	private DoublyLinkedList queue;
	/**
	 * Call counters, each incremented by one method; several are named after a different method
	 * than the one that bumps them, e.g. getChannelCountCalls counts getLatency and skipCalls
	 * counts advance.
	 */
	static int loadDataCalls;
	static int createBufferCalls;
	static int getChannelCountCalls;
	static int stopRequestCalls;
	static int getCurrentSourceCalls;
	static int setOffsetCalls;
	static int skipCalls;
	static int enqueueCalls;
	static boolean unusedFlag;
	static int remainingCalls;
	static int removeHeadCalls;
	static int fadeUpdateCalls;
	static int peekHeadCalls;
	static int pauseCalls;
	static int mixCalls;
	/**
	 * Number of sample rows per buffer; a value of 2 makes mixInto read row 1 for the right side,
	 * and any other value reads row 0 for both sides.
	 */
	private int channelCount;
	static int queuedCalls;
	static CacheLoader loader;
	static int getNextSourceCalls;
	/**
	 * Per-side multipliers applied to every sample when mixing; the constructor sets both to 256
	 * and setVolume sets both to one value.
	 */
	private int leftGain;
	/**
	 * Tracks the number of buffers in queue; enqueueBuffer increments it and removeHeadBuffer
	 * decrements it.
	 */
	private int queuedCount;
	/**
	 * Index of the next sample frame to read in the head buffer.
	 */
	private int readOffset;
	private int rightGain;
	private boolean paused;
	private boolean stopRequested;

	final SampleBuffer createSampleBuffer(byte kind, int sampleCount, double startSeconds) {
		createBufferCalls++;
		int unused = -111 / ((kind - -88) / 34);
		// Channel count goes in the high 32 bits and sample count in the low bits, e.g. 2 channels
		// of 1024 samples give key 0x200000400.
		long key = sampleCount | (long) channelCount << 32;
		SampleBuffer buffer = (SampleBuffer) SharedState.bufferPool.get(81, key);
		if (buffer == null) {
			// On a pool miss a new zeroed buffer of channelCount rows by sampleCount samples is
			// allocated.
			buffer = new SampleBuffer(new short[channelCount][sampleCount], startSeconds);
		} else {
			buffer.timestamp = startSeconds;
			// Removing the reused buffer from the pool keeps it from being returned again while it
			// is in use.
			SharedState.bufferPool.remove(key, (byte) 117);
		}
		return buffer;
	}

	/**
	 * Eases environment lighting from its start values toward EnvironmentState.target.
	 * OverlayColorLookup.lastSelected counts down by the clock time elapsed since the last call.
	 */
	static final void updateGlobalFade(int depth) {
		if (OverlayColorLookup.lastSelected >= 0) {
			long now = Clock.now(false);
			// The countdown drops by the Clock time elapsed, not by the number of calls.
			OverlayColorLookup.lastSelected = (int) (OverlayColorLookup.lastSelected - (now - FadeClock.lastFadeTime));
			if (~OverlayColorLookup.lastSelected < -1) {
				// The shift count reduces to 8, since Java uses only the low five bits of an int
				// shift, so fadeAmount is lastSelected * 256 / mode; e.g. lastSelected 500 and
				// mode 1000 give 128, inverse 127 and remaining about 0.498.
				int fadeAmount = (OverlayColorLookup.lastSelected << -948441240) / OverlayTextureIds.mode;
				int inverse = 255 + -fadeAmount;
				float t = fadeAmount / 255.0F;
				float remaining = -t + 1.0F;
				// fadeAmount weights the start colour and inverse weights the target; red and blue
				// blend together in the 0xff00ff lanes, green alone, and the sum shifts right by
				// 8, so a large countdown gives the start colour and one near zero gives the
				// target.
				SunState.resetValue = (0xff0000 & fadeAmount * (SunColourSource.startSunColour & 0xff00) + inverse * (EnvironmentState.target.sunColour & 0xff00))
						+ (fadeAmount * (SunColourSource.startSunColour & 0xff00ff) - -(inverse * (EnvironmentState.target.sunColour & 0xff00ff)) & ~0xff00ff) >>> 216748776;
				FogState.unusedCountA = (~0xff00ff & fadeAmount * (FogColourSource.startFogColour & 0xff00ff)
						- -((0xff00ff & EnvironmentState.target.fogColour) * inverse))
						+ (0xff0000 & inverse * (EnvironmentState.target.fogColour & 0xff00)
						+ fadeAmount * (FogColourSource.startFogColour & 0xff00))
						>>> -620657048;
				// Float values move from start to target as remaining rises from 0 toward 1 while
				// the countdown falls.
				PixelTarget.currentAmbient = (-AmbientSource.startAmbient + EnvironmentState.target.ambient) * remaining
						+ AmbientSource.startAmbient;
				SharedState.currentSunFactor = (-SunFactorSource.startSunFactor + EnvironmentState.target.sunFactor) * remaining
						+ SunFactorSource.startSunFactor;
				BackFactorState.currentSunBackFactor = BackFactorSource.startSunBackFactor
						+ remaining * (-BackFactorSource.startSunBackFactor + EnvironmentState.target.sunBackFactor);
				CountSums.currentLightX = (-TaskSlot.startLightX + EnvironmentState.target.lightX) * remaining
						+ TaskSlot.startLightX;
				// Fog depth uses the same integer weights as the colours, and this shift count
				// also reduces to 8.
				FogDepthState.currentFogDepth = FogDepthSource.fadeCount * fadeAmount
						- -(EnvironmentState.target.fogDepth * inverse) >> -2114452568;
				CameraCoordinates.currentLightY = remaining * (-FloatGrid.startLightY + EnvironmentState.target.lightY)
						+ FloatGrid.startLightY;
				LightZState.currentLightZ = remaining
						* (-PlayerComposite.startLightZ + EnvironmentState.target.lightZ)
						+ PlayerComposite.startLightZ;
				// The palette is interpolated only when start and target differ; otherwise
				// currentPalette keeps its value.
				if (EnvironmentState.target.palette != PaletteSource.startPalette) {
					PaletteState.currentPalette = GraphicsContext.toolkit.interpolateOffset(PaletteSource.startPalette,
							EnvironmentState.target.palette, remaining, PaletteState.currentPalette);
				}
			} else {
				// Once the countdown reaches zero or below, every value snaps to the target and
				// lastSelected becomes -1, so later calls skip the fade.
				PixelTarget.currentAmbient = EnvironmentState.target.ambient;
				SunState.resetValue = EnvironmentState.target.sunColour;
				FogDepthState.currentFogDepth = EnvironmentState.target.fogDepth;
				CameraCoordinates.currentLightY = EnvironmentState.target.lightY;
				PaletteState.currentPalette = EnvironmentState.target.palette;
				SharedState.currentSunFactor = EnvironmentState.target.sunFactor;
				OverlayColorLookup.lastSelected = -1;
				FogState.unusedCountA = EnvironmentState.target.fogColour;
				BackFactorState.currentSunBackFactor = EnvironmentState.target.sunBackFactor;
				LightZState.currentLightZ = EnvironmentState.target.lightZ;
				CountSums.currentLightX = EnvironmentState.target.lightX;
			}
			// lastFadeTime is updated only while lastSelected is non-negative.
			FadeClock.lastFadeTime = now;
		}
		// Any depth other than -620657048 calls the method again with -116.
		if (depth != -620657048) {
			updateGlobalFade(-116);
		}
		fadeUpdateCalls++;
	}

	@Override
	final synchronized void advance(int count) {
		skipCalls++;
		if (!paused) {
			while (true) {
				SampleBuffer buffer = peekHeadBuffer(1);
				if (buffer == null) {
					// With no buffer left and a stop requested, the node detaches itself and
					// empties the shared pool.
					if (stopRequested) {
						unlink((byte) 116);
						SharedState.bufferPool.clear(false);
					}
					return;
				}
				// The complemented test means buffer length minus readOffset is greater than
				// count, so the skip ends inside this buffer.
				if (~(-readOffset + buffer.samples[0].length) < ~count) {
					readOffset += count;
					return;
				}
				// The rest of this buffer is used up and the skip continues into the next one;
				// e.g. length 1024, readOffset 1000 and count 50 leave count 26 for the next
				// buffer.
				count -= -readOffset + buffer.samples[0].length;
				removeHeadBuffer(-124);
			}
		}
	}

	@Override
	final AudioNode firstChild() {
		getCurrentSourceCalls++;
		return null;
	}

	final synchronized double getRemainingSeconds(byte flag) {
		remainingCalls++;
		if (flag != 87) {
			getQueuedCount(85);
		}
		// A queuedCount of zero or less gives -1.0.
		if (~queuedCount > -2) {
			return -1.0;
		}
		SampleBuffer buffer = (SampleBuffer) queue.getPrevious((byte) -86);
		if (buffer == null) {
			return -1.0;
		}
		// Buffer timestamp minus the buffer's duration; e.g. timestamp 2.0 with 22050 samples at
		// 22050 Hz gives 1.0.
		return buffer.timestamp
				- (float) buffer.samples[0].length / Audio.sampleRate;
	}

	private final synchronized void removeHeadBuffer(int i) {
		removeHeadCalls++;
		int unused = 49 % ((-47 - i) / 35);
		SampleBuffer buffer = peekHeadBuffer(1);
		if (buffer != null) {
			buffer.unlink((byte) 124);
			queuedCount--;
			// readOffset restarts at 0, so the next buffer is read from its first sample.
			readOffset = 0;
			// The buffer goes back to the pool under its own key, where createSampleBuffer can
			// find it.
			SharedState.bufferPool.put(buffer, buffer.getKey((byte) -62), false);
		}
	}

	private final synchronized SampleBuffer peekHeadBuffer(int i) {
		// Only i == 1 reads the queue; any other value returns null.
		if (i != 1) {
			return null;
		}
		peekHeadCalls++;
		return (SampleBuffer) queue.getPrevious((byte) -86);
	}

	final synchronized void setPaused(int i, boolean paused) {
		pauseCalls++;
		int unused = 114 / ((i - -36) / 54);
		// While true, mixInto and advance return at once, leaving readOffset and the queue as they
		// are and deferring a pending stop.
		this.paused = paused;
	}

	final synchronized int getQueuedCount(int mode) {
		queuedCalls++;
		// Only mode -620657048 returns the count unchanged; any other mode first overwrites it
		// with 45.
		if (mode != -620657048) {
			queuedCount = 45;
		}
		return queuedCount;
	}

	public static void clearCachedTable(byte i) {
		loader = null;
		if (i != 85) {
			loader = null;
		}
	}

	@Override
	final AudioNode nextChild() {
		getNextSourceCalls++;
		return null;
	}

	final synchronized void enqueueBuffer(boolean reset, SampleBuffer buffer) {
		enqueueCalls++;
		// The complemented test means queuedCount >= 100; entries are dropped with removeLast
		// until there is room, so queuedCount is at most 100 after the add.
		while (~queuedCount <= -101) {
			queue.removeLast((byte) -75);
			queuedCount--;
		}
		queue.addFirst(buffer, 114);
		if (reset) {
			rightGain = 42;
		}
		queuedCount++;
	}

	static final FrameDefinition loadCachedData(byte kind, int id) {
		loadDataCalls++;
		// A cached definition for id is returned directly; otherwise the file is read, decoded and
		// cached.
		FrameDefinition frame = (FrameDefinition) Cache2.definitions.get((byte) 106, id);
		if (frame != null) {
			return frame;
		}
		if (kind != -67) {
			loader = null;
		}
		byte[] data = AsyncRequestWorker.fileSystem.getFile(0, kind - 17980, id);
		frame = new FrameDefinition();
		// A missing file still yields a default definition, which is derived and cached like a
		// decoded one, so later lookups skip the file system.
		if (data != null) {
			frame.readOpcodes(new Streams(data), -19031);
		}
		frame.computeDerived((byte) 90);
		Cache2.definitions.putObject(id, 16337, frame);
		return frame;
	}

	@Override
	final int getLatency() {
		getChannelCountCalls++;
		return 1;
	}

	final void setVolume(int volume, byte flag) {
		setOffsetCalls++;
		if (flag != -111) {
			channelCount = 82;
		}
		rightGain = volume;
		leftGain = volume;
	}

	final synchronized void markStopRequested(int code) {
		stopRequestCalls++;
		if (code != -16711936) {
			markStopRequested(-58);
		}
		// Only sets the flag; the node detaches in mixInto or advance once no buffer is left and
		// it is not paused.
		stopRequested = true;
	}

	@Override
	final synchronized void mixInto(int[] out, int offset, int count) {
		mixCalls++;
		if (!paused) {
			if (peekHeadBuffer(1) != null) {
				int end = offset + count;
				if (Audio.stereo) {
					// In stereo, out holds interleaved left and right ints, so the end index is
					// doubled; e.g. offset 0 and count 512 give end 1024 for 512 frames.
					end <<= 1;
				}
				int leftIndex = 0;
				int rightIndex = 0;
				if (channelCount == 2) {
					rightIndex = 1;
				}
				while (offset < end) {
					SampleBuffer buffer = peekHeadBuffer(1);
					if (buffer == null) {
						// If the queue runs dry mid-block, the rest of out is left as it was and a
						// pending stop is handled on a later call.
						return;
					}
					short[][] buffers = buffer.samples;
					// The complemented test means readOffset is below the buffer length.
					while (offset < end && ~readOffset > ~buffers[0].length) {
						if (Audio.stereo) {
							out[offset++] += leftGain * buffers[leftIndex][readOffset];
							out[offset++] += buffers[rightIndex][readOffset] * rightGain;
						} else {
							int index = offset;
							offset++;
							// Mono output sums both sides, so a one-channel buffer at default
							// gains adds 512 times each sample.
							out[index] += rightGain * buffers[rightIndex][readOffset]
									+ leftGain * buffers[leftIndex][readOffset];
						}
						readOffset++;
					}
					if (buffers[0].length <= readOffset) {
						removeHeadBuffer(-114);
					}
				}
				return;
			}
			if (stopRequested) {
				unlink((byte) 54);
				SharedState.bufferPool.clear(false);
			}
		}
	}

	BufferQueueStream(int channelCount) {
		queue = new DoublyLinkedList();
		queuedCount = 0;
		rightGain = 256;
		leftGain = 256;
		this.channelCount = channelCount;
	}
}
