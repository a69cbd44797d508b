/**
 * Opening a web page the server names.
 */
final class BrowserLauncher {
	/**
	 * Hands url to the system's browser through link; nothing happens without a link. The flags
	 * say whether a new window is wanted and whether the client runs in the browser; the system's
	 * browser opens its own window either way. Every caller passes 67.
	 */
	static final void openUrl(SignLink link, String url, boolean newWindow, boolean inBrowser, byte guard) {
		if (link != null && url != null)
			link.resolveLink(url, 0);
	}
}
