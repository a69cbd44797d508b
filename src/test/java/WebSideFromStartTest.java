import static org.junit.jupiter.api.Assertions.*;

import java.applet.Applet;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The web side of the stand-in, asked through the page the start gives the applet. It
 * makes the program's applet, which needs a display.
 */
class WebSideFromStartTest {
	/**
	 * Shared statics captured when the test instance is made and put back in restore.
	 */
	private final Applet applet = CacheManager.applet;
	private final SignLink signLink = GlCubeMapTexture.signLink;
	private final ResourceKey world = ByteStore.resourceKey;
	private final String[] lines = ConsoleHistory.lines;
	private final int lineCount = ConsoleHistory.lineCount;
	private final PrintStream out = System.out;
	private server.StandInServers servers;

	@BeforeEach
	void page() throws Exception {
		servers = new server.StandInServers(0);
		servers.start();
		client page = new client();
		// The page is given the port the servers report once started.
		page.setStub(new HostPage("127.0.0.1", servers.port()));
		CacheManager.applet = page;
		GlCubeMapTexture.signLink = new SignLink();
	}

	@AfterEach
	void restore() throws Exception {
		System.setOut(out);
		servers.close();
		CacheManager.applet = applet;
		GlCubeMapTexture.signLink = signLink;
		ByteStore.resourceKey = world;
		ConsoleHistory.lines = lines;
		ConsoleHistory.lineCount = lineCount;
		WorldList.request = null;
		WorldList.worlds = null;
		WorldList.countries = null;
		WorldList.loaded = false;
	}

	@Test
	void anErrorReportIsSentToTheWebStandIn() {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Autoflush makes the report complete in log. System.out is restored right after, so
		// assertion failures print normally.
		System.setOut(new PrintStream(log, true));
		ErrorReporter.reportError("the test's message", new RuntimeException("boom"), true);
		System.setOut(out);
		String report = log.toString();
		assertTrue(report.contains("web: error report: c="), report);
		assertTrue(report.contains(", e=java.lang.RuntimeException: boom WebSideFromStartTest.anErrorReportIsSentToTheWebStandIn("), report);
		assertTrue(report.contains(" | the test's message\n"), report); // the whole report, spaces and all
	}

	@Test
	void switchworldTakesTheHostOfTheServedWorldList() throws Exception {
		// fetch is called again until loaded is set, for at most ten seconds.
		long end = System.currentTimeMillis() + 10000;
		while (!WorldList.loaded && System.currentTimeMillis() < end) {
			WorldList.fetch(GlCubeMapTexture.signLink);
			Thread.sleep(5);
		}
		assertTrue(WorldList.loaded);
		assertEquals(2, WorldList.getWorld((byte) 97, 2).count);
		assertEquals("Trade", WorldList.getWorld((byte) 97, 2).name);
		// A fresh key and console lines mean the checks below see only this command's effects;
		// restore puts the old ones back.
		ByteStore.resourceKey = new ResourceKey();
		ConsoleHistory.lines = new String[100];
		AccountInfo.rights = 2; // the live environment's developer commands are staff commands
		Resource.processCommand(false, false, (byte) 102, "switchworld 2");
		assertEquals("127.0.0.1", ByteStore.resourceKey.name); // the host the list was asked of
		Resource.processCommand(false, false, (byte) 102, "getworld");
		// The reply to getworld is the newest console line.
		assertEquals("w: 2", ConsoleHistory.lines[0]);
	}
}
