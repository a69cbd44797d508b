import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

/** NewsFetcher reads the news feed over a loopback URL into (title, date, text) items. */
class NewsFeedTest {

	@Test
	void feedLinesBecomeTriplesOnceTheFetchIsDone() throws Exception {
		// These statics are changed for the fetch and put back in the finally block.
		SignLink oldSignLink = GlCubeMapTexture.signLink;
		ResourceKey oldKey = ByteStore.resourceKey;
		ImageCache oldEnv = LabelDefinition.currentEnvironment;
		// Port 0 takes any free port on loopback; only one connection is needed.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			Thread http = new Thread(() -> {
				try (Socket s = server.accept()) {
					// The request is read and ignored; every request gets the same reply.
					s.getInputStream().read(new byte[1024]);
					String body = "First\n2026-12-12\nHello\n\nSecond\nToday\nWorld\n";
					OutputStream out = s.getOutputStream();
					// ISO-8859-1 has one byte per char, so body.length() is the byte count.
					out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + body.length() + "\r\n\r\n" + body)
							.getBytes(StandardCharsets.ISO_8859_1));
					out.flush();
				} catch (Exception e) {}
			});
			// A daemon thread cannot keep the JVM alive if no connection ever comes.
			http.setDaemon(true);
			http.start();
			GlCubeMapTexture.signLink = new SignLink();
			ByteStore.resourceKey = new ResourceKey();
			ByteStore.resourceKey.name = "127.0.0.1";
			ByteStore.resourceKey.keyHash = server.getLocalPort() - 7000; // non-live: port 7000 + keyHash
			LabelDefinition.currentEnvironment = null;

			NewsFetcher news = new NewsFetcher();
			// Nothing can be read before the fetch completes.
			assertNull(news.getNewsItem(1, 0));
			long deadline = System.currentTimeMillis() + 10000;
			while (!news.isNewsReady(24) && System.currentTimeMillis() < deadline) // guard: (24 + 22) / 46 != 0
				Thread.sleep(10);
			assertTrue(news.isNewsReady(24));
			MinimapRefresher first = news.getNewsItem(1, 0);
			MinimapRefresher second = news.getNewsItem(1, 1);
			assertEquals("First", first.firstName);
			assertEquals("2026-12-12", first.secondName);
			assertEquals("Hello", first.thirdName);
			assertEquals("Second", second.firstName); // the blank line is skipped
			assertEquals("World", second.thirdName);
			// The feed holds two items, so index 2 is past the end.
			assertNull(news.getNewsItem(1, 2));
			assertNull(news.getNewsItem(0, 0)); // only mode 1 reads
		} finally {
			GlCubeMapTexture.signLink = oldSignLink;
			ByteStore.resourceKey = oldKey;
			LabelDefinition.currentEnvironment = oldEnv;
		}
	}
}
