/*
 * Loads a master index, checks its trailing block against a digest of the record area, and lazily
 * builds one IndexLoader per record. The constructor queues the request, loadIndex is polled until
 * the data has arrived and passed the check, and only then can getEntry and decodeEntry read
 * records from indexStreams. updateEntries drives the request cycle of every loader created so
 * far.
 */
import java.math.BigInteger;

final class SecureIndex {

	static short entryLimit = 320;
	private IndexLoader[] entries;
	private Streams indexStreams;
	private AsyncRequestWorker requestWorker;
	private ResourceRequest indexResource;
	private BigInteger exponent;
	private FileRequester fileRequester;
	private BigInteger modulus;
	static int isValidFlagCalls;
	static int loadIndexCalls;
	static int updateEntriesCalls;
	static int getEntryCalls;
	static int resetGlobalsCalls;
	static int decodeEntryCalls;

	final void updateEntries(int flag) {
		updateEntriesCalls++;
		if (entries != null) {
			// Every loader requests missing files in a first pass before any of them updates
			// pending requests in the second pass.
			for (int index = 0; ~entries.length < ~index; index++) {
				if (entries[index] != null) {
					entries[index].requestMissingFiles(true);
				}
			}
			if (flag != -123) {
				isValidFlag(-22, -91, -54);
			}
			for (int index = 0; index < entries.length; index++) {
				if (entries[index] != null) {
					entries[index].updatePendingRequests((byte) -110);
				}
			}
		}
	}

	/**
	 * Returns true once the index has been verified and stored. Returns false while the requester
	 * is busy or the index has not fully arrived, so callers can retry later.
	 */
	final boolean loadIndex(boolean digestFlag) {
		loadIndexCalls++;
		if (indexStreams != null) return true;
		if (indexResource == null) {
			if (fileRequester.isUrgentQueueFull(20)) return false;
			indexResource = fileRequester.request(255, 255, (byte) 0, true, (byte) -87);
		}
		if (indexResource.pending) return false;
		Streams streams = new Streams(indexResource.getBytes((byte) 90));
		// Byte 5 holds the record count; 72-byte records start at offset 6, and every byte after
		// them belongs to the signature block.
		streams.position = 5;
		int entryCount = streams.readUByte((byte) 64);
		streams.position += 72 * entryCount;
		int negativePosition = -streams.position;
		// For 2 entries the records end at 150, so the signature covers bytes 150 to the end of
		// the data.
		int remaining = negativePosition + streams.data.length;
		byte[] signature = new byte[remaining];
		streams.readBytes(0, -124, signature, signature.length);
		byte[] decoded;
		// with exponent and modulus set, apply RSA to the trailing block; otherwise use it as is
		if (exponent != null && modulus != null) {
			// BigInteger reads the block as signed two's complement and toByteArray returns the
			// minimal form, so a result with leading zero bytes comes out shorter.
			BigInteger d = new BigInteger(signature);
			BigInteger e = d.modPow(exponent, modulus);
			decoded = e.toByteArray();
		} else {
			decoded = signature;
		}
		// The decoded block must be exactly 65 bytes: a leading byte and a 64-byte digest.
		if (~decoded.length != -66) throw new RuntimeException();
		// The third argument works out to 1 + 72 * entryCount, the count byte plus all records;
		// 145 for 2 entries.
		byte[] sha256i = RecordHeader.computeDigest(streams.data, digestFlag, -5 + (-signature.length + streams.position), 5);
		// the computed digest must match the 64 bytes following the leading byte
		for (int index = 0; ~index > -65; index++) {
			if (~sha256i[index] != ~decoded[1 + index]) throw new RuntimeException();
		}
		// entries is sized only here, so decodeEntry called before this point throws.
		entries = new IndexLoader[entryCount];
		indexStreams = streams;
		return true;
	}

	final IndexLoader getEntry(int i, BooleanBlend light, int flag, BooleanBlend shadow) {
		try{
			// Any flag other than 255 lowers the shared static entryLimit to 96.
			if (flag != 255) entryLimit = 96;
			getEntryCalls++;
			return decodeEntry(i, shadow, true, light, 0);
		}catch(RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ns.A(" + i + ',' + (light != null ? "{...}" : "null") + ',' + flag + ',' + (shadow != null ? "{...}" : "null") + ')');
		}
	}
	
	static final void resetGlobals(byte i) {
		ClientState.activeTask.reset(true);
		resetGlobalsCalls++;
		if (i != -100) isValidFlag(-108, -68, 41);
		ContextHolder.activeContext = null;
		SceneOpcodes.fileSystem = null;
		StateValueHolder.stateValue = 1;
	}

	static final boolean isValidFlag(int x, int check, int flags) {
		isValidFlagCalls++;
		// Any check value other than 29903 returns false.
		if (check != 29903) return false;
		// True when a bit of 0x70000 is set or either check passes; the non-short-circuit | always
		// calls PlaneOverlapTest.test, while checkFlags runs only if both fail.
		if (!(~(flags & 0x70000) != -1 | PlaneOverlapTest.test(x, false, flags)) && !SoundMixer.checkFlags(x, flags, (byte) 97)) return false;
		return true;
	}

	SecureIndex(FileRequester fileRequester, AsyncRequestWorker requestWorker, BigInteger exponent, BigInteger modulus) {
		try{
			this.fileRequester = fileRequester;
			this.modulus = modulus;
			this.exponent = exponent;
			this.requestWorker = requestWorker;
			// When the urgent queue is full no request is made here, and loadIndex makes it on a
			// later poll.
			if (!this.fileRequester.isUrgentQueueFull(20)) indexResource = this.fileRequester.request(255, 255, (byte) 0, true, (byte) -87);
		}catch(RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ns.<init>(" + (fileRequester != null ? "{...}" : "null") + ',' + (requestWorker != null ? "{...}" : "null") + ',' + (exponent != null ? "{...}" : "null") + ',' + (modulus != null ? "{...}" : "null") + ')');
		}
	}

	private final IndexLoader decodeEntry(int i, BooleanBlend shadow, boolean entryFlag, BooleanBlend light, int offset) {
		try{
			decodeEntryCalls++;
			if (indexStreams == null) throw new RuntimeException();
			if (i < 0 || ~i <= ~entries.length) throw new RuntimeException();
			// Each loader is built once and then returned from the cache.
			if (entries[i] != null) return entries[i];
			// Records start at 6 and hold a 4-byte crc, a 4-byte version and a 64-byte digest, 72
			// bytes in all; record 1 begins at 78.
			indexStreams.position = (72 * i - -6);
			int crc = indexStreams.readInt(-16516);
			int version = indexStreams.readInt(-16516);
			byte[] sha256i = new byte[64];
			indexStreams.readBytes(offset, 69, sha256i, 64);
			IndexLoader entry = new IndexLoader(i, light, shadow, fileRequester, requestWorker, crc, sha256i, version, entryFlag);
			entries[i] = entry;
			return entry;
		}catch(RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ns.B(" + i + ',' + (shadow != null ? "{...}" : "null") + ',' + entryFlag + ',' + (light != null ? "{...}" : "null") + ',' + offset + ')');
		}
	}
}
