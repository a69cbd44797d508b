import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The program's start loads its data through the update link from the stand-in, keeps
 * it in the disk store and reaches the login screen. It opens the program's window.
 */
class LoadingFromStartTest {
	@TempDir
	Path home;

	@Test
	void loadsThroughTheLinkToTheLoginScreen() throws Exception {
		server.StandInServers servers = new server.StandInServers(0);
		servers.start();
		// The port and home directory are set before main runs. The client then talks to the local
		// servers and keeps its disk store under the temporary home.
		System.setProperty("server.port", String.valueOf(servers.port()));
		System.setProperty("user.home", home.toString());
		client.main(new String[0]);
		long end = System.currentTimeMillis() + 60000;
		// main returns before loading ends, so the test polls for mode 3 for up to a minute.
		while (GraphicsMode.currentMode != 3 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertEquals(3, GraphicsMode.currentMode);
		assertNull(LoadingStage.current);
		assertNotNull(ResourceCache.objectDefinitions[GlRenderbuffer.unusedCounter3], "the login screen's interface");
		assertNotNull(Preferences.primaryGraphic, "the fonts");
		// The disk store file is named after the loader context's name.
		assertTrue(new File(home.toFile(), "." + RecordHolder.loaderContext.name + "_cache/cache.dat").length() > 0);
		servers.close();
	}
}
