package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.util.zip.CRC32;

/**
 * Stand-in for the game's web side, on this machine: plain HTTP on the servers' own port, where a
 * connection whose first byte is 'G' or 'P' (a GET or a POST) is a web request that
 * StandInServers hands here; and on port 80 where it can be had (listen), the port the program
 * asks for its news on in the live environment (NewsFetcher: 7000 plus the world's id elsewhere).
 * One request a connection, answered and closed. The request line is read up to its last
 * " HTTP/": the program sends its error reports with spaces in them. It answers:
 * <ul>
 * <li>clienterror.ws?c=..&amp;u=..&amp;v1=..&amp;v2=..&amp;e=.. (ErrorReporter.reportError): prints
 * the report, and answers with nothing;</li>
 * <li>news.ws?game=N (NewsFetcher): the news as text, three lines an item (its title, its date,
 * its text);</li>
 * <li>worldlist.ws (WorldList.fetch, read by GameCanvas.loadConfig): the byte 2, the byte 1 (the
 * list follows), the list as DefinitionCache.decodeTable reads it (the countries: their number,
 * then each one's flag index and name; the first and last world ids and the number of worlds;
 * each world's id less the first, its country, its flags (an int), its activity and its host;
 * then a checksum, an int: the CRC of the list), then ConfigDecoder's part: for each world its id
 * less the first and its players (a short). Numbers are the program's smart shorts (one byte
 * below 128, else two with the top bit set), names its strings (the byte 0, the text, the byte 0).
 * The worlds' host is the one the request was made to (its Host line);</li>
 * <li>any other page (a link's: OverlayColorLookupSegmentedExt.openExternalLink): a small HTML
 * page that names it.</li>
 * </ul>
 */
final class WebServer implements Runnable {
	private static final Charset TEXT = Charset.forName("windows-1252");
	/** The worlds of the list, from this id: each one is this machine. */
	static final int FIRST_WORLD = 1;
	static final String[] ACTIVITIES = {"-", "Trade"};

	private final Socket socket;
	private final int first;

	WebServer(Socket socket, int first) {
		this.socket = socket;
		this.first = first;
	}

	/** Serves HTTP on port, on a daemon thread, where it can be had; prints a line either way. */
	static void listen(int port) {
		try {
			ServerSocket listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
			Thread thread = new Thread(() -> {
				while (true) {
					try {
						Socket socket = listener.accept();
						Thread request = new Thread(() -> {
							try {
								new WebServer(socket, socket.getInputStream().read()).run();
							} catch (IOException e) {
								System.out.println("web: " + e.getMessage());
							}
						}, "stand-in web");
						request.setDaemon(true);
						request.start();
					} catch (IOException e) {
						System.out.println("web: " + e.getMessage());
					}
				}
			}, "stand-in web " + port);
			thread.setDaemon(true);
			thread.start();
			System.out.println("web: also on port " + port);
		} catch (IOException e) {
			System.out.println("web: not on port " + port + " (" + e.getMessage() + ")");
		}
	}

	public void run() {
		try (Socket s = socket) {
			InputStream in = s.getInputStream();
			String line = (char) first + readLine(in);
			String host = "localhost";
			for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
				if (header.regionMatches(true, 0, "Host:", 0, 5)) {
					host = header.substring(5).trim().replaceFirst(":[0-9]+$", "");
				}
			}
			int start = line.indexOf(' ') + 1;
			int end = line.lastIndexOf(" HTTP/");
			String target = line.substring(start, end > start ? end : line.length());
			int question = target.indexOf('?');
			String path = question < 0 ? target : target.substring(0, question);
			String query = question < 0 ? "" : target.substring(question + 1);
			OutputStream out = s.getOutputStream();
			if (path.endsWith("/clienterror.ws")) {
				System.out.println("web: error report: " + decode(query));
				reply(out, "text/plain", new byte[0]);
			} else if (path.endsWith("/news.ws")) {
				System.out.println("web: news for " + query);
				reply(out, "text/plain", news().getBytes(TEXT));
			} else if (path.endsWith("/worldlist.ws")) {
				System.out.println("web: world list for " + host);
				reply(out, "application/octet-stream", worldList(host));
			} else {
				System.out.println("web: page " + target);
				reply(out, "text/html", ("<html><body><p>The page " + target + " of the stand-in.</p></body></html>\n").getBytes(TEXT));
			}
		} catch (IOException | RuntimeException e) {
			System.out.println("web: " + e);
		}
	}

	/* Two items, each the lines title, date and text. */
	private static String news() {
		String today = LocalDate.now().toString();
		return "Welcome\n" + today + "\nThe servers on this machine are up.\n"
				+ "Worlds\n" + today + "\nWorlds " + FIRST_WORLD + " to " + (FIRST_WORLD + ACTIVITIES.length - 1) + " are on this machine.\n";
	}

	/* The world list as GameCanvas.loadConfig reads it. */
	static byte[] worldList(String host) throws IOException {
		ByteArrayOutputStream list = new ByteArrayOutputStream();
		DataOutputStream table = new DataOutputStream(list);
		smart(table, 1);
		smart(table, 0);
		string(table, "Stand-in");
		smart(table, FIRST_WORLD);
		smart(table, FIRST_WORLD + ACTIVITIES.length - 1);
		smart(table, ACTIVITIES.length);
		for (int world = 0; world < ACTIVITIES.length; world++) {
			smart(table, world);
			table.writeByte(0);
			table.writeInt(0);
			string(table, ACTIVITIES[world]);
			string(table, host);
		}
		CRC32 crc = new CRC32();
		crc.update(list.toByteArray());
		table.writeInt((int) crc.getValue());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(bytes);
		data.writeByte(2);
		data.writeByte(1);
		data.write(list.toByteArray());
		for (int world = 0; world < ACTIVITIES.length; world++) {
			smart(data, world);
			data.writeShort(0);
		}
		return bytes.toByteArray();
	}

	private static void smart(DataOutputStream out, int value) throws IOException {
		if (value < 128) {
			out.writeByte(value);
		} else {
			out.writeShort(value + 32768);
		}
	}

	private static void string(DataOutputStream out, String text) throws IOException {
		out.writeByte(0);
		out.write(text.getBytes(TEXT));
		out.writeByte(0);
	}

	private static void reply(OutputStream out, String type, byte[] body) throws IOException {
		out.write(("HTTP/1.0 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(TEXT));
		out.write(body);
		out.flush();
	}

	/* A line of the request, without its CR LF. */
	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
			if (c != '\r') {
				line.append((char) c);
			}
		}
		return line.toString();
	}

	/* The query's fields, "name=value" each, with the program's %xx escapes undone. */
	private static String decode(String query) {
		StringBuilder text = new StringBuilder();
		for (String field : query.split("&")) {
			if (text.length() > 0) {
				text.append(", ");
			}
			for (int i = 0; i < field.length(); i++) {
				char c = field.charAt(i);
				if (c == '%' && i + 2 < field.length() && field.substring(i + 1, i + 3).matches("[0-9a-fA-F]{2}")) {
					c = (char) Integer.parseInt(field.substring(i + 1, i + 3), 16);
					i += 2;
				}
				text.append(c);
			}
		}
		return text.toString();
	}
}
