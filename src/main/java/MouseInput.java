/*
 * Gathers mouse, motion and wheel input from an AWT component into a double-buffered event queue.
 * The synchronized listener methods update the live position and button mask and queue
 * MouseEventNode entries on pendingEvents. swapBuffers copies position and buttons into the prev
 * and lastButtons fields and exchanges the two lists for pollEvent to read. Buttons come from
 * MouseEvent.getButton, with a meta-modified first button counted as right. Event types are
 * presses 0 to 2, releases 3 to 5, movement -1 and wheel 6.
 */
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class MouseInput extends MouseDevice
		implements MouseListener, MouseMotionListener, MouseWheelListener {
	private int prevMouseX;
	private int prevMouseY;
	/**
	 * Published batch read by pollEvent; swapBuffers exchanges it with pendingEvents.
	 */
	private DoublyLinkedList currentEvents = new DoublyLinkedList();
	/**
	 * Button mask as of the last swapBuffers, read by the isXHeld methods; currentButtons is the
	 * live mask.
	 */
	private int lastButtons;
	private int currentButtons;
	private DoublyLinkedList pendingEvents = new DoublyLinkedList();
	private int mouseY;
	private int mouseX;
	private boolean trackMovement;
	private Component component;
	/** The mouse the program reads, made by TimerState.createCanvasNode for the game canvas. */
	static MouseDevice mouse;

	@Override
	final void resetInput(byte guard) {
		// Throws ArithmeticException when (guard + 33) / 60 is zero, i.e. for guard -92 to 26.
		int guardValue = -93 / ((guard - -33) / 60);
		this.detach(92);
	}

	private final void updatePosition(int x, int y, int marker) {
		this.mouseX = x;
		this.mouseY = y;
		// Every listener passes -14944, so movement is queued whenever trackMovement is set, as
		// type -1 with clickCount 0.
		if (marker == -14944 && this.trackMovement) {
			this.enqueueEvent(-1, 0, true, x, y);
		}

	}

	@Override
	public final synchronized void mouseClicked(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}

	}

	@Override
	public final synchronized void mouseReleased(MouseEvent event) {
		int buttons = this.getButtonMask((byte) -61, event);
		// A release mask with no held bit, including 0, releases every held button: held 3 and
		// released 4 gives 4 & 3 = 0, so types 3 and 4 are queued.
		if ((buttons & this.currentButtons) == 0) {
			buttons = this.currentButtons;
		}

		if ((1 & buttons) != 0) {
			this.enqueueEvent(3, event.getClickCount(), true, event.getX(), event.getY());
		}

		// -1 != ~x is x != 0, here the right button.
		if (-1 != ~(buttons & 4)) {
			this.enqueueEvent(5, event.getClickCount(), true, event.getX(), event.getY());
		}

		if ((buttons & 2) != 0) {
			this.enqueueEvent(4, event.getClickCount(), true, event.getX(), event.getY());
		}

		this.currentButtons &= ~buttons;
		if (event.isPopupTrigger()) {
			event.consume();
		}

	}

	@Override
	public final synchronized void mouseMoved(MouseEvent event) {
		this.updatePosition(event.getX(), event.getY(), -14944);
	}

	@Override
	public final synchronized void mouseEntered(MouseEvent event) {
		this.updatePosition(event.getX(), event.getY(), -14944);
	}

	@Override
	final int getPrevMouseY(byte guard) {
		if (guard < 112) {
			this.trackMovement = true;
		}

		return this.prevMouseY;
	}

	@Override
	final int getPrevMouseX(int guard) {
		if (guard != 0) {
			this.isLeftHeld((byte) -26);
		}

		return this.prevMouseX;
	}

	/**
	 * Acts only while a component is attached. It removes all three listeners and nulls both
	 * lists, which only the field initializers create, so pollEvent and swapBuffers need an
	 * attached instance.
	 */
	private final void detach(int guard) {
		if (this.component != null) {
			this.component.removeMouseWheelListener(this);
			if (guard < 64) {
				this.currentEvents = null;
			}

			this.component.removeMouseMotionListener(this);
			this.component.removeMouseListener(this);
			this.currentEvents = null;
			this.currentButtons = 0;
			this.mouseY = 0;
			this.mouseX = 0;
			this.pendingEvents = null;
			this.lastButtons = 0;
			this.prevMouseY = 0;
			this.prevMouseX = 0;
			this.component = null;
		}

	}

	@Override
	public final synchronized void mouseWheelMoved(MouseWheelEvent event) {
		int x = event.getX();
		int y = event.getY();
		int rotation = event.getWheelRotation();
		// The wheel event stores getWheelRotation in clickCount, with its sign giving the
		// direction, and is always consumed.
		this.enqueueEvent(6, rotation, true, x, y);
		event.consume();
	}

	@Override
	final boolean isMiddleHeld(int guard) {
		if (guard < 106) {
			this.mouseMoved(null);
		}

		// Equals (lastButtons & 2) != 0, the middle button.
		return ~(2 & this.lastButtons) != -1;
	}

	@Override
	public final synchronized void mouseDragged(MouseEvent event) {
		this.updatePosition(event.getX(), event.getY(), -14944);
	}

	@Override
	final MouseEventNode pollEvent(int guard) {
		// Only guard -7049 leaves pendingEvents untouched; the returned event always comes from
		// currentEvents.
		if (guard != -7049) {
			this.pendingEvents = null;
		}

		return (MouseEventNode) this.currentEvents.removeLast((byte) -117);
	}

	private final int getButtonMask(byte guard, MouseEvent mouseEvent) {
		// Button 1 with meta down counts as right (4), button 2 gives 2 and button 3 gives 4. Any
		// other button, such as NOBUTTON, gives 0 for the guard -61 both callers pass.
		if (mouseEvent.getButton() == 1) {
			if (mouseEvent.isMetaDown()) {
				return 4;
			} else {
				return 1;
			}
		} else if (mouseEvent.getButton() == 2) {
			return 2;
		} else if (mouseEvent.getButton() == 3) {
			return 4;
		} else if (guard != -61) {
			return 118;
		} else {
			return 0;
		}
	}

	@Override
	public final synchronized void mousePressed(MouseEvent event) {
		int buttons = this.getButtonMask((byte) -61, event);
		// Left queues type 0, right (~buttons == -5) type 2, middle type 1, and a mask of 0 queues
		// nothing.
		if (1 != buttons) {
			if (-5 != ~buttons) {
				if (2 == buttons) {
					this.enqueueEvent(1, event.getClickCount(), true, event.getX(), event.getY());
				}
			} else {
				this.enqueueEvent(2, event.getClickCount(), true, event.getX(), event.getY());
			}
		} else {
			this.enqueueEvent(0, event.getClickCount(), true, event.getX(), event.getY());
		}

		this.currentButtons |= buttons;
		if (event.isPopupTrigger()) {
			event.consume();
		}

	}

	@Override
	public final synchronized void mouseExited(MouseEvent event) {
		this.updatePosition(event.getX(), event.getY(), -14944);
	}

	/**
	 * Position and buttons are copied before the exchange under the listeners' lock. The old batch
	 * is then cleared, so events pollEvent did not take before the swap are dropped.
	 */
	@Override
	final synchronized void swapBuffers(int guard) {
		this.prevMouseX = this.mouseX;
		this.prevMouseY = this.mouseY;
		this.lastButtons = this.currentButtons;
		DoublyLinkedList swap = this.currentEvents;
		this.currentEvents = this.pendingEvents;
		this.pendingEvents = swap;
		if (guard != 0) {
			this.prevMouseX = 80;
		}

		this.pendingEvents.clear(20134);
	}

	/**
	 * Stamps the node with Clock.now(false) and adds it to pendingEvents with addFirst; every
	 * caller passes userInput true.
	 */
	private final void enqueueEvent(int type, int clickCount, boolean userInput, int x, int y) {
		if (!userInput) {
			this.trackMovement = false;
		}

		MouseEventNode event = new MouseEventNode();
		event.y = y;
		event.x = x;
		event.type = type;
		event.time = Clock.now(false);
		event.clickCount = clickCount;
		this.pendingEvents.addFirst(event, -7);
	}

	@Override
	final boolean isRightHeld(int guard) {
		if (guard != 0) {
			this.trackMovement = true;
		}

		// Complement form of (lastButtons & 4) != 0, the right button.
		return ~(4 & this.lastButtons) != -1;
	}

	@Override
	final boolean isLeftHeld(byte guard) {
		// Throws ArithmeticException for guard 51 to 125, where (88 - guard) / 38 is zero.
		int guardValue = -13 / ((88 - guard) / 38);
		return (this.lastButtons & 1) != 0;
	}

	private final void attach(Component component, byte guard) {
		// detach does nothing on a fresh instance; the constructor's guard -91 keeps
		// currentEvents.
		this.detach(92);
		if (guard >= -30) {
			this.currentEvents = null;
		}

		this.component = component;
		this.component.addMouseListener(this);
		this.component.addMouseMotionListener(this);
		this.component.addMouseWheelListener(this);
	}

	MouseInput(Component component, boolean trackMovement) {
		// Listeners are added before trackMovement is assigned, so events in that gap see it
		// false.
		this.attach(component, (byte) -91);
		this.trackMovement = trackMovement;
	}
}
