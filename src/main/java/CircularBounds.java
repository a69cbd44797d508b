/*
 * Combines a point-in-volume test with static client-window work. An instance keeps a centre
 * (centerX, centerY), a base Z and per-axis offsets turned into min/max bounds; containsPoint
 * accepts a point only inside that box and strictly inside the radius circle around the centre in
 * the X-Y plane. Static updateCanvasLayout opens or closes the full-screen frame, sizes and places
 * the canvas, then forces a full redraw; initCachedArrays builds two textures once each.
 */
import java.awt.Container;
import java.awt.Insets;

final class CircularBounds {
	int maxX;
	private int baseZ;
	int maxZ;
	int minZ;
	static int loadCount;
	private int radiusSquared;
	static int containsCheckCount;
	int maxY;
	static int nameCheckCount;
	static int layoutCount;
	int minX;
	static int setBoundsCount;
	private int centerY;
	static DoublyLinkedList cache;
	private int centerX;
	int minY;

	/**
	 * marker and flag are the full-screen width and height; mode 3 asks for full screen, mode 1 a
	 * fixed-size canvas, and mode 2 or higher sets LongNodeTable.enabled. refreshOnly refreshes
	 * the canvas instead of resizing it.
	 */
	static final void updateCanvasLayout(int mode, int threshold, int flag, int extra, boolean refreshOnly, int marker) {
		// ~mode != -4 means mode != 3: an open full-screen frame is closed when full screen is no
		// longer wanted or its recorded size differs from the request, so a frame of the new size
		// can be made below.
		if (FullscreenSupport.fullscreenFrame != null && (~mode != -4 || marker != RecordLoader.missCount || FrameSize.fullScreenHeight != flag)) {
			FrameCloser.closeFrame(FullscreenSupport.fullscreenFrame, DisplayContext.displayManager, -127);
			FullscreenSupport.fullscreenFrame = null;
		}
		layoutCount++;
		if (mode == 3 && FullscreenSupport.fullscreenFrame == null) {
			FullscreenSupport.fullscreenFrame = Acceleration.createFrame(0, 0, marker, 0, DisplayContext.displayManager, flag);
			if (FullscreenSupport.fullscreenFrame != null) {
				RecordLoader.missCount = marker;
				FrameSize.fullScreenHeight = flag;
				FrameEvents.onFrameCreated(-2);
			}
		}
		// Reached with mode 3 only if the frame was made; a failed creation goes to the fallback
		// below.
		if (~mode != -4 || FullscreenSupport.fullscreenFrame != null) {
			Container container;
			if (FullscreenSupport.fullscreenFrame != null) {
				container = FullscreenSupport.fullscreenFrame;
				FrameSize.width = marker;
				FrameSize.height = flag;
			} else if (Camera.frame == null) {
				if (CacheManager.applet == null) {
					container = CacheManager.applet;
				} else {
					container = CacheManager.applet;
				}
				FrameSize.width = container.getSize().width;
				FrameSize.height = container.getSize().height;
			} else {
				Insets insets = Camera.frame.getInsets();
				// Inner size excludes decorations, e.g. an 800x600 frame with insets 4 left, 4
				// right, 30 top, 4 bottom gives 792x566.
				FrameSize.width = Camera.frame.getSize().width + (-insets.right + -insets.left);
				FrameSize.height = Camera.frame.getSize().height + (-insets.bottom + -insets.top);
				container = Camera.frame;
			}
			if (~mode == -2) {
				DualLinkNode.canvasY = 0;
				DefaultPlaneY.canvasHeight = FrameSize.fixedHeight;
				DefaultPlaneY.canvasWidth = FrameSize.fixedWidth;
				// Centres the fixed canvas horizontally: window width 800 and fixed width 760 give
				// x = 20.
				FrameSize.canvasX = (-FrameSize.fixedWidth + FrameSize.width) / 2;
			} else {
				SceneLayout.updateLayout(0);
			}
			if (LabelDefinition.currentEnvironment != DisplayListCache.imageCache && DefaultPlaneY.canvasWidth < 1024) {
				int canvasHeight = DefaultPlaneY.canvasHeight;
			}
			if (!refreshOnly) {
				CanvasHolder.canvas.setSize(DefaultPlaneY.canvasWidth, DefaultPlaneY.canvasHeight);
				if (!DebugView.showBounds) {
					GraphicsHolder.graphics.resize(CanvasHolder.canvas, DefaultPlaneY.canvasWidth, DefaultPlaneY.canvasHeight);
				} else {
					SpriteCacheTimerState.paintCanvas(CanvasHolder.canvas, (byte) 118);
				}
				// Frame coordinates include its decorations, so insets are added when the canvas
				// sits directly in Camera.frame.
				if (container != Camera.frame) {
					CanvasHolder.canvas.setLocation(FrameSize.canvasX, DualLinkNode.canvasY);
				} else {
					Insets insets = Camera.frame.getInsets();
					CanvasHolder.canvas.setLocation(FrameSize.canvasX + insets.left, insets.top + DualLinkNode.canvasY);
				}
			} else {
				CanvasRefresher.refreshCanvas(true);
			}
			if (threshold <= 25) {
				cache = null;
			}
			if (mode >= 2) {
				LongNodeTable.enabled = true;
			} else {
				LongNodeTable.enabled = false;
			}
			if (~TileEntry.activeIndex != 0) {
				PlayerMenuBuilder.refreshView(105, true);
			}
			if (ClientSession.soundBase != null && ProfileGatedOption.isMenuKey(GraphicsMode.currentMode, (byte) 26)) {
				IntMath.sendClientState(-108);
			}
			// ~index > -101 means index < 100, so dirty flags 0 to 99 are set.
			for (int index = 0; ~index > -101; index++) {
				DirtyFlags.dirty[index] = true;
			}
			ErrorWrapper.fullRedraw = true;
		} else {
			// fullscreen could not be entered: fall back to the configured window mode
			int fallbackMode = StartupLoader.preferences.windowMode.getAlternateValue(43);
			// Where that mode is full screen itself, which needs a size, the resizable window is
			// used instead (as AlternateApplier does), or the fallback would ask for it again.
			updateCanvasLayout(fallbackMode != 3 ? fallbackMode : 2, 105, -1, extra, true, -1);
		}
	}

