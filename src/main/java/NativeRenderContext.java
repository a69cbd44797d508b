/**
 * The deployment environment the server says the client runs in (live, a test site or local).
 */
final class NativeRenderContext {
	/**
	 * Null until the server names an environment; readers must allow for that.
	 */
	static ImageCache environment;
}
