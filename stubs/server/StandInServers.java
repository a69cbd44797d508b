package server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the game's servers, on this machine: one port (the setting server.port, by default
 * 43594) where the first byte of a connection says which server it is for: 15 opens an update
 * link (UpdateServer), GameServer.HANDSHAKE a login to the game server (GameServer), 'G' or 'P'
 * a web request (WebServer: error reports, news, the world list, pages). The data
 * served is built in code (StartData, with the game's area from GameData) when it starts. Runs
 * until stopped; prints a line for each request, and takes the game server's lines on its
 * standard input.
 */
public final class StandInServers {
	final CacheStore store = new CacheStore();
	private final ServerSocket listener;

	public StandInServers(int port) throws IOException {
		StartData.build(store);
		listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	/** The port listened on (a port of 0 in the constructor picks a free one). */
	public int port() {
		return listener.getLocalPort();
	}

	/** Accepts connections on a daemon thread until the listener is closed. */
	public void start() {
		Thread thread = new Thread(this::accept, "stand-in servers");
		thread.setDaemon(true);
		thread.start();
	}

	public void close() throws IOException {
		listener.close();
	}

	private void accept() {
		while (!listener.isClosed()) {
			try {
				Socket socket = listener.accept();
				Thread thread = new Thread(() -> serve(socket), "stand-in link");
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				if (!listener.isClosed()) {
					System.out.println("servers: " + e.getMessage());
				}
			}
		}
	}

	/* Hands the connection to the server its first byte names. */
	private void serve(Socket socket) {
		try {
			int kind = socket.getInputStream().read();
			if (kind == 15) {
				new UpdateServer(socket, store).run();
			} else if (kind == GameServer.HANDSHAKE) {
				new GameServer(socket).run();
			} else if (kind == 'G' || kind == 'P') {
				new WebServer(socket, kind).run();
			} else {
				System.out.println("servers: unknown opening byte " + kind);
				socket.close();
			}
		} catch (IOException e) {
			System.out.println("servers: " + e.getMessage());
		}
	}

	public static void main(String[] args) throws Exception {
		StandInServers servers = new StandInServers(Integer.getInteger("server.port", 43594));
		System.out.println("servers: listening on port " + servers.port());
		WebServer.listen(80);
		Thread console = new Thread(GameServer::readConsole, "stand-in console");
		console.setDaemon(true);
		console.start();
		servers.accept();
	}
}
