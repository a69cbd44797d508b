package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayDeque;

/**
 * Stand-in for the update server's side of one link (the program's FileRequester). The link's
 * layout, the plainest one: after the opening byte 15, the program sends six bytes a request:
 * the kind (0 fetched ahead, 1 urgent, 2 drop the queued requests), the archive and the group (an
 * int); each reply is the archive, the group (an int), the container's length (an int) and the
 * container. Urgent requests are served before those fetched ahead; an unknown group is served
 * as an empty container.
 */
final class UpdateServer implements Runnable {
	private final Socket socket;
	private final CacheStore store;

	UpdateServer(Socket socket, CacheStore store) {
		this.socket = socket;
		this.store = store;
	}

	/** Serves the link whose opening byte was read from in. */
	public void run() {
		ArrayDeque<int[]> urgent = new ArrayDeque<>();
		ArrayDeque<int[]> ahead = new ArrayDeque<>();
		try (Socket link = socket) {
			InputStream in = link.getInputStream();
			DataInputStream data = new DataInputStream(in);
			DataOutputStream out = new DataOutputStream(link.getOutputStream());
			while (true) {
				if (urgent.isEmpty() && ahead.isEmpty() || in.available() >= 6) {
					int kind = data.read();
					if (kind < 0) {
						return;
					}
					int archive = data.readUnsignedByte();
					int group = data.readInt();
					if (kind == 2) {
						System.out.println("update: drop " + (urgent.size() + ahead.size()) + " queued requests");
						urgent.clear();
						ahead.clear();
					} else {
						(kind == 1 ? urgent : ahead).add(new int[] {archive, group});
					}
					continue;
				}
				int[] request = urgent.isEmpty() ? ahead.poll() : urgent.poll();
				byte[] container = store.get(request[0], request[1]);
				System.out.println("update: archive " + request[0] + " group " + request[1] + (container == null ? " (none)" : " " + container.length + " bytes"));
				if (container == null) {
					container = CacheStore.container(new byte[0]);
				}
				out.writeByte(request[0]);
				out.writeInt(request[1]);
				out.writeInt(container.length);
				out.write(container);
				out.flush();
			}
		} catch (IOException e) {
			System.out.println("update: link closed (" + e.getMessage() + ")");
		}
	}
}
