/*
 * Collects mouse input from an AWT component into a double-buffered event queue, and most methods
 * bump a static call counter. The synchronized listener methods record the live position and
 * button mask and queue MouseEventNode entries on pendingEvents. swapBuffers, under the same lock,
 * copies position and buttons into the prev and buttonState fields and exchanges the two lists.
 * pollEvent and the isXHeld and getPrevMouse readers therefore see a snapshot that stays fixed
 * until the next swap, and detach unregisters the listeners and zeroes the state.
 */
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

final class CountingMouseInput extends MouseDevice implements MouseListener, MouseMotionListener {
	static int rightHeldCount;
	static int enteredCount;
	static int[] staticBuffer = new int[8];
	/**
	 * Batch published by the last swapBuffers; pollEvent drains it while the listeners fill
	 * pendingEvents.
	 */
	private DoublyLinkedList currentEvents;
	static int enqueueCount;
	static int swapCount;
	static int draggedCount;
	static int middleHeldCount;
	static int buttonMaskCount;
	static int detachCount;
	static int clickedCount;
	static int releasedCount;
	private int prevMouseY;
	static int attachCount;
	static int resetCount;
	/**
	 * Button mask (1 left, 2 middle, 4 right) copied from pendingButtons at each swap; the isXHeld
	 * methods test this, not the live mask.
	 */
	private int buttonState;
	static int pressedCount;
	static int prevYCount;
	static int movedCount;
	static int leftHeldCount;
	static int prevXCount;
	private int prevMouseX;
	static int pollCount;
	static int exitedCount;
	static int positionCount;
	private int mouseX;
	/**
	 * Live mask of held buttons, set by mousePressed and cleared by mouseReleased.
	 */
	private int pendingButtons;
	private DoublyLinkedList pendingEvents;
	private int mouseY;
	/**
	 * When true, each move, drag, enter or exit also queues a type -1 event.
	 */
	private boolean trackMovement;
	private Component component;

	/**
	 * Returns the x captured at the last swapBuffers only when guard is 0; any other guard returns
	 * 24.
	 */
	@Override
	final int getPrevMouseX(int guard) {
		++prevXCount;
		if (guard != 0) {
			return 24;
		} else {
			return this.prevMouseX;
		}
	}

	/**
	 * Only guard -7049 reaches the list and counts the call; any other value returns null.
	 */
	@Override
	final MouseEventNode pollEvent(int guard) {
		if (guard != -7049) {
			return null;
		} else {
			++pollCount;
			return (MouseEventNode) this.currentEvents.removeLast((byte) -72);
		}
	}

	@Override
	public final synchronized void mouseMoved(MouseEvent event) {
		this.updatePosition(event.getX(), event.getY(), 84);
		++movedCount;
	}

	@Override
	final boolean isRightHeld(int guard) {
		if (guard != 0) {
			return true;
		} else {
			++rightHeldCount;
			// Bit 4 is the right button in the mask built by getButtonMask.
			return (4 & this.buttonState) != 0;
		}
	}

	@Override
	final boolean isMiddleHeld(int guard) {
		++middleHeldCount;
		if (guard <= 106) {
			this.prevMouseY = 110;
		}

		// The complement test equals (buttonState & 2) != 0, the middle button; a guard of 106 or
		// less also overwrites prevMouseY with 110.
		return ~(this.buttonState & 2) != -1;
	}

	/**
	 * With skip false, detach first drops any earlier component, then both listeners are
	 * registered on the new one.
	 */
	private final void attach(Component component, boolean skip) {
		++attachCount;
		if (!skip) {
			this.detach(-116);
			this.component = component;
			this.component.addMouseListener(this);
			this.component.addMouseMotionListener(this);
		}
	}

	@Override
	final void resetInput(byte guard) {
		// The remainder throws ArithmeticException when (-33 - guard) / 60 is zero, i.e. for guard
		// -92 to 26.
		int guardValue = -18 % ((-33 - guard) / 60);
		++resetCount;
		this.detach(30);
	}

	@Override
	public final synchronized void mouseEntered(MouseEvent event) {
		this.updatePosition(event.getX(), event.getY(), 56);
		++enteredCount;
	}

	@Override
	final synchronized void swapBuffers(int guard) {
		++swapCount;
		this.prevMouseY = this.mouseY;
		this.prevMouseX = this.mouseX;
		this.buttonState = this.pendingButtons;
		if (guard != 0) {
			this.detach(-96);
		}

		DoublyLinkedList swap = this.currentEvents;
		this.currentEvents = this.pendingEvents;
		this.pendingEvents = swap;
		this.pendingEvents.clear(20134);
	}

	/**
	 * Types queued here: 0, 1, 2 press left, middle, right; 3, 4, 5 release left, middle, right;
	 * -1 movement. The division throws ArithmeticException unless (guard + 23) / 62 is non-zero,
	 * so guard must be -85 or less or 39 or more; every caller here passes such a value.
	 */
	private final void enqueueEvent(int clickCount, byte guard, int type, int y, int x) {
		int guardValue = -3 / ((guard - -23) / 62);
		++enqueueCount;
		MouseEventNode event = new MouseEventNode();
		event.clickCount = clickCount;
		event.x = x;
		event.y = y;
		event.type = type;
		event.time = Clock.now(false);
		this.pendingEvents.addFirst(event, 126);
	}

