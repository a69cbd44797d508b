import static org.junit.jupiter.api.Assertions.*;

import java.applet.Applet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Opening a web page through the applet (methods 1 to 3 of openExternalLink). */
class OpenWebPageTest {
	private Applet saved;

	@BeforeEach
	void noApplet() {
		// With no applet each method's call throws, which is reported as status 2.
		saved = CacheManager.applet;
		CacheManager.applet = null;
	}

	@AfterEach
	void restore() {
		CacheManager.applet = saved;
	}

	@Test
	void appletMethodsNeedCheck2AndReportFailureWithoutAnApplet() {
		for (int method = 1; method <= 3; method++) {
			// With 0 in place of 2 every method returns null without trying.
			assertNull(OverlayColorLookupSegmentedExt.openExternalLink("news.ws", 0, null, method));
			LocObject result = OverlayColorLookupSegmentedExt.openExternalLink("news.ws", 2, null, method);
			assertNotNull(result, "method " + method);
			assertEquals(2, result.status, "method " + method); // the attempt threw: no applet
		}
	}

	@Test
	void unknownMethodIsWrappedWithTheCallSummary() {
		WrappedException e = assertThrows(WrappedException.class,
				() -> OverlayColorLookupSegmentedExt.openExternalLink("x", 2, null, 4));
		// The unknown method's IllegalArgumentException is wrapped with the call summary.
		assertTrue(e.getCause() instanceof IllegalArgumentException);
		// The summary shows the link string as {...} and the other arguments as passed.
		assertEquals("qp.I({...},2,null,4)", e.getMessage());
	}
}
