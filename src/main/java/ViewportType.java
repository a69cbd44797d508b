/**
 * Defines seven fixed instances, ordinals 0 to 6, each multiplying its size factor by its
 * BufferData's size into scaledSize; byOrdinal maps an int back to its instance. drawChatPanel
 * paints a 350-pixel panel of history lines split into columns, with a proportional scroll bar, a
 * prompt line and a blinking cursor.
 */
final class ViewportType {
	/** An option OccluderNode.writeAllConfigs writes out. */
	static StateHandler configEntry;
	static int valueOfCalls;
	static int unusedCounterA;
	private BufferData bufferData;
	static int toStringCalls;
	static ViewportType type0;
	static int copyCalls;
	static int toStringErrors;
	static int drawCalls;
	static ViewportType type1;
	private int sizeFactor;
	int scaledSize;
	int ordinalValue;
	static ViewportType type2;
	static ViewportType type3;
	static ViewportType type4;
	static ViewportType type5;
	static ViewportType type6;
	static int fontHeight;
	static FileSystem fileSystem;
	static Cache cache;
	static int scrollOffset;
	static int selectedIndex;
	static int inputLength;

	static {
		type0 = new ViewportType(0, 3, BufferData.floatData);
		type1 = new ViewportType(1, 3, BufferData.floatData);
		type2 = new ViewportType(2, 4, BufferData.byteData);
		type3 = new ViewportType(3, 1, BufferData.floatData);
		type4 = new ViewportType(4, 2, BufferData.floatData);
		type5 = new ViewportType(5, 3, BufferData.floatData);
		type6 = new ViewportType(6, 4, BufferData.floatData);
		fontHeight = IntMath.highestSetBit(16, 4);
		cache = new Cache(88, 3);
		scrollOffset = 0;
		selectedIndex = -1;
		inputLength = 0;
	}

	static final int unsignedShift(int guard, int value) {
		toStringCalls++;
		if (guard != -16) {
			releaseStatics(-2);
		}
		// Java keeps only the low five bits of an int shift count, so this shifts right by 7.
		return value >>> -388261209;
	}

	static final byte[] copyBytes(byte[] source, int mode) {
		copyCalls++;
		if (mode > -31) {
			type4 = null;
		}
		int length = source.length;
		byte[] copy = new byte[length];
		ArrayCopier.copy(source, 0, copy, 0, length);
		return copy;
	}

