import java.awt.Component;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The platform shell. Threads, sockets, URLs, host look-ups, browser links, reflection
 * look-ups and the preferences files are asked for through it: each request is queued, carried
 * out on the sign link's own thread, and handed back at once as a LocObject whose status turns
 * from 0 to 1 (done, result set) or 2 (failed). The statics describe the JVM and the system it runs on.
 */
final class SignLink implements Runnable {
	static String javaVendor;
	static String javaVersion;
	/** The operating system's name in lower case, e.g. "windows xp" or "linux". */
	static String osName;
	static String osArch;
	static String osVersion;
	/** Component.setFocusTraversalKeysEnabled, or null where the JVM lacks it. */
	static Method setFocusTraversalKeysEnabled;
	/** The system event queue, or null where it cannot be had. */
	EventQueue eventQueue;
	private LocObject head;
	private LocObject tail;

	/**
	 * Request types. carryOut switches on them, and any other value throws, so that request ends
	 * with status 2.
	 */
	private static final int THREAD = 1;
	private static final int SOCKET = 2;
	private static final int URL_STREAM = 3;
	private static final int HOST_NAME = 4;
	private static final int FIELD = 5;
	private static final int METHOD = 6;
	private static final int BROWSE = 7;
	private static final int FILE = 8;

	static {
		javaVendor = property("java.vendor", "Unknown");
		javaVersion = property("java.version", "1.1");
		osName = property("os.name", "Unknown").toLowerCase();
		osArch = property("os.arch", "").toLowerCase();
		osVersion = property("os.version", "").toLowerCase();
		try {
			// Looked up by reflection so the class still loads where the method is missing. Null
			// marks that case.
			setFocusTraversalKeysEnabled = Component.class.getDeclaredMethod("setFocusTraversalKeysEnabled", Boolean.TYPE);
		} catch (Exception exception) {
			setFocusTraversalKeysEnabled = null;
		}
	}

	/**
	 * A missing property, or any exception from reading it such as a SecurityException, yields the
	 * fallback.
	 */
	private static String property(String key, String fallback) {
		try {
			String value = System.getProperty(key);
			return value != null ? value : fallback;
		} catch (Exception exception) {
			return fallback;
		}
	}

	SignLink() {
		try {
			eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		} catch (Throwable throwable) {
			eventQueue = null;
		}
		// Priority 10 is Thread.MAX_PRIORITY. As a daemon the worker never keeps the JVM alive.
		Thread thread = new Thread(this);
		thread.setPriority(10);
		thread.setDaemon(true);
		thread.start();
	}

	/** Starts runnable on a new daemon thread of the given priority; result is the thread. */
	final LocObject startThread(Runnable runnable, byte guard, int priority) {
		return enqueue(THREAD, priority, runnable, null);
	}

	/**
	 * Opens a socket to host and port; result is the socket. With viaProxy the connection goes
	 * through the proxy the system names for it, where there is one.
	 */
	final LocObject openSocket(boolean viaProxy, int guard, int port, String host) {
		return enqueue(SOCKET, port, host, viaProxy ? Boolean.TRUE : Boolean.FALSE);
	}

	/** Opens url for reading; result is a DataInputStream on it. */
	final LocObject openUrl(int guard, URL url) {
		return enqueue(URL_STREAM, 0, url, null);
	}

	/** Looks up the host name of an IPv4 address; result is the name. */
	final LocObject resolve(byte guard, int address) {
		return enqueue(HOST_NAME, address, null, null);
	}

	/** Finds the field of owner that has the given name; result is the field, made accessible. */
	final LocObject findField(String name, Class owner, int guard) {
		return enqueue(FIELD, 0, owner, name);
	}

	/**
	 * Finds the method of owner that has the given name and parameter types; result is the
	 * method, made accessible.
	 */
	final LocObject findMethod(Class[] parameterTypes, int guard, Class owner, String name) {
		return enqueue(METHOD, 0, owner, new Object[] { name, parameterTypes });
	}

	/** Shows url in the system's browser; status 1 means it was handed over. */
	final LocObject resolveLink(String url, int guard) {
		return enqueue(BROWSE, 0, url, null);
	}

	/**
	 * Opens the client's preferences file of the given name ("" the options, "2" the client
	 * variables) in the user's home directory, created where create is set and it is missing;
	 * result is the file, a PreferencesFile.
	 */
	final LocObject openFile(byte guard, String name, boolean create) {
		return enqueue(FILE, 0, name, create ? Boolean.TRUE : Boolean.FALSE);
	}

