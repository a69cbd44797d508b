/*
 * Holds a five-level setting (0 to 4) that resets to 3, and creates audio mixers. createRenderer
 * tries to load a mixer class by name, sizes its buffer for mono or stereo and starts it. It then
 * registers the mixer in one of two pump slots of a shared AudioThread, starting that thread when
 * TextureLoader.lastMode is positive. If any step of that path throws, the setup is repeated with
 * a FallbackSoundMixer, and if that also fails a bare SoundMixer is returned.
 */
import java.awt.Component;

final class FiveLevelStateHandler extends StateHandler {

	static Cache cache = new Cache(52, 3);
	static int setStateCalls;
	static boolean unusedFlag = true;
	static int getModeCalls;
	static int createCalls;
	static int getFlagCalls;
	static int getResultCalls;
	static int resetValue;
	static int adjustStateCalls;
	static Cache2 renderCache = new Cache2(71, 8);

	FiveLevelStateHandler(StateOwner context) {
		super(context);
	}

	FiveLevelStateHandler(int i, StateOwner context) {
		super(i, context);
	}

	static final SoundMixer createRenderer(int i, byte b, int index, Component component, SignLink signLink) {
		SoundMixer soundMixer;
		try {
			createCalls++;
			// A sample rate of 0 and slot indices outside 0..1 are rejected. These runtime
			// exceptions reach the outer catch and are rethrown wrapped with the arguments.
			if (~Audio.sampleRate == -1) {
				throw new IllegalStateException();
			}
			if (index < 0 || ~index <= -3) {
				throw new IllegalArgumentException();
			}
			FallbackSoundMixer fallbackMixer;
			// Base volume is raised to at least 256.
			if (~i > -257) {
				i = 256;
			}
			try {
				soundMixer = (SoundMixer) Class.forName("JavaSoundMixer").newInstance();
				soundMixer.baseVolume = i;
				soundMixer.buffer = new int[(!Audio.stereo ? 1 : 2) * 256];
				if (b != 65) {
					unusedFlag = true;
				}
				soundMixer.onAttach(component);
				// Volume rounds i down to a multiple of 1024 and adds 1024, capped at 16384. For
				// example, i = 2000 gives 1024 + 1024 = 2048.
				soundMixer.volume = 1024 + (~0x3ff & i);
				if (~soundMixer.volume < -16385) {
					soundMixer.volume = 16384;
				}
				soundMixer.onStart(soundMixer.volume);
				if (TextureLoader.lastMode > 0 && ObjectCacheLoader.activeThread == null) {
					ObjectCacheLoader.activeThread = new AudioThread();
					ObjectCacheLoader.activeThread.signLink = signLink;
					signLink.startThread(ObjectCacheLoader.activeThread, (byte) -116, TextureLoader.lastMode);
				}
				if (ObjectCacheLoader.activeThread != null) {
					// An occupied slot throws, and the catch below turns that into a fallback
					// attempt.
					if (ObjectCacheLoader.activeThread.pumps[index] != null) {
						throw new IllegalArgumentException();
					}
					ObjectCacheLoader.activeThread.pumps[index] = soundMixer;
				}
			} catch (Throwable throwable) {
				// The reflective mixer is unavailable, so fall back to the sign-link based one.
				try {
					fallbackMixer = new FallbackSoundMixer(signLink, index);
					fallbackMixer.baseVolume = i;
					fallbackMixer.buffer = new int[256 * (Audio.stereo ? 2 : 1)];
					fallbackMixer.onAttach(component);
					fallbackMixer.volume = 16384;
					fallbackMixer.onStart(fallbackMixer.volume);
					if (~TextureLoader.lastMode < -1 && ObjectCacheLoader.activeThread == null) {
						ObjectCacheLoader.activeThread = new AudioThread();
						ObjectCacheLoader.activeThread.signLink = signLink;
						signLink.startThread(ObjectCacheLoader.activeThread, (byte) -80, TextureLoader.lastMode);
					}
					if (ObjectCacheLoader.activeThread != null) {
						if (ObjectCacheLoader.activeThread.pumps[index] != null) {
							throw new IllegalArgumentException();
						}
						ObjectCacheLoader.activeThread.pumps[index] = fallbackMixer;
					}
				} catch (Throwable fallbackError) {
					return new SoundMixer();
				}
				return fallbackMixer;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder("kaa.D(").append(i).append(',').append(b).append(',').append(index).append(',').append(component != null ? "{...}" : "null").append(',').append(signLink != null ? "{...}" : "null").append(')').toString());
		}
		return soundMixer;
	}

	@Override
	final int resolveState(int i, byte check) {
		getResultCalls++;
		if (check != 69) {
			return 24;
		}
		return 1;
	}

	@Override
	final void setState(int i, byte check) {
		setStateCalls++;
		// resetValue is set whenever check is -7 or above, but the state is stored in every case.
		if (check >= -7) {
			resetValue = -51;
		}
		state = i;
	}

	public static void releaseRenderCaches(int i) {
		renderCache = null;
		if (i == -1) {
			cache = null;
		}
	}

	final int getFlagValue(int i) {
		getFlagCalls++;
		if (i != 43) {
			return -86;
		}
		return state;
	}

	@Override
	final void reset(int i) {
		adjustStateCalls++;
		int guard = -122 % ((i - -58) / 48);
		// Only states 0 to 4 are kept; others become 3, because computeDefault(-46) skips
		// createRenderer.
		if (~state > -1 || ~state < -5) {
			state = computeDefault(-46);
		}
	}

	@Override
	final int computeDefault(int i) {
		getModeCalls++;
		if (i >= -14) {
			createRenderer(104, (byte) -91, -104, null, null);
		}
		return 3;
	}
}
