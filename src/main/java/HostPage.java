import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * The page the applet sits in, which the start gives it (client.init): its document and code base
 * are the web side on the servers' host and port (the settings server.host and server.port, by
 * default this machine), where the error reports (ErrorReporter), the world list (WorldList) and
 * the pages of the links (OverlayColorLookupSegmentedExt.openExternalLink) are asked for. As the
 * applet's context it has no browser of its own: a document it is asked to show goes to the
 * system's browser through the platform shell (SignLink.resolveLink), whatever the target window.
 */
final class HostPage implements AppletStub, AppletContext {
	private final URL base;

	HostPage(String host, int port) {
		try {
			base = new URL("http", host, port, "/");
		} catch (MalformedURLException exception) {
			// The checked exception becomes an unchecked one naming the host, so callers need no
			// throws clause.
			throw new IllegalArgumentException(host);
		}
	}

	/**
	 * Always reports active; nothing here stops the applet.
	 */
	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return base;
	}

	public URL getCodeBase() {
		return base;
	}

	/** The page gives the applet no parameters. */
	public String getParameter(String name) {
		return null;
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
	}

	/**
	 * No sounds, images or other applets are served here; every caller gets null.
	 */
	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Image getImage(URL url) {
		return null;
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.emptyEnumeration();
	}

	public void showDocument(URL url) {
		// Treated like a "_self" target; the target never changes what happens.
		showDocument(url, "_self");
	}

	public void showDocument(URL url, String target) {
		// Without a sign link the request is dropped without notice.
		if (GlCubeMapTexture.signLink != null)
			GlCubeMapTexture.signLink.resolveLink(url.toString(), 11383);
	}

	public void showStatus(String status) {
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.<String>emptyList().iterator();
	}
}
