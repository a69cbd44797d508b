/*
 * Fetches a news list over HTTP on a worker thread and hands out its items by index, alongside
 * static helpers for character lookup, string packets and a minimum over overlapping byte rows.
 * isNewsReady is polled: the first call opens the connection, a call that sees status 1 starts the
 * worker once, and run parses every three tokens into one MinimapRefresher. The volatile ready
 * flag carries the outcome from the worker back to the polling thread, and getNewsItem reads the
 * array run built.
 */
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

final class NewsFetcher implements Runnable {

	private LocObject connection;
	private MinimapRefresher[] refreshers;
	private Thread worker;
	private volatile boolean ready;
	static int sendStringCalls;
	static int lookupCharCodeCalls;
	static int getNewsItemCalls;
	static int isNewsReadyCalls;
	static int runCalls;
	static SceneTile[][][] sceneTiles;
	static int loadAttempts = 0;
	static int computeMinSlopeCalls;

	@Override
	public final void run() {
		runCalls++;
		try {
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader((DataInputStream) connection.result));
			String line = bufferedReader.readLine();
			ModelLoader loader = UnderlayTileOffsets.createModelLoader(1);
			for (; line != null; line = bufferedReader.readLine()) loader.addLine((byte) -2, line);
			String[] tokens = loader.getEntries(0);
			// A token count not divisible by three returns before ready is set, so isNewsReady
			// then keeps returning false.
			if (~(tokens.length % 3) != -1) return;
			refreshers = new MinimapRefresher[tokens.length / 3];
			// This is i < tokens.length in complemented form; six tokens make two items, from
			// tokens 0-2 and 3-5.
			for (int i = 0; ~i > ~tokens.length; i += 3) {
				int index = i;
				int next = i - -1;
				int last = i - -2;
				refreshers[i / 3] = new MinimapRefresher(tokens[index], tokens[next], tokens[last]);
			}
		}catch(IOException e) {}
		ready = true;
	}

	static final int lookupCharCode(char c, int minChar) {
		lookupCharCodeCalls++;
		// Only characters from minChar up to the end of decodeTable map; all others give -1.
		if (c >= minChar && TimerState.decodeTable.length > c) return TimerState.decodeTable[c];
		return -1;
	}

	final boolean isNewsReady(int i) {
		isNewsReadyCalls++;
		if (ready) return true;
		int offset = -22;
		// Throws ArithmeticException when (i + 22) / 46 is zero.
		int check = 5 / ((i - offset) / 46);
		if (connection == null) try {
			// The port is 7000 plus the key hash unless the current environment is imageCache,
			// where it is 80.
			int port = LabelDefinition.currentEnvironment != DisplayListCache.imageCache ? 7000 + ByteStore.resourceKey.keyHash : 80;
			URL url = new URL(new StringBuilder().append("http://").append(ByteStore.resourceKey.name).append(":").append(port).append("/news.ws?game=").append(RecordHolder.loaderContext.index).toString());
			connection = GlCubeMapTexture.signLink.openUrl(17, url);
		}catch(MalformedURLException malformedurlexception) {
			// A malformed URL counts as done, so callers stop polling and get no items.
			return true;
		}
		// ~status == -3 means status 2, which also ends polling; only status 1 lets the worker
		// start, and any other status returns false to poll again.
		if (connection == null || ~connection.status == -3) return true;
		if (connection.status != 1) return false;
		if (worker == null) {
			worker = new Thread(this);
			worker.start();
		}
		return ready;
	}

	final MinimapRefresher getNewsItem(int mode, int index) {
		if (mode != 1) return null;
		getNewsItemCalls++;
		// ~index <= ~refreshers.length means index >= length, so only 0 to length - 1 return an
		// item.
		if (refreshers == null || index < 0 || ~index <= ~refreshers.length) return null;
		return refreshers[index];
	}

	static final int computeMinSlope(byte[][] heights, int[] sizes, int[] offsets, int indexB, boolean reset, int indexA, byte[][] weights, byte[] limits) {
		try{
			computeMinSlopeCalls++;
			if (!reset) sceneTiles = null;
			int startA = offsets[indexA];
			int endA = startA + sizes[indexA];
			int startB = offsets[indexB];
			int endB = sizes[indexB] + startB;
			int lo = startA;
			if (startB > startA) lo = startB;
			int hi = endA;
			// ~endA < ~endB holds when endA > endB, so hi is the smaller end and [lo, hi) is where
			// both ranges overlap.
			if (~endA < ~endB) hi = endB;
			int minSlope = 0xff & limits[indexA];
			if (minSlope > (0xff & limits[indexB])) minSlope = 0xff & limits[indexB];
			byte[] weightRow = weights[indexA];
			byte[] heightRow = heights[indexB];
			int weightIdx = lo - startA;
			int heightIdx = -startB + lo;
			for (int k = lo; hi > k; k++) {
				int sum = heightRow[heightIdx++] + weightRow[weightIdx++];
				if (sum < minSlope) minSlope = sum;
			}
			// Example: A at 2 size 4 and B at 4 size 5 overlap on [4, 6); limits 10 and 20 start
			// the minimum at 10, sums 3 and 12 lower it to 3, and -3 is returned. With no overlap
			// the result is minus the smaller limit.
			return -minSlope;
		}catch(RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"nw.C(" + (heights != null ? "{...}" : "null") + ',' + (sizes != null ? "{...}" : "null") + ',' + (offsets != null ? "{...}" : "null") + ',' + indexB + ',' + reset + ',' + indexA + ',' + (weights != null ? "{...}" : "null") + ',' + (limits != null ? "{...}" : "null") + ')');
		}
	}

	public static void clearTileBlocks(int i) {
		if (i > -27) {
			int ignored = lookupCharCode('r', 20);
		}
		sceneTiles = null;
	}

	static final void sendStringRequest(String string, int i) {
		if (i != 4060) sceneTiles = null;
		sendStringCalls++;
		// An empty string sends nothing; otherwise a length byte and then the string go out in one
		// packet.
		if (!string.equals("")) {
			SpellChecker.checkCalls++;
			OutgoingPacket packet = GroupLoader.createPacket(PacketConstants.stringPacketType, 0, ConnectionState.cipher);
			packet.buffer.writeByte(AwtKeyboard.getStringLength(19, string), 22);
			packet.buffer.writeJString(string, (byte) 60);
			PacketSender.send((byte) -100, packet);
		}
	}

	public NewsFetcher() {}
}
