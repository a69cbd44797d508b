import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** ViewportLayout.setGameState switches the client's state. */
class GameStateSwitchTest {
	/**
	 * Field initializers run again for each test's new instance, so these record the statics
	 * before the test overwrites them.
	 */
	private final int savedMode = GraphicsMode.currentMode;
	private final ScriptEventType[] savedTypes = ViewportLayout.scriptEventTypes;
	private final LocObject savedRequest = RequestHolder.pendingRequest;

	/**
	 * Puts the shared statics back so that later tests start from the values they found.
	 */
	@AfterEach
	void restore() {
		GraphicsMode.currentMode = savedMode;
		ViewportLayout.scriptEventTypes = savedTypes;
		RequestHolder.pendingRequest = savedRequest;
	}

	@Test
	void switchesStateAndCancelsThePendingRequest() {
		GraphicsMode.currentMode = 0;
		ScriptEventType[] types = new ScriptEventType[1];
		ViewportLayout.scriptEventTypes = types;
		LocObject request = new LocObject();
		RequestHolder.pendingRequest = request;
		ViewportLayout.setGameState(1, -11239);
		assertEquals(1, GraphicsMode.currentMode);
		assertNull(RequestHolder.pendingRequest);
		assertEquals(2, request.status);
		assertSame(types, ViewportLayout.scriptEventTypes); // token -11239 keeps them
	}

	@Test
	void sameStateDoesNothingAndOtherTokensDropEventTypes() {
		GraphicsMode.currentMode = 1;
		ViewportLayout.scriptEventTypes = new ScriptEventType[1];
		// Asking for the state that is already current leaves everything as it was, even with a
		// token other than -11239.
		ViewportLayout.setGameState(1, 0);
		assertNotNull(ViewportLayout.scriptEventTypes);
		// A real change made with any other token clears the script event types.
		ViewportLayout.setGameState(10, 0);
		assertEquals(10, GraphicsMode.currentMode);
		assertNull(ViewportLayout.scriptEventTypes);
	}
}
