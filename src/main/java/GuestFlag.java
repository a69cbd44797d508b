/**
 * Set while the player plays as a guest, who sees no chat from players of rank 1 or below.
 */
final class GuestFlag {
	/**
	 * False by default: the player is not treated as a guest until this is set.
	 */
	static boolean guestFlag;
}