	static final void drawChatPanel(RenderContext context, byte mode) {
		drawCalls++;
		int offsetX = 0;
		int offsetY = 0;
		if (ScreenLayout.useOffset) {
			offsetX = Platform.getOffsetX(0);
			offsetY = DisplayState.getOffsetY(16383);
		}
		context.setRegion(offsetX, offsetY, offsetX + DefaultPlaneY.canvasWidth, 350 + offsetY);
		// A shift count of -843941672 acts as 24, placing scrollOffset in the top byte above the
		// 0x332277 colour.
		context.fillRectImpl(offsetX, offsetY, DefaultPlaneY.canvasWidth, 350, 0x332277 | ViewportType.scrollOffset << -843941672, 1);
		MapArea.fillRegionColor(offsetY, offsetX + DefaultPlaneY.canvasWidth, 8963, offsetX, offsetY + 350);
		int rowHeight = 350 / DirtyFlags.lineHeight;
		if (ConsoleHistory.lineCount > 0) {
			int trackLength = -4 + (346 + -DirtyFlags.lineHeight);
			// The thumb is the track's share of the visible rows: with lineHeight 14 and 76 lines,
			// rowHeight is 25, the track 328 and the thumb 328 × 25 / 100 = 82.
			int thumbSize = trackLength * rowHeight / (-1 + (ConsoleHistory.lineCount + rowHeight));
			int thumbY = 4;
			// ~lineCount < -2 means more than one line, which keeps the divisor lineCount - 1
			// above zero.
			if (~ConsoleHistory.lineCount < -2) {
				// An unusedOffset of 0 puts the thumb at the bottom: continuing the example, 4 +
				// 75 × 246 / 75 = 250.
				thumbY += (-1 + (ConsoleHistory.lineCount - CacheLoader.unusedOffset)) * (trackLength + -thumbSize) / (-1 + ConsoleHistory.lineCount);
			}
			context.fillRectImpl(-16 + (DefaultPlaneY.canvasWidth + offsetX), offsetY + thumbY, 12, thumbSize, ViewportType.scrollOffset << -1979679240 | 0x332277, 2);
			// Draws at most rowHeight lines starting at unusedOffset, stopping before lineCount.
			for (int line = CacheLoader.unusedOffset; line < CacheLoader.unusedOffset - -rowHeight && ~line > ~ConsoleHistory.lineCount; line++) {
				String[] parts = ObjectDefinition2.splitString(-2242, ConsoleHistory.lines[line], '\b');
				// A line is cut at '\b' characters into equal-width columns spanning the canvas
				// width less 24 pixels.
				int partWidth = (-8 + (DefaultPlaneY.canvasWidth - 16)) / parts.length;
				for (int part = 0; ~part > ~parts.length; part++) {
					int partX = 8 - -(partWidth * part);
					context.setRegion(offsetX + partX, offsetY, -8 + offsetX - (-partX - partWidth), 350 + offsetY);
					// Line unusedOffset sits just above the input area, and each later line is
					// drawn lineHeight pixels higher.
					Preferences.primaryGraphic.drawString(-1, partX + offsetX, -InvertOperation.renderCache.descent + (-2 + (offsetY + 350)) - (ConsoleLayout.inputAreaHeight - -((-CacheLoader.unusedOffset + line) * DirtyFlags.lineHeight)),
							ItemDefinitionLoader.formatText(parts[part], false), -16777216, true);
				}
			}
		}
		Preferences.primaryGraphic.drawLabel(offsetY - -330, -25 + (offsetX - -DefaultPlaneY.canvasWidth), (byte) 125, -16777216, -1, "Build: 645");
		context.setRegion(offsetX, offsetY, offsetX + DefaultPlaneY.canvasWidth, 350 + offsetY);
		context.setRenderState(offsetX, DefaultPlaneY.canvasWidth, offsetY - -350 - ConsoleLayout.inputAreaHeight, -1, (byte) 127);
		Preferences.primaryGraphic.drawString(-1, offsetX - -10, -1 + (350 + (offsetY - InvertOperation.renderCache.descent)),
				"> " + ItemDefinitionLoader.formatText(DirtyFlags.commandText, false), -16777216, true);
		if (mode != -16) {
			copyBytes(null, -38);
		}
		if (Output.showCursor) {
			int color = -1;
			// Counter values 16 to 29 of each 30 turn the cursor white; the others use -1.
			if (~(FrameCounter.fixedValue % 30) < -16) {
				color = 16777215;
			}
			// The cursor x is the pixel width of the first inputLength characters of the prompted
			// text, "> " included, plus 10.
			context.flushRange(
					InvertOperation.renderCache.stringWidth((byte) -69, "> " + ItemDefinitionLoader.formatText(DirtyFlags.commandText, false).substring(0, inputLength)) + (offsetX - -10),
					color, 0, offsetY - -350 + (-InvertOperation.renderCache.descent - 11), 12);
		}
	}

	public static void releaseStatics(int i) {
		type0 = null;
		type6 = null;
		type1 = null;
		type3 = null;
		if (i != -17) {
			type3 = null;
		}
		type4 = null;
		type5 = null;
		type2 = null;
		fileSystem = null;
		cache = null;
	}

	static final ViewportType byOrdinal(int ordinal, int guard) {
		valueOfCalls++;
		int selector = ordinal;
		// Ordinals 0 to 6 return their instance; any other value returns null, after releasing the
		// statics when guard is 70 or less.
		if (~selector != -1) {
			if (selector != 1) {
				if (selector != 2) {
					if (~selector != -4) {
						if (selector != 4) {
							if (selector != 5) {
								if (~selector == -7) {
									return type6;
								}
								if (guard <= 70) {
									releaseStatics(-63);
								}
								return null;
							}
							return type5;
						}
						return type4;
					}
					return type3;
				}
				return type2;
			}
			return type1;
		}
		return type0;
	}

	@Override
	public final String toString() {
		toStringErrors++;
		// Always throws, so these instances cannot be turned into strings.
		throw new IllegalStateException();
	}

	private ViewportType(int ordinal, int sizeFactor, BufferData bufferData) {
		this.bufferData = bufferData;
		ordinalValue = ordinal;
		this.sizeFactor = sizeFactor;
		scaledSize = this.bufferData.size * this.sizeFactor;
		// ~ordinalValue <= -17 means an ordinal of 16 or more, which is refused.
		if (~ordinalValue <= -17) {
			throw new RuntimeException();
		}
	}
}
