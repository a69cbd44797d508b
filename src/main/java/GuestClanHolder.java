/**
 * The clan channel the player has joined as a guest, or null while there is none.
 */
final class GuestClanHolder {
	/**
	 * Null means no guest channel, so check before use.
	 */
	static ClanChannel clan;
}