	public static void clearCaches(int mode) {
		if (mode != 0) {
			initCachedArrays((byte) 44);
		}
		cache = null;
	}

	static final boolean validateString(byte level, String text) {
		if (level <= 35) {
			clearCaches(-1);
		}
		nameCheckCount++;
		return FriendTable.isInteger(true, text, (byte) -16, 10);
	}

	/**
	 * Checks X, Z and Y against the box, then the circle: with centre (0, 0) and radius 5, x 3, y
	 * 3 gives 18 < 25 and passes, while x 3, y 4 gives 25, not below radiusSquared, and fails. A
	 * limit of 106 or less also sets the shared cache to null.
	 */
	final boolean containsPoint(int limit, int x, int z, int y) {
		containsCheckCount++;
		if (x >= minX && x <= maxX) {
			if (limit <= 106) {
				cache = null;
			}
			if (z >= minZ && ~z >= ~maxZ) {
				if (~minY >= ~y && ~y >= ~maxY) {
					int dx = -centerX + x;
					int dy = y + -centerY;
					if (radiusSquared <= dy * dy + dx * dx) {
						return false;
					}
					return true;
				}
				return false;
			}
			return false;
		}
		return false;
	}

	/**
	 * Each texture is decoded only while its static is null, so repeated calls rebuild nothing; a
	 * seed other than 16 also nulls cache.
	 */
	static final void initCachedArrays(byte seed) {
		loadCount++;
		if (seed != 16) {
			cache = null;
		}
		if (PatternTextures.patternTexture == null) {
			SpriteCacheTimerState patternGenerator = new SpriteCacheTimerState();
			byte[] buffer = patternGenerator.allocateBuffer(128, 128, false, 16);
			PatternTextures.patternTexture = ObjectHandle.decodeResource(seed ^ 0xffffb473, buffer, false);
		}
		if (NoiseTextures.noiseTexture == null) {
			LookupTimerState noiseGenerator = new LookupTimerState();
			byte[] buffer = noiseGenerator.allocateBuffer(128, 34037, 128, 16);
			NoiseTextures.noiseTexture = ObjectHandle.decodeResource(-19357, buffer, false);
		}
	}

	/**
	 * Acts only when key is 768; centre and base are stored before the bounds so each bound is
	 * taken from the new centre, as in the constructor.
	 */
	final void setBounds(int key, int maxXOffset, int minZOffset, int maxZOffset, int newCenterX, int radius, int newBaseZ, int minXOffset, int newCenterY, int maxYOffset, int minYOffset) {
		if (key == 768) {
			baseZ = newBaseZ;
			centerY = newCenterY;
			setBoundsCount++;
			radiusSquared = radius * radius;
			centerX = newCenterX;
			maxX = maxXOffset + centerX;
			minX = centerX + minXOffset;
			maxY = centerY + maxYOffset;
			minZ = minZOffset + baseZ;
			minY = centerY + minYOffset;
			maxZ = maxZOffset + baseZ;
		}
	}

	CircularBounds(int centerX, int baseZ, int centerY, int radius, int minXOffset, int maxXOffset, int minZOffset, int maxZOffset, int minYOffset, int maxYOffset) {
		this.centerX = centerX;
		this.baseZ = baseZ;
		this.centerY = centerY;
		radiusSquared = radius * radius;
		maxX = centerX + maxXOffset;
		minX = centerX + minXOffset;
		maxZ = maxZOffset + baseZ;
		minZ = minZOffset + baseZ;
		maxY = centerY + maxYOffset;
		minY = centerY + minYOffset;
	}

	static {
		cache = new DoublyLinkedList();
	}
}
