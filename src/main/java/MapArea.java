/**
 * A labelled map area (type, priority, level, enabled flag) that owns a list of MapAreaSection
 * objects in pending. The instance methods walk that list backwards with getPrevious and
 * stepPrevious, and the first section that contains a point either answers a hit test or maps the
 * coordinates into out. recalculateBounds folds every section's size and offset limits into this
 * area's four bound fields. The static helpers expire cache nodes, paint a wrapped rectangle of
 * minimap pixels with a default colour, and validate and store audio sample-rate settings.
 */
final class MapArea extends DualLinkNode {
	int sourceWidth;
	static int hasMatchCalls;
	static int fillCalls;
	static int unusedCount;
	int maxSize;
	static int clearCalls;
	static int setRangeCalls;
	int typeId;
	int minOffset;
	String altLabel;
	int priority;
	static int resetCalls;
	DoublyLinkedList pending;
	int minSize;
	String label;
	static int fillAltCalls;
	static int regionCalls;
	static int handleCalls;
	static int[][][] tileFlags;
	static int rangeFlag;
	int levelValue;
	boolean enabled;
	int maxOffset;

	static final void clearPending(int i, int i_0_) {
		clearCalls++;
		DefaultSceneArray.cache.expireNodes(false, i_0_);
		if (i != 12800) {
			fillRegionColor(117, -106, 43, -68, -33);
		}
	}

	final boolean tryHandleEvent(int x, int y, int kind, int[] out) {
		handleCalls++;
		MapAreaSection section = (MapAreaSection) pending.getPrevious((byte) -86);
		// Any kind other than 8000 returns false without searching the sections.
		if (kind != 8000) {
			return false;
		}
		for (; section != null; section = (MapAreaSection) pending.stepPrevious(-75)) {
			// containsPoint takes y before x; the first containing section, walking backwards,
			// writes the mapped point and ends the search.
			if (section.containsPoint(y, x, (byte) 82)) {
				section.mapPoint(1, x, y, out);
				return true;
			}
		}
		return false;
	}

	static final void fillRegionColor(int i, int x1, int y1, int value, int y2) {
		regionCalls++;
		if (WindowModeState.lastMode == 1) {
			// value and x1 become the first and last tile columns, while i and y2 become the first
			// and last rows. The rectangle is painted only if it overlaps the grid, meaning a
			// first column below columns, a last column of at least 0, a first row below
			// loadedCount and a last row of at least 0.
			int tx1 = value / TileGrid.tileWidth;
			int ty1 = x1 / TileGrid.tileWidth;
			int sx1 = i / ErrorReporter.decodeFlag;
			int sy2 = y2 / ErrorReporter.decodeFlag;
			if (~TileGrid.columns < ~tx1 && ~ty1 <= -1 && sx1 < DefinitionCache.loadedCount && sy2 >= 0) {
				if (~sx1 > -1) {
					sx1 = 0;
				}
				if (~TileGrid.columns >= ~ty1) {
					ty1 = TileGrid.columns - 1;
				}
				// Clamping the last row and first column, and the painting itself, happen only
				// when y1 is 8963.
				if (y1 == 8963) {
					if (~sy2 <= ~DefinitionCache.loadedCount) {
						sy2 = -1 + DefinitionCache.loadedCount;
					}
					if (~tx1 > -1) {
						tx1 = 0;
					}
					for (int sy = sx1; sy <= sy2; sy++) {
						// Pixels are row-major with TileGrid.columns per row; both the row and the
						// column are scrolled by global offsets and wrapped through
						// AngleMath.floorMod, so a rectangle can wrap past an edge.
						int rowBase = AngleMath.floorMod(sy - -InterfaceLoader.spareCountB, DefinitionCache.loadedCount, -441893025) * TileGrid.columns;
						for (int sx = tx1; ~ty1 <= ~sx; sx++) {
							int index = rowBase + AngleMath.floorMod(sx + MovementHelper.globalCount, TileGrid.columns, -441893025);
							MinimapPixels.pixels[index] = MinimapColors.defaultValue;
						}
					}
				}
			}
		}
	}