	/**
	 * Returns before the work is done, so callers poll the request's status. Requests run one at a
	 * time in the order queued.
	 */
	private final LocObject enqueue(int type, int intArg, Object objectArg, Object extraArg) {
		LocObject request = new LocObject();
		request.type = type;
		request.intArg = intArg;
		request.objectArg = objectArg;
		request.extraArg = extraArg;
		synchronized (this) {
			if (tail == null) {
				head = tail = request;
			} else {
				tail.next = request;
				tail = request;
			}
			notify();
		}
		return request;
	}

	@Override
	public final void run() {
		for (;;) {
			LocObject request;
			synchronized (this) {
				// A loop, since wait may return with the queue still empty. Interrupts are
				// ignored.
				while (head == null) {
					try {
						wait();
					} catch (InterruptedException interruptedexception) {
						/* empty */
					}
				}
				request = head;
				head = head.next;
				// Tail must go null with head, or enqueue would link onto a removed request.
				if (head == null) {
					tail = null;
				}
			}
			// Done outside the lock, so a slow connect or lookup never blocks enqueue. The result
			// is set before status turns to 1.
			try {
				request.result = carryOut(request);
				request.status = 1;
			} catch (ThreadDeath threaddeath) {
				// ThreadDeath is passed on so a stopped worker thread ends. Any other failure
				// marks the request 2 and the loop goes on.
				throw threaddeath;
			} catch (Throwable throwable) {
				request.status = 2;
			}
		}
	}

	private final Object carryOut(LocObject request) throws Exception {
		switch (request.type) {
		case THREAD: {
			Thread started = new Thread((Runnable) request.objectArg);
			started.setDaemon(true);
			started.start();
			// Priority is set after start, so the thread may briefly run at the worker's inherited
			// priority of 10.
			started.setPriority(request.intArg);
			return started;
		}
		case SOCKET:
			// This is an identity test with Boolean.TRUE. openSocket only ever passes the two
			// Boolean constants.
			return connect((String) request.objectArg, request.intArg, request.extraArg == Boolean.TRUE);
		case URL_STREAM:
			return new DataInputStream(((URL) request.objectArg).openStream());
		case HOST_NAME: {
			int address = request.intArg;
			// The first octet goes in the top byte, so 0x7F000001 gives 127.0.0.1.
			byte[] bytes = { (byte) (address >> 24), (byte) (address >> 16), (byte) (address >> 8), (byte) address };
			// getHostName does a reverse lookup and gives the address text when no name is found.
			return InetAddress.getByAddress(bytes).getHostName();
		}
		case FIELD: {
			java.lang.reflect.Field field = ((Class) request.objectArg).getDeclaredField((String) request.extraArg);
			field.setAccessible(true);
			return field;
		}
		case METHOD: {
			Object[] args = (Object[]) request.extraArg;
			Method method = ((Class) request.objectArg).getDeclaredMethod((String) args[0], (Class[]) args[1]);
			method.setAccessible(true);
			return method;
		}
		case BROWSE:
			// Where Desktop browsing is unsupported this throws, and the request ends with status
			// 2.
			Desktop.getDesktop().browse(new URI((String) request.objectArg));
			return null;
		case FILE: {
			java.io.File file = new java.io.File(property("user.home", "."), "." + RecordHolder.loaderContext.name + "_preferences" + request.objectArg + ".dat");
			// RandomAccessFile in "rw" mode would create the file, so without create a missing
			// file fails here instead.
			if (request.extraArg != Boolean.TRUE && !file.exists())
				throw new java.io.FileNotFoundException(file.getPath());
			return new PreferencesFile(new java.io.RandomAccessFile(file, "rw"));
		}
		default:
			throw new IllegalStateException();
		}
	}

	private static Socket connect(String host, int port, boolean viaProxy) throws Exception {
		if (viaProxy) {
			ProxySelector selector = ProxySelector.getDefault();
			if (selector != null) {
				List<Proxy> proxies = selector.select(new URI("socket://" + host + ":" + port));
				for (Proxy proxy : proxies) {
					if (proxy.type() == Proxy.Type.DIRECT) {
						continue;
					}
					// Proxies are tried in the selector's order, and the first that connects is
					// used.
					try {
						Socket socket = new Socket(proxy);
						socket.connect(new InetSocketAddress(host, port));
						return socket;
					} catch (Exception exception) {
						/* the next proxy is tried */
					}
				}
			}
		}
		// Reached when viaProxy is off, there is no selector, or no proxy connected. A failure
		// here fails the request.
		return new Socket(host, port);
	}
}
