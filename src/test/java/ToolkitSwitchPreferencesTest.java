import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The console's tk commands switch the toolkit through ToolkitSwitcher and save it, in
 * use and to start with, in the preferences file; a toolkit that cannot start falls back.
 */
class ToolkitSwitchPreferencesTest {
	@TempDir
	Path home;
	private String oldHome;
	private StateOwner oldPreferences;
	private SignLink oldSignLink;
	private Canvas oldCanvas;
	private LoadingStage oldStage;
	/**
	 * Field initialisers run for each test instance, so these copies are taken before every test.
	 * The contents are copied because restore writes them back into the same array.
	 */
	private final String[] oldLines = ConsoleHistory.lines.clone();
	private final int oldLineCount = ConsoleHistory.lineCount;

	@BeforeEach
	void setUp() {
		oldHome = System.getProperty("user.home");
		oldPreferences = StartupLoader.preferences;
		oldSignLink = GlCubeMapTexture.signLink;
		oldCanvas = CanvasHolder.canvas;
		oldStage = LoadingStage.current;
		// user.home is set before the SignLink is made, so anything it takes from the home
		// directory points at the temporary one.
		System.setProperty("user.home", home.toString());
		GlCubeMapTexture.signLink = new SignLink();
		StartupLoader.preferences = new StateOwner(MovementHelper.record);
		CanvasHolder.canvas = new Canvas();
		CanvasHolder.canvas.setSize(64, 48);
		// Still starting: the start's finish makes the fonts and sprites after its switch.
		LoadingStage.current = LoadingStage.memoryCheck;
	}

	@AfterEach
	void restore() {
		// Frees whichever toolkit the test switched to before clearing the reference.
		if (GraphicsHolder.graphics != null) GraphicsHolder.graphics.release((byte) -90);
		GraphicsHolder.graphics = null;
		System.setProperty("user.home", oldHome);
		StartupLoader.preferences = oldPreferences;
		GlCubeMapTexture.signLink = oldSignLink;
		CanvasHolder.canvas = oldCanvas;
		LoadingStage.current = oldStage;
		// Clears a dirty flag the switches may have set, so it does not carry into other tests.
		ModelLoader.preferencesDirty = false;
		System.arraycopy(oldLines, 0, ConsoleHistory.lines, 0, oldLines.length);
		ConsoleHistory.lineCount = oldLineCount;
	}

	private StateOwner saved() {
		return PreferencesWriter.load(GlCubeMapTexture.signLink, MovementHelper.record);
	}

	@Test
	void tk0SwitchesToTheJavaToolkitAndSavesIt() {
		// Fresh preferences start on toolkit 2.
		assertEquals(2, StartupLoader.preferences.toolkit.getValue((byte) 43));
		Resource.processCommand(false, false, (byte) 102, "tk0");
		assertTrue(GraphicsHolder.graphics instanceof CanvasRenderContext);
		// The newest console line is at index 0.
		assertEquals("Entered tk0", ConsoleHistory.lines[0]);
		// saved() reads the preferences back each time, so this checks what was written, not just
		// memory.
		assertEquals(0, saved().toolkit.getValue((byte) 43));
		assertEquals(0, saved().desiredToolkit.getValue((byte) 43));
		// Each switch releases the toolkit it leaves, so there are more switches than the eight slots.
		for (int i = 0; i < 5; i++) {
			Resource.processCommand(false, false, (byte) 102, "tk2");
			Resource.processCommand(false, false, (byte) 102, "tk0");
		}
		assertEquals("Entered tk0", ConsoleHistory.lines[0]);
		assertTrue(GraphicsHolder.graphics instanceof CanvasRenderContext);
	}

	@Test
	void aToolkitThatCannotStartFallsBackAndTheSavedOnesStay() {
		Resource.processCommand(false, false, (byte) 102, "tk1");
		assertTrue(GraphicsHolder.graphics instanceof SoftRenderer);
		// No "jagdx" library here: the Direct3D toolkit throws and toolkit 1 is made again.
		Resource.processCommand(false, false, (byte) 102, "tk3");
		assertTrue(GraphicsHolder.graphics instanceof SoftRenderer);
		assertEquals("Failed to enter tk3", ConsoleHistory.lines[0]);
		// The failed switch leaves toolkit 1 both in memory and in the file.
		assertEquals(1, StartupLoader.preferences.toolkit.getValue((byte) 43));
		assertEquals(1, saved().toolkit.getValue((byte) 43));
		assertEquals(1, saved().desiredToolkit.getValue((byte) 43));
	}
}
