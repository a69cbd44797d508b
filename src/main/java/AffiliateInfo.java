/**
 * The settings text the client was started with, or null: the login blocks send it, and the
 * website links carry it as their "/p=" part (InvertOperation.buildWebsiteUrl).
 */
final class AffiliateInfo {
	static String code;
}
