/**
 * Set when the login reply's fifth byte is 1; it keeps LoginFlags.restricted from zapping the browser page.
 */
final class ExemptionFlags {
	/**
	 * False by default, so no exemption applies unless the login reply sets it.
	 */
	static boolean exempt;
}
