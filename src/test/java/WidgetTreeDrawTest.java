import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Canvas;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** TextureSprite.drawWidgetTree draws a container's rectangle child into the mode-0 toolkit. */
class WidgetTreeDrawTest {
	/**
	 * JUnit makes a new instance for each test, so this holds the graphics from before the test.
	 * The statics set below are shared by all tests and are put back after each one.
	 */
	private RenderContext saved = GraphicsHolder.graphics;
	private CanvasRenderContext toolkit;

	@AfterEach
	void restore() {
		GraphicsHolder.graphics = saved;
		TheoraDecoder.pendingCount6 = 0;
		NamedResource.unusedFlag = 0;
		// toolkit stays null if the test fails before making it.
		if (toolkit != null)
			toolkit.release((byte) -90);
	}

	private static ObjectDefinition widget(int id, int parent, int type, int x, int y, int w, int h) {
		ObjectDefinition widget = new ObjectDefinition();
		widget.definitionId = id;
		widget.parentId = parent;
		widget.optionType = type;
		widget.x = x;
		widget.y = y;
		widget.width = w;
		widget.height = h;
		widget.contentType = 0;
		return widget;
	}

	@Test
	void childRectangleIsDrawnAtParentOffsetAndClippedToParent() {
		toolkit = new CanvasRenderContext(new Canvas(), null, 64, 64);
		GraphicsHolder.graphics = toolkit;
		TheoraDecoder.pendingCount6 = 2; // redraw every slot
		NamedResource.unusedFlag = 0;
		// Top-level widget (parent -1) at (5, 5), 10 by 40, so it clips its children to x below 15
		// and y below 45.
		ObjectDefinition container = widget(10, -1, 0, 5, 5, 10, 40);
		// Placed at offset (2, 3) and 20 by 10, so unclipped it would cover x 7 to 26 and y 8 to
		// 17.
		ObjectDefinition rect = widget(11, 10, 3, 2, 3, 20, 10);
		rect.filled = true;
		rect.color = 0xff0000;
		ObjectDefinition other = widget(12, 99, 3, 0, 0, 64, 64); // another parent: not drawn
		other.filled = true;
		other.color = 0x00ff00;

		TextureSprite.drawWidgetTree(false, 0, 0, -127, -1, 64, new ObjectDefinition[] { container, rect, other }, 0, -1, 0, 64);

		// The buffer is row-major and 64 wide, so pixel (x, y) is at y * 64 + x.
		int[] pixels = toolkit.getPixelBuffer();
		// Child at (5 + 2, 5 + 3), 20 wide but clipped to the container's right edge at 15.
		assertEquals(0xff0000, pixels[8 * 64 + 7]);
		// (14, 17) is the last column inside the clip and the last of the child's ten rows.
		assertEquals(0xff0000, pixels[17 * 64 + 14]);
		assertEquals(0, pixels[8 * 64 + 15]);
		assertEquals(0, pixels[8 * 64 + 6]);
		// Row 18 is one below the child.
		assertEquals(0, pixels[18 * 64 + 7]);
		assertEquals(0, pixels[0]);
		// The top-level widget took rectangle slot 0 and its child shares it.
		assertEquals(1, NamedResource.unusedFlag);
		assertEquals(0, rect.rectIndex);
		// The shared slot holds the top-level widget's x, 5.
		assertEquals(5, RectangleStore.rectangles[0].x);
	}
}
