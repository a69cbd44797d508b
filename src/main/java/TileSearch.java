/**
 * Models a rectangular range of map tiles, minX..maxX by minY..maxY on one plane, and answers
 * questions about it: whether any tile is marked blocked in BlockMap, and which distinct lights
 * the packed object ids on its tiles refer to. For a non-zero walkMode, collected lights are kept
 * only if they also appear on one of two tiles next to the range's minimum corner. Static helpers
 * join strings, recompute the view size, and draw a model icon with a wrapped name label clamped
 * into the display area. Every method bumps its own static call counter.
 */
abstract class TileSearch extends SearchBase {

	boolean inverted;
	short maxX;
	static int joinCalls;
	byte walkMode;
	short maxY;
	static int hasBlockedTileCalls;
	static int setupCalls;
	static int collectCalls;
	static int joinFlag = 0;
	static int checkCalls;
	static int drawCalls;
	static int resetCalls;
	static float scale;
	short minX;
	short minY;

	@Override
	final boolean hasBlockedTile(int guard) {
		hasBlockedTileCalls++;
		// throws ArithmeticException for some guard values
		int check = -82 / ((-48 - guard) / 41);
		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				// Converts the world tile to a BlockMap index. For example, x=3210,
				// centerTileX=3200 and regionOffset=52 give 62, which must fall inside the array
				// to be tested.
				int localX = x - UnderlayDefinition.centerTileX - -BoxOccluder.regionOffset;
				if (localX >= 0 && localX < BlockMap.blocked.length) {
					int localY = BoxOccluder.regionOffset + (y - GameState.reserved);
					if (localY >= 0 && localY < BlockMap.blocked.length && BlockMap.blocked[localX][localY] == true)
						return true;
				}
			}
		}
		return false;
	}

	final static String joinStrings(String[] strings, boolean resetFlag, int start, int count) {
		joinCalls++;
		if (count == 0) {
			return "";
		}
		if (count == 1) {
			String string = strings[start];
			if (string == null) {
				return "null";
			}
			return string.toString();
		}
		// Sizes the buffer exactly, counting four characters for each null because it is appended
		// as "null"; ["ab", null] gives 6 and "abnull".
		int length = 0;
		int end = start + count;
		for (int index = start; end > index; index++) {
			String string = strings[index];
			if (string != null) {
				length += string.length();
			} else
				length += 4;
		}
		StringBuffer buffer = new StringBuffer(length);
		// joinFlag is only set here and never affects the returned string.
		if (resetFlag) {
			joinFlag = -12;
		}
		for (int index = start; end > index; index++) {
			String string = strings[index];
			if (string == null) {
				buffer.append("null");
			} else
				buffer.append(string);
		}
		return buffer.toString();
	}

	final static void applyDisplaySettings(int guard) {
		ModelGroupDefinition.updateCount = 200;
		// The size is scaled from mapSize, then quadrupled by the shift, plus 512 with a
		// fullscreen frame; mapSize 10 gives 344, 1376, then 1888.
		ViewOffset.viewSize = (int) (34.46 * ByteStore.mapSize);
		setupCalls++;
		if (guard > -67) {
			scale = 0.17774972F;
		}
		ViewOffset.viewSize <<= 2;
		if (FullscreenSupport.fullscreenFrame != null) {
			ViewOffset.viewSize += 512;
		}
		Viewport.recalculate(false, (byte) -63);
	}

	void refresh(int guard) {
		resetCalls++;
		// With enabled false, isOnScreen returns at once, so this call only counts a check.
		if (guard != 32082)
			isOnScreen(null, false);
	}

	@Override
	final int collectTileObjects(byte guard, Light[] objects) {
		collectCalls++;
		int toffcount = 0;
		// each tile packs up to four 16-bit, 1-based object ids
		search: for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				long lng = ConnectionState.packed[plane][x][y];
				// Zero ends a tile's list, so ids after an empty slot are never read; id 5 reads
				// transforms[4].
				for (int shift = 0; shift < 64; shift += 16) {
					int id = (int) (lng >>> shift & 65535L);
					if (id <= 0)
						break;
					AnimationTransform tileoff = ObjectTypes.transforms[id - 1];
					boolean found = false;
					for (int k = 0; k < toffcount; k++) {
						if (objects[k] == tileoff.light) {
							found = true;
							break;
						}
					}
					if (!found) {
						objects[toffcount++] = tileoff.light;
						// Stops once four distinct lights are found, so objects must have at least
						// four slots; the loop below also writes up to index 3.
						if (toffcount == 4)
							break search;
					}
				}
			}
		}
		if (guard >= -78)
			isOnScreen(null, false);
		// Clears unused slots so readers see null past the returned count.
		for (int i = toffcount; i < 4; i++) {
			objects[i] = null;
		}
		// Picks two tiles, a at (ax, ay) and b at (bx, by), beside the minimum corner, depending
		// on walkMode and where that corner lies relative to the centre tile.
		if (walkMode != 0) {
			int dx = minX + -UnderlayDefinition.centerTileX;
			int dy = minY + -GameState.reserved;
			short ax = 0;
			int ay = 0;
			int bx = 0;
			short by = 0;
			if (walkMode != 1) {
				// Example: dx=2, dy=1 gives 1 > -2, so a is (minX, minY-1) and b is (minX-1,
				// minY).
				if (dy > -dx) {
					by = minY;
					ax = minX;
					bx = minX - 1;
					ay = minY - 1;
				} else {
					ax = minX;
					by = minY;
					bx = minX + 1;
					ay = minY + 1;
				}
			} else if (dy <= dx) {
				by = minY;
				ay = minY + 1;
				ax = minX;
				bx = minX - 1;
			} else {
				by = minY;
				ay = minY - 1;
				ax = minX;
				bx = minX + 1;
			}
			// drop objects that appear on neither neighbouring tile
			int index = 0;
			// Each kept light is searched first among tile a's ids, then tile b's. If neither
			// holds it, later entries shift left and index is decremented so the increment below
			// leaves it unchanged and the shifted-in entry is tested next.
			while (toffcount > index) {
				long lng = ConnectionState.packed[plane][ax][ay];
				for (;;) {
					if (lng == 0L) {
						lng = ConnectionState.packed[plane][bx][by];
						AnimationTransform tileoff;
						do {
							if (lng == 0L) {
								for (int k = index; toffcount + -1 > k; k++) {
									objects[k] = objects[k + 1];
								}
								toffcount--;
								index--;
								break;
							}
							tileoff = ObjectTypes.transforms[(int) (-1L + (lng & 65535L))];
							lng >>>= 16;
						} while (objects[index] != tileoff.light);
					} else {
						AnimationTransform tileoff = ObjectTypes.transforms[(int) ((lng & 65535L) + -1L)];
						lng >>>= 16;
						if (tileoff.light != objects[index]) {
							continue;
						}
					}
					index++;
					break;
				}
			}
		}
		return toffcount;
	}

	final static void drawTooltip(BufferPool source, int divisor, LocationDefinition def, RenderContext context) {
		try {
			drawCalls++;
			CacheEntry model = def.getModel((byte) 81, context);
			if (model != null) {
				// The icon's square side is the larger of the model's two clip values.
				int scaleFactor = model.getClipLeft();
				if (scaleFactor < model.getClipTop())
					scaleFactor = model.getClipTop();
				int elementpadding = 10;
				int x = source.bufferWidth;
				int y = source.bufferX;
				int lineCount = 0;
				int maxTextWidth = 0;
				int textHeight = 0;
				if (def.name != null) {
					lineCount = CanvasView.splitLines(def.name, TextLines.wrappedLines);
					for (int i = 0; i < lineCount; i++) {
						String line = TextLines.wrappedLines[i];
						if (i < lineCount - 1) {
							// Every wrapped line except the last loses its final four characters,
							// both when measured here and when drawn below.
							line = line.substring(0, -4 + line.length());
						}
						int lineWidth = BitMask.font.getTextWidth(line);
						if (maxTextWidth < lineWidth) {
							maxTextWidth = lineWidth;
						}
					}
					textHeight = (BitMask.font.getLineHeight() * lineCount) + (BitMask.font.getLabelHeight() / 2);
				}
				int textX = (x + scaleFactor / divisor);
				int textY = y;
				// Clamps the icon horizontally into the display area and moves the label beside
				// it, to the left at the right edge and to the right at the left edge.
				if (x >= scaleFactor + DisplayConfig.areaLeft) {
					if (-scaleFactor + DisplayConfig.areaRight < x) {
						x = (-scaleFactor + DisplayConfig.areaRight);
						textX = ((DisplayConfig.areaRight - elementpadding) + (-(scaleFactor / 2)) + (-(maxTextWidth / 2) - 5));
					}
				} else {
					x = DisplayConfig.areaLeft;
					textX = (5 + (elementpadding - -DisplayConfig.areaLeft) + scaleFactor / 2 + maxTextWidth / 2);
				}
				if (y < scaleFactor + DisplayConfig.areaTop) {
					y = DisplayConfig.areaTop;
					textY = (scaleFactor / 2 + elementpadding + DisplayConfig.areaTop);
				} else if (-scaleFactor + DisplayConfig.areaBottom < y) {
					textY = (-(scaleFactor / 2) + (DisplayConfig.areaBottom - elementpadding)) + -textHeight;
					y = -scaleFactor + DisplayConfig.areaBottom;
				}
				// Points the icon from the requested position toward the clamped one, mapping pi
				// to 32767 within 16 bits. Unclamped gives atan2(0,0) = 0; moved 100 left only
				// gives -16383, masked to 49153.
				int angle = (int) (32767.0 * (Math.atan2(x - source.bufferWidth, -source.bufferX + y) / 3.141592653589793)) & 65535;
				model.drawRotatedCenteredAt(x + scaleFactor / 2.0F, scaleFactor / 2.0F + y, 4096, angle);
				// -2 marks an absent label box when the name is null.
				int backX1 = -2;
				int backY1 = -2;
				int backX2 = -2;
				int backY2 = -2;
				if (def.name != null) {
					backY1 = textY;
					backX1 = -5 + -(maxTextWidth / 2) + textX;
					backY2 = 3 + (lineCount * BitMask.font.getLineHeight() + backY1);
					backX2 = 10 + maxTextWidth + backX1;
					if (def.wallOffset != 0) {
						context.drawQuad(backY2 - backY1, backY1, backX2 - backX1, backX1, def.wallOffset, 1);
					}
					if (def.heightOffset != 0) {
						context.fillRect(backX2 - backX1, backX1, backY1, def.heightOffset, 124, -backY1 + backY2);
					}
					for (int i = 0; i < lineCount; i++) {
						String string = TextLines.wrappedLines[i];
						if (i < lineCount - 1) {
							string = string.substring(0, string.length() + -4);
						}
						BitMask.font.drawString(context, string, textX, textY, def.width, true);
						textY = textY + BitMask.font.getLineHeight();
					}
				}
				if (def.modelId != -1 || def.name != null) {
					TooltipResource tooltip = new TooltipResource(source);
					// Halved so the overlay's first box spans the icon centred on its clamped
					// corner, and the second box is the label background.
					scaleFactor >>= 1;
					tooltip.minY2 = backY1;
					tooltip.maxY2 = backY2;
					tooltip.minY1 = -scaleFactor + y;
					tooltip.minX2 = backX1;
					tooltip.maxY1 = y + scaleFactor;
					tooltip.maxX1 = x + scaleFactor;
					tooltip.minX1 = -scaleFactor + x;
					tooltip.maxX2 = backX2;
					OverlayHost.overlays.addFirst(tooltip, -35);
				}
			}
		} catch (RuntimeException runtimeexception) {
			// Rethrows with the arguments, showing each object only as present or null.
			throw ErrorWrapper.wrap(runtimeexception, "nga.JB(" + (source != null ? "{...}" : "null") + ',' + divisor + ',' + (def != null ? "{...}" : "null") + ',' + (context != null ? "{...}" : "null") + ')');
		}
	}

	@Override
	final boolean isOnScreen(RenderContext context, boolean enabled) {
		checkCalls++;
		// When disabled, returns false without consulting the grid.
		if (!enabled) {
			return false;
		}
		return FloatGrid.isAreaClear(8833, maxY, maxX, size, minY, getBounds(context, (byte) -116), minX);
	}

	/**
	 * Coordinates are narrowed to short and size to byte, so values outside those ranges wrap.
	 */
	TileSearch(int level, int size, int rotation, int objectIndex, int objectType, int minX, int maxX, int minY, int maxY, boolean inverted, byte walkMode) {
		this.inverted = inverted;
		this.minY = (short) minY;
		this.rotation = rotation;
		this.walkMode = walkMode;
		this.objectType = objectType;
		this.objectIndex = objectIndex;
		plane = (byte) level;
		this.minX = (short) minX;
		this.size = (byte) size;
		this.maxY = (short) maxY;
		this.maxX = (short) maxX;
	}
}
