import java.io.IOException;
import java.net.Socket;

/**
 * A connection to a server kept on a thread of its own (WidgetDecoder.startLoader starts it,
 * ModelLoader.worker holds it): it opens a socket to the host and port it was given and keeps it
 * until it is closed (handle). What it exchanges with the server is not in the code.
 */
final class ConnectionWorker implements Runnable {
	private int port;
	private String host;
	private int sessionId;
	private ServerAddress server;
	/**
	 * Both fields are volatile because run and handle work on different threads.
	 */
	private volatile Socket socket;
	private volatile boolean closed;

	/** Keeps where to connect and the session the connection belongs to. Callers pass 9. */
	final void init(byte guard, int port, String host, int sessionId, ServerAddress server) {
		this.port = port;
		this.host = host;
		this.sessionId = sessionId;
		this.server = server;
	}

	@Override
	public final void run() {
		try {
			Socket opened = new Socket(host, port);
			// handle may have run while the socket was opening, so the new socket is closed
			// instead of kept.
			if (closed) {
				opened.close();
				return;
			}
			socket = opened;
		} catch (IOException e) {
			// A failed connect leaves no socket, and nothing is reported.
			socket = null;
		}
	}

	/** Closes the connection (DeveloperConsole.clearConsole). Callers pass 90. */
	final void handle(int guard) {
		closed = true;
		// The socket is taken and the field cleared before closing, so handle closes a given
		// socket once.
		Socket open = socket;
		socket = null;
		if (open != null) {
			try {
				open.close();
			} catch (IOException e) {
			}
		}
	}
}
