/**
 * The affiliate number the client was started with (0 for none): the login blocks send it and
 * the website links carry it as their "/a=" part.
 */
final class SiteSettings {
	/**
	 * Zero, the default, means the client was started without one.
	 */
	static int affiliate;
}
