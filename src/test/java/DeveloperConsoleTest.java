import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DeveloperConsoleTest {

	@AfterEach
	void restore() {
		LabelDefinition.currentEnvironment = null;
		DebugFlags.showFps = false;
		ConsoleHistory.lineCount = 0;
	}

	@Test
	void displayfpsPrintsFpsOnAndClsClearsTheConsole() {
		LabelDefinition.currentEnvironment = DisplayListCache.imageCache;
		AccountInfo.rights = 0;
		DebugFlags.showFps = false;
		ConsoleHistory.lineCount = 0;
		Resource.processCommand(false, false, (byte) 102, "displayfps");
		assertTrue(DebugFlags.showFps);
		assertEquals(1, ConsoleHistory.lineCount);
		assertEquals("FPS on", ConsoleHistory.lines[0]);
		Resource.processCommand(false, false, (byte) 102, "DISPLAYFPS");
		assertEquals("FPS off", ConsoleHistory.lines[0]);
		Resource.processCommand(false, false, (byte) 102, "cls");
		assertEquals(0, ConsoleHistory.lineCount);
	}

	@Test
	void theSecondBlockRunsOnlyOutsideTheLiveEnvironment() {
		GraphicsMode.currentMode = 0;
		AccountInfo.rights = 0;
		LabelDefinition.currentEnvironment = DisplayListCache.imageCache;
		ConsoleHistory.lineCount = 0;
		// Live: errortest is not a command there, so it is reported as unknown.
		Resource.processCommand(false, false, (byte) 102, "errortest");
		assertEquals(1, ConsoleHistory.lineCount);
		assertEquals("Unrecognised command: errortest", ConsoleHistory.lines[0]);
		// Elsewhere it reaches the second block and throws on purpose.
		LabelDefinition.currentEnvironment = new ImageCache("LOCAL", "", "", 1);
		assertThrows(RuntimeException.class, () -> Resource.processCommand(false, false, (byte) 102, "errortest"));
	}
}
