/**
 * The settings text the client was started with (the setting "settings", empty when it is not
 * given): the login blocks send it, and the website links carry it as their "/p=" part
 * (InvertOperation.buildWebsiteUrl).
 */
final class AffiliateInfo {
	/**
	 * Never null: a missing setting gives the empty string default.
	 */
	static String code = System.getProperty("settings", "");
}
