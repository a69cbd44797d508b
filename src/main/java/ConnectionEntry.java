/**
 * The entry FieldDecoder.isConnectionReady watches (SmoothAngle.activeEntry): its status, which
 * reads 1002 once the connection is ready; a status above 2000 is brought back by 2000 first.
 * Nothing in the code makes one yet.
 */
final class ConnectionEntry {
	/**
	 * For example, 3002 loses 2000 and reads as 1002, which means ready.
	 */
	int status;
}
