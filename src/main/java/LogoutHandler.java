/**
 * Opening a web page the server names while the session goes on.
 */
final class LogoutHandler {
	/** Shows url in the system's browser. Every caller passes -71. */
	static final void openUrl(String url, byte guard) {
		// The guard plays no part; every url goes to BrowserLauncher with the same fixed
		// arguments.
		BrowserLauncher.openUrl(GlCubeMapTexture.signLink, url, true, false, (byte) 67);
	}
}
