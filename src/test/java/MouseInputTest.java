import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import org.junit.jupiter.api.Test;

/** MouseInput queues AWT mouse events and publishes them once per frame. */
class MouseInputTest {
	private static MouseEvent event(Canvas canvas, int id, int button, int x, int y) {
		// The button is taken from the last argument, and the click count is 1.
		return new MouseEvent(canvas, id, 0L, 0, x, y, 1, false, button);
	}

	@Test
	void pressIsPublishedBySwapBuffers() {
		// Each test has its own canvas and listener, so no queued events are shared.
		Canvas canvas = new Canvas();
		MouseInput mouse = new MouseInput(canvas, false);
		mouse.mousePressed(event(canvas, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 12, 34));
		assertNull(mouse.pollEvent(-7049)); // not before the frame's swap
		mouse.swapBuffers(0);
		MouseEventNode press = mouse.pollEvent(-7049);
		// Type 0 is a press.
		assertEquals(0, press.type);
		assertEquals(12, press.x);
		assertEquals(34, press.y);
		assertEquals(1, press.clickCount);
		assertNull(mouse.pollEvent(-7049));
		// The held state comes from the published press.
		assertTrue(mouse.isLeftHeld((byte) 0));
		// Clears the listener's held and queued state before the next test.
		mouse.resetInput((byte) 100);
	}

	@Test
	void rightButtonReleaseAndUnpolledEventsAreDropped() {
		Canvas canvas = new Canvas();
		MouseInput mouse = new MouseInput(canvas, false);
		mouse.mousePressed(event(canvas, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3, 1, 2));
		mouse.mouseMoved(event(canvas, MouseEvent.MOUSE_MOVED, 0, 5, 6)); // not tracked: no event
		mouse.swapBuffers(0);
		assertTrue(mouse.isRightHeld(0));
		// A move adds no event but still updates the position read here.
		assertEquals(5, mouse.getPrevMouseX(0));
		mouse.mouseReleased(event(canvas, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3, 1, 2));
		mouse.swapBuffers(0); // the press was never polled and is gone
		// Only the release, type 5, is published.
		assertEquals(5, mouse.pollEvent(-7049).type);
		assertNull(mouse.pollEvent(-7049));
		assertFalse(mouse.isRightHeld(0));
		mouse.resetInput((byte) 100);
	}
}
