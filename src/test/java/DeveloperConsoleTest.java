import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DeveloperConsoleTest {

	@AfterEach
	void restore() {
		// Empties the shared statics so the next test starts with no environment, varps or
		// connection.
		LabelDefinition.currentEnvironment = null;
		DebugFlags.showFps = false;
		ConsoleHistory.lineCount = 0;
		VarpHolder.clientVarps = null;
		VarpSmall.values[5] = 0;
		ClientSession.soundBase = null;
	}

	@Test
	void getclientvarpAndGetclientvarpbitPrintWhatAVarpPacketSet() throws Exception {
		LabelDefinition.currentEnvironment = DisplayListCache.imageCache;
		AccountInfo.rights = 2; // in the live environment these are staff commands
		ConsoleHistory.lineCount = 0;
		// As the start makes it; varbit 1 is bits 4 to 7 of varp 5 (VarbitDefinition's layout).
		VarpHolder.clientVarps = new PlayerVariables(new VarbitLoader(new TestArchive().put(37, 1, new byte[] {1, 0, 5, 4, 7, 0}).fileSystem()));
		// Packet 84 as the stand-in's "varp 5 35" line sends it: the value plus 128, 128 less the id.
		ClientSession.soundBase = new ServerPacketTest.HeldBytes(ClientOutputStream.cache.getId((byte) -13), 35 + 128, 128 - 5);
		PacketStream.buffer.setCipher(null, -3551);
		// The held packet is read first, setting varp 5 to 35 before the commands read it.
		assertTrue(PacketHandler.readPacket(0));
		Resource.processCommand(false, false, (byte) 102, "getclientvarp 5");
		assertEquals("varp=35", ConsoleHistory.lines[0]);
		Resource.processCommand(false, false, (byte) 102, "getclientvarpbit 1");
		// Bits 4 to 7 of 0x23 are 2.
		assertEquals("varpbit=2", ConsoleHistory.lines[0]); // 35 is 0x23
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
		// Commands match whatever the case, and this second call turns FPS off.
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
