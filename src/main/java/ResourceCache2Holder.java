/**
 * The spot animation loader, made at startup (StartupLoader).
 */
final class ResourceCache2Holder {
	static ResourceCache2 resourceCache2;
}
