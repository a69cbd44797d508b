/**
 * The file holding the machine's 24-byte identifier, which ParticleSystem.readHandshake copies
 * into the login block; null where there is none, and the identifier is then sent as zeros.
 */
final class Handshake {
	/**
	 * Null is allowed: the identifier then goes out as 24 zero bytes.
	 */
	static CacheFile dataFile;
}
