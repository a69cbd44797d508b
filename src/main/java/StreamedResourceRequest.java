/**
 * A ResourceRequest whose bytes stream into a Streams buffer. The last skipBytes bytes of that
 * buffer don't count as payload, so completion and progress are measured against the data length
 * minus skipBytes. The static helpers test bit 0x800 of a flag word and process startup arguments.
 * Each argument is run as a console command until one starting with "pause" is found, which sets a
 * pause deadline and records where processing should resume.
 */
final class StreamedResourceRequest extends ResourceRequest {
	static int readCalls;
	int bufferOffset;
	static int percentCalls;
	static int flagChecks;
	static int argCalls;
	Streams stream;
	static Cache cacheFirst = new Cache(53, 4);
	static Object lock;
	static int[] indexes = new int[5];
	static DoublyLinkedList pending = new DoublyLinkedList();
	byte skipBytes;
	static Cache cacheSecond = new Cache(24, -1);

	public static void releaseStatics(byte i) {
		indexes = null;
		cacheFirst = null;
		cacheSecond = null;
		pending = null;
		int unused = -106 / ((-19 - i) / 60);
		lock = null;
	}

	static final boolean isFlagSet(int flags, int expected, int extra) {
		flagChecks++;
		if (expected != -22235) {
			indexes = null;
		}
		// ~x equals -1 only when x is 0, so the result is true exactly when bit 0x800 is set.
		if (~(0x800 & flags) == -1) {
			return false;
		}
		return true;
	}

	@Override
	final byte[] getBytes(byte mode) {
		readCalls++;
		if (mode != 90) {
			releaseStatics((byte) 110);
		}
		// For example, a data length of 1000 with skipBytes 8 completes once position reaches 992;
		// reading any earlier throws.
		if (!super.pending && stream.data.length + -skipBytes <= stream.position) {
			return stream.data;
		}
		throw new RuntimeException();
	}

	@Override
	final int getProgressPercent(int seed) {
		percentCalls++;
		if (seed > -29) {
			indexes = null;
		}
		if (stream == null) {
			return 0;
		}
		// Continuing that example, a position of 496 reports 496*100/992 = 50; no stream yet
		// reports 0.
		return stream.position * 100 / (stream.data.length - skipBytes);
	}

	static final void processStartupArgs(int i, String[] strings) {
		if (i == -1953) {
			argCalls++;
			// ~length < -2 means two or more arguments; a single argument is instead appended to
			// the pending command text.
			if (~strings.length < -2) {
				int index = 0;
				while (true) {
					if (~index <= ~strings.length) {
						return;
					}
					if (strings[index].startsWith("pause")) {
						break;
					}
					DirtyFlags.commandText = strings[index];
					DeveloperConsole.submitCommand(false, 74);
					index++;
				}
				int seconds = 5;
				try {
					// substring(6) skips "pause" and one separator, so "pause 10" gives 10; a
					// missing or bad number keeps the default of 5.
					seconds = Integer.parseInt(strings[index].substring(6));
				} catch (Exception e) {
				}
				Logger.printLine((byte) 88, new StringBuilder("Pausing for ").append(seconds).append(" seconds...").toString());
				// The next argument after the pause is recorded to resume from, and the deadline
				// is the current Clock.now plus the seconds times 1000.
				ScriptInputStream.lastIndex = index - -1;
				LaunchOptions.startupArgs = strings;
				PauseTimer.pauseUntil = seconds * 1000 + Clock.now(false);
			} else {
				String existing = DirtyFlags.commandText;
				// String.valueOf turns a null commandText into "null" before the argument is
				// appended.
				DirtyFlags.commandText = new StringBuilder(String.valueOf(existing)).append(strings[0]).toString();
				ViewportType.inputLength += strings[0].length();
			}
		}
	}
}
