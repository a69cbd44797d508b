/**
 * Opening a web page the server names.
 */
final class BrowserLauncher {
	/**
	 * Opens url through link as openExternalLink chooses by its method: a new window is asked of
	 * the applet's context (showDocument "_blank") while the client runs in the browser, else of the
	 * system's browser (SignLink's browse path); the page itself ("_top", after "loggedout") when no
	 * new window is wanted. Nothing happens without a link. Every caller passes 67.
	 */
	static final void openUrl(SignLink link, String url, boolean newWindow, boolean inBrowser, byte guard) {
		// A null url does nothing either. Mode 3 opens the page itself, 2 a new window through the
		// applet, and 0 the system browser.
		if (link != null && url != null)
			OverlayColorLookupSegmentedExt.openExternalLink(url, 2, link, !newWindow ? 3 : inBrowser ? 2 : 0);
	}
}
