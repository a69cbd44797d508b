import java.awt.Canvas;

/**
 * Stands in for the pure Java toolkit (RenderContext.createRenderer's id 0, made by
 * BitTest.createRenderer): StandInToolkit, whose frame buffer (ParticleSystem.createRenderer) the
 * two-dimensional calls draw into - clearScreen, fillRectImpl, the spans of applyRenderState, the
 * lines, the sprites' plain, scaled, tiled and rotated draws and the fonts' text, all inside the
 * clip - and that present and swapBuffers put on the canvas. Models and grounds draw nothing, as in
 * StandInToolkit.
 */
final class CanvasRenderContext extends StandInToolkit {

	CanvasRenderContext(Canvas canvas, OverlayDefinitions textures, int width, int height) {
		super(canvas, textures, width, height);
	}
}
