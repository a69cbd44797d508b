/**
 * The reply byte of the last connection DefaultOnStateHandler.pollConnection made (0 to 255), or
 * -4 (the connection failed) or -5 (no reply in time) once two other endpoints were tried too.
 */
final class ConnectionResult {
	/**
	 * Reply bytes run 0 to 255, so -4 and -5 never clash with them.
	 */
	static int resultCode;
}
