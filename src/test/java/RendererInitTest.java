import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** PacketHandler.initRenderer makes the toolkit for a mode, falling back on failure. */
class RendererInitTest {
	private StateOwner oldPreferences;
	private SignLink oldSignLink;
	private Canvas oldCanvas;

	@BeforeEach
	void setUp() {
		oldPreferences = StartupLoader.preferences;
		oldSignLink = GlCubeMapTexture.signLink;
		oldCanvas = CanvasHolder.canvas;
		GlCubeMapTexture.signLink = null; // nothing is saved to disk
		// Fresh preferences, so the stored toolkit starts from a known value.
		StartupLoader.preferences = new StateOwner(MovementHelper.record);
		CanvasHolder.canvas = new Canvas();
		CanvasHolder.canvas.setSize(64, 48);
	}

	@AfterEach
	void restore() {
		// The context is released before it is cleared, so no toolkit made by one test outlives
		// it.
		if (GraphicsHolder.graphics != null) GraphicsHolder.graphics.release((byte) -90);
		GraphicsHolder.graphics = null;
		StartupLoader.preferences = oldPreferences;
		GlCubeMapTexture.signLink = oldSignLink;
		CanvasHolder.canvas = oldCanvas;
	}

	@Test
	void modeZeroMakesTheJavaToolkitAndStoresTheMode() {
		// Storing 3 first shows that the later 0 was written by initRenderer for the mode it made.
		StartupLoader.preferences.setValue(true, 3, StartupLoader.preferences.toolkit);
		// Cleared first, so the true after the call comes from initRenderer.
		ErrorWrapper.fullRedraw = false;
		PacketHandler.initRenderer(0, true, null, 3);
		assertTrue(GraphicsHolder.graphics instanceof CanvasRenderContext);
		// The width comes from the canvas size of 64 set in the setup.
		assertEquals(64, ((CanvasRenderContext) GraphicsHolder.graphics).width);
		assertEquals(0, StartupLoader.preferences.toolkit.getValue((byte) 43));
		assertTrue(ErrorWrapper.fullRedraw);
	}

	@Test
	void aModeThatCannotBeMadeFallsBackToTheStoredToolkit() {
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.toolkit);
		PacketHandler.initRenderer(9, true, null, 3); // no toolkit 9: createRenderer throws "UM"
		assertTrue(GraphicsHolder.graphics instanceof CanvasRenderContext);
		assertEquals(0, StartupLoader.preferences.toolkit.getValue((byte) 43));
	}
}
