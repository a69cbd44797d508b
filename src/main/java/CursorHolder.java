/**
 * The request looking up the host name of an address the server sent (SignLink.resolve).
 */
final class CursorHolder {
	/**
	 * Null until a host name lookup is made.
	 */
	static LocObject activeMenu;
}