	/**
	 * With no sections, the fields keep 12800 for both sizes and 0 for both offsets.
	 */
	final void recalculateBounds(int i) {
		maxSize = 12800;
		resetCalls++;
		minOffset = 0;
		maxOffset = 0;
		minSize = 12800;
		for (MapAreaSection section = (MapAreaSection) pending.getPrevious((byte) -86); section != null; section = (MapAreaSection) pending.stepPrevious(-112)) {
			// maxOffset becomes the largest offsetMax, maxSize the smallest sizeMax capped at
			// 12800, minSize the smallest sizeMin, and minOffset the largest offsetMin, starting
			// from 0.
			if (maxOffset < section.offsetMax) {
				maxOffset = section.offsetMax;
			}
			if (~section.sizeMax > ~maxSize) {
				maxSize = section.sizeMax;
			}
			if (section.sizeMin < minSize) {
				minSize = section.sizeMin;
			}
			if (~minOffset > ~section.offsetMin) {
				minOffset = section.offsetMin;
			}
		}
		if (i >= -81) {
			fillFirstMatch(-19, null, 100, 53);
		}
	}

	static final void setChannelLimits(int value, boolean flag, int check, int mode) {
		setRangeCalls++;
		// Only rates from 8000 to 48000 inclusive are accepted; any other value throws before any
		// field changes.
		if (value >= 8000 && ~value >= -48001) {
			TextureLoader.lastMode = mode;
			Audio.sampleRate = value;
			Audio.stereo = flag;
			if (check != -48001) {
				rangeFlag = 55;
			}
		} else {
			throw new IllegalArgumentException();
		}
	}

	public static void releaseTileFlags(byte i) {
		tileFlags = null;
		if (i >= -23) {
			setChannelLimits(-99, true, -24, 37);
		}
	}

	final boolean hasMatchingNode(int x, int y, byte kind) {
		hasMatchCalls++;
		for (MapAreaSection section = (MapAreaSection) pending.getPrevious((byte) -86); section != null; section = (MapAreaSection) pending.stepPrevious(-33)) {
			if (section.containsPoint(y, x, (byte) 106)) {
				return true;
			}
		}
		if (kind >= -34) {
			return false;
		}
		return false;
	}

	/**
	 * This is the reverse of tryHandleEvent: it tests against mapped coordinates and converts them
	 * back with unmapPoint. Every call with a step other than -1 first makes a nested call with a
	 * step of -1.
	 */
	final boolean fillFirstMatch(int x, int[] out, int step, int y) {
		if (step != -1) {
			fillFirstMatch(-1, null, -1, -5);
		}
		fillCalls++;
		for (MapAreaSection section = (MapAreaSection) pending.getPrevious((byte) -86); section != null; section = (MapAreaSection) pending.stepPrevious(step ^ 0x16)) {
			if (section.containsMappedPoint((byte) 127, y, x)) {
				section.unmapPoint(y, -890, x, out);
				return true;
			}
		}
		return false;
	}

	final boolean fillFirstMatchAlt(int x, int y, int[] out, int size, int mode) {
		fillAltCalls++;
		for (MapAreaSection section = (MapAreaSection) pending.getPrevious((byte) -86); section != null; section = (MapAreaSection) pending.stepPrevious(-33)) {
			// This is a level-aware test using size. mapPoint receives mode ^ 1, so a mode of 0
			// passes 1 as in tryHandleEvent, but y and x are passed in swapped order.
			if (section.containsPointOnLevel((byte) 127, y, x, size)) {
				section.mapPoint(mode ^ 1, y, x, out);
				return true;
			}
		}
		if (mode != 0) {
			fillFirstMatch(-93, null, 41, -82);
		}
		return false;
	}

	/**
	 * The defaults are set before the try block. A priority of 255 is stored as 0, and any failure
	 * is rewrapped with the arguments, with each string shown only as {...} or null.
	 */
	MapArea(int i, String labelText, String altLabelText, int width, int level, boolean enabled, int prio, int extra) {
		maxSize = 12800;
		minOffset = 0;
		minSize = 12800;
		priority = -1;
		this.enabled = true;
		levelValue = -1;
		maxOffset = 0;
		try {
			levelValue = level;
			this.enabled = enabled;
			typeId = i;
			label = labelText;
			altLabel = altLabelText;
			sourceWidth = width;
			priority = prio;
			if (priority == 255) {
				priority = 0;
			}
			pending = new DoublyLinkedList();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder("c.<init>(").append(i).append(',').append(labelText != null ? "{...}" : "null").append(',').append(altLabelText != null ? "{...}" : "null").append(',').append(width).append(',').append(level).append(',').append(enabled)
					.append(',').append(prio).append(',').append(extra).append(')').toString());
		}
	}
}