	@Override
	public final synchronized void mouseReleased(MouseEvent event) {
		++releasedCount;
		int buttons = this.getButtonMask(event, true);
		// A release sharing no bit with the held buttons releases all of them: with pendingButtons
		// 5 and a mask of 2, 2 & 5 is 0, so buttons becomes 5 and types 3 and 5 are queued.
		if (~(buttons & this.pendingButtons) == -1) {
			buttons = this.pendingButtons;
		}

		// ~x != -1 is x != 0; one event is queued per released button, left, then right, then
		// middle.
		if (~(buttons & 1) != -1) {
			this.enqueueEvent(event.getClickCount(), (byte) 70, 3, event.getY(), event.getX());
		}

		if ((buttons & 4) != 0) {
			this.enqueueEvent(event.getClickCount(), (byte) -88, 5, event.getY(), event.getX());
		}

		if ((2 & buttons) != 0) {
			this.enqueueEvent(event.getClickCount(), (byte) 108, 4, event.getY(), event.getX());
		}

		// Cleared bits stay in buttonState until the next swap, so the isXHeld methods report them
		// until then.
		this.pendingButtons &= ~buttons;
		if (event.isPopupTrigger()) {
			event.consume();
		}

	}

	/**
	 * staticBuffer ends null whatever the guard.
	 */
	public static void clearStaticBuffer(int guard) {
		if (guard != -28933) {
			staticBuffer = null;
		}

		staticBuffer = null;
	}

	@Override
	public final synchronized void mouseExited(MouseEvent event) {
		++exitedCount;
		this.updatePosition(event.getX(), event.getY(), 109);
	}

	@Override
	public final synchronized void mouseDragged(MouseEvent event) {
		++draggedCount;
		this.updatePosition(event.getX(), event.getY(), 103);
	}

	@Override
	public final synchronized void mousePressed(MouseEvent event) {
		++pressedCount;
		int buttons = this.getButtonMask(event, true);
		// The complement tests pick the type: buttons 1 queues type 0, 4 (~buttons == -5) type 2,
		// 2 (~buttons == -3) type 1, and 0 queues nothing.
		if (~buttons != -2) {
			if (~buttons == -5) {
				this.enqueueEvent(event.getClickCount(), (byte) 92, 2, event.getY(), event.getX());
			} else if (~buttons == -3) {
				this.enqueueEvent(event.getClickCount(), (byte) -95, 1, event.getY(), event.getX());
			}
		} else {
			this.enqueueEvent(event.getClickCount(), (byte) 40, 0, event.getY(), event.getX());
		}

		// Bits are OR-ed in, so holding left and then pressing right gives pendingButtons 5.
		this.pendingButtons |= buttons;
		if (event.isPopupTrigger()) {
			event.consume();
		}

	}

	@Override
	final boolean isLeftHeld(byte guard) {
		++leftHeldCount;
		// Throws ArithmeticException when (88 - guard) / 38 is zero, i.e. for guard 51 to 125.
		int guardValue = -69 % ((88 - guard) / 38);
		return (this.buttonState & 1) != 0;
	}

	/**
	 * Acts only while a component is attached. It nulls both lists, which only the constructor
	 * creates, so pollEvent and swapBuffers need an attached instance. The remainder needs guard
	 * at most -75 or at least 23; the callers pass -116, 30 and -96.
	 */
	private final void detach(int guard) {
		++detachCount;
		if (this.component != null) {
			this.component.removeMouseMotionListener(this);
			this.component.removeMouseListener(this);
			int guardValue = 53 % ((-26 - guard) / 49);
			this.currentEvents = null;
			this.pendingEvents = null;
			this.buttonState = 0;
			this.prevMouseY = 0;
			this.prevMouseX = 0;
			this.component = null;
			this.pendingButtons = 0;
			this.mouseX = 0;
			this.mouseY = 0;
		}

	}

	@Override
	final int getPrevMouseY(byte guard) {
		++prevYCount;
		if (guard < 112) {
			this.component = null;
		}

		return this.prevMouseY;
	}

	@Override
	public final synchronized void mouseClicked(MouseEvent event) {
		++clickedCount;
		// Clicks queue nothing; presses and releases already carry getClickCount.
		if (event.isPopupTrigger()) {
			event.consume();
		}

	}

	// Derives the pressed button from the legacy modifier flags.
	private final int getButtonMask(MouseEvent event, boolean flag) {
		++buttonMaskCount;
		// 0x10, 8 and 4 are InputEvent.BUTTON1_MASK, BUTTON2_MASK and BUTTON3_MASK.
		int modifiers = event.getModifiers();
		boolean leftDown = (0x10 & modifiers) != 0;
		boolean middleDown = ~(8 & modifiers) != -1;
		boolean rightDown = (4 & modifiers) != 0;
		// Middle is ignored beside left or right, and left plus right maps to 4, so the result is
		// one bit or 0: modifiers 0x18 give left only and return 1.
		if (middleDown && (leftDown || rightDown)) {
			middleDown = false;
		}

		if (leftDown && rightDown) {
			return 4;
		} else {
			if (!flag) {
				this.prevMouseY = 29;
			}

			if (leftDown) {
				return 1;
			} else if (middleDown) {
				return 2;
			} else if (rightDown) {
				return 4;
			} else {
				return 0;
			}
		}
	}

	private final void updatePosition(int x, int y, int guard) {
		// Every listener here passes 56 or more, so this branch is not reached from this class.
		if (guard < 42) {
			this.buttonState = -103;
		}

		++positionCount;
		this.mouseX = x;
		this.mouseY = y;
		// Movement events carry clickCount 0 and type -1.
		if (this.trackMovement) {
			this.enqueueEvent(0, (byte) 78, -1, y, x);
		}

	}

	CountingMouseInput(Component component, boolean flag) {
		// The lists must exist before attach registers listeners; trackMovement is set afterwards,
		// so events in that gap see it false.
		this.currentEvents = new DoublyLinkedList();
		this.pendingEvents = new DoublyLinkedList();
		this.attach(component, false);
		this.trackMovement = flag;
	}
}
