/**
 * Projects map elements to screen space and draws them, and also carries a bit-length prefix code.
 * drawEntityLabel scales an element's world bounds into the screen rectangle and widens them with
 * its icon and name label. It returns early when the box lies wholly off screen; otherwise it
 * draws the element and pushes the bounds onto ElementBoundsStore. An instance is built from
 * per-symbol code lengths: the constructor derives left-aligned codewords and a flat decoding
 * tree, and encode and decode use them to pack bytes into bits and back. The static helpers build
 * per-light tile masks, read the local player's start and the other player slots from a bit
 * stream, fill sine and cosine tables, and drop cached stores.
 */
final class MinimapPainter {
	/**
	 * Bit length of each symbol's codeword, indexed by byte value; 0 means the symbol has no
	 * codeword, and encode throws for it.
	 */
	private byte[] codeLengths;
	/**
	 * Counts calls to drawEntityLabel; encodeCalls, decodeCalls, addPlayerCalls and initCalls
	 * count their methods the same way.
	 */
	static int drawCalls;
	static int encodeCalls;
	static int decodeCalls;
	static Cache2 cache = new Cache2(37, 7);
	static int addPlayerCalls;
	/**
	 * Decoding tree as a flat array. For an internal node, node+1 is the child for a 0 bit and
	 * tree[node] is the index of the child for a 1 bit. A leaf holds the complement of its symbol,
	 * so every leaf entry is negative.
	 */
	private int[] tree;
	/**
	 * Codeword of each symbol, stored left-aligned in the int so that its first bit is the sign
	 * bit.
	 */
	private int[] codes;
	static int initCalls;
	static int spareCounter;
	static NodeCache nodeCache = new NodeCache(8);
	/** The masks made from interface components' map sprites, keyed by component id. */
	static NodeCache maskCache = new NodeCache(4);
	static Cache2 auxCache = new Cache2(51, 8);
	/**
	 * Filled on first use in rebuildSpriteMasks through classForName, then reused.
	 */
	static Class cachedClass;

	/**
	 * Returns true and draws nothing when the element's box lies wholly outside the screen
	 * rectangle, and false after drawing. x shifts the label vertically and y shifts it
	 * horizontally.
	 */
	static final boolean drawEntityLabel(LocationDefinition location, int x, int y, BufferPool entity, RenderContext renderContext, int seed) {
		try {
			drawCalls++;
			// The box starts inverted so that any real bound replaces it. If no part sets it, maxX
			// stays at Integer.MIN_VALUE and the cull test returns true.
			int minX = Integer.MAX_VALUE;
			int maxX = Integer.MIN_VALUE;
			int minY = Integer.MAX_VALUE;
			int maxY = Integer.MIN_VALUE;
			if (location.boundsPoints != null) {
				// Bounds are scaled linearly into the screen rectangle, with Y flipped against
				// screenMaxY, so world minY gives screen maxY. Example for X: worldMinX 0,
				// worldMaxX 1000, screen 0 to 500, bufferHeight + minX = 200 gives 200 * 500 /
				// 1000 = 100.
				maxY = DisplayConfig.screenMaxY + -((-DisplayConfig.worldMinY + (entity.refCount + location.minY)) * (DisplayConfig.screenMaxY - DisplayConfig.screenMinY) / (-DisplayConfig.worldMinY + DisplayConfig.worldMaxY));
				minY = DisplayConfig.screenMaxY + -((-DisplayConfig.worldMinY + location.maxY + entity.refCount) * (DisplayConfig.screenMaxY + -DisplayConfig.screenMinY) / (-DisplayConfig.worldMinY + DisplayConfig.worldMaxY));
				minX = (-DisplayConfig.worldMinX + (entity.bufferHeight + location.minX)) * (DisplayConfig.screenMaxX - DisplayConfig.screenMinX) / (-DisplayConfig.worldMinX + DisplayConfig.worldMaxX) + DisplayConfig.screenMinX;
				maxX = DisplayConfig.screenMinX - -((-DisplayConfig.screenMinX + DisplayConfig.screenMaxX) * (entity.bufferHeight + (location.maxX + -DisplayConfig.worldMinX)) / (DisplayConfig.worldMaxX - DisplayConfig.worldMinX));
			}
			// With mode -22, initSineTables leaves the tables alone and only counts the call.
			if (seed != -21133)
				initSineTables((byte) -22);
			CacheEntry surface = null;
			int leftX = 0;
			int rightX = 0;
			int topY = 0;
			int bottomY = 0;
			// ~v != 0 means modelId is not -1. The alternate model is asked for only when entity
			// is flagged and altModelId is also set.
			if (~location.modelId != 0) {
				if (entity.flagged && ~location.altModelId != 0)
					surface = location.getMinimapModel((byte) -67, true, renderContext);
				else
					surface = location.getMinimapModel((byte) -67, false, renderContext);
				if (surface != null) {
					// A shift count keeps only its low five bits, so these shifts halve. The icon
					// spans (size+1)/2 on each side of bufferWidth and of bufferX; width 9 gives 5
					// on each side.
					leftX = entity.bufferWidth - (1 + surface.getSurfaceWidth() >> -1584816511);
					rightX = entity.bufferWidth - -(1 + surface.getSurfaceWidth() >> -1571249727);
					if (leftX < minX)
						minX = leftX;
					if (rightX > maxX)
						maxX = rightX;
					topY = entity.bufferX - (surface.getSurfaceHeight() + 1 >> -1137411167);
					bottomY = entity.bufferX - -(surface.getSurfaceHeight() - -1 >> -699238687);
					if (minY > topY)
						minY = topY;
					if (maxY < bottomY)
						maxY = bottomY;
				}
			}
			FileCacheIndex fileIndex = null;
			int lineCount = 0;
			int centerX = 0;
			int labelX = 0;
			int textWidth = 0;
			int boxLeft = 0;
			int boxRight = 0;
			int entityLeft = 0;
			int entityRight = 0;
			if (location.name != null) {
				fileIndex = ImageFormatFlags.selectFormat((byte) 17, location.sceneFlags);
				if (fileIndex != null) {
					lineCount = CanvasView.splitLines(location.name, LineBuffer.lines);
					// The vertical anchor scales offsetZ by the Y scale and subtracts it from
					// bufferX; the horizontal centre adds offsetX, scaled by the X scale, to
					// bufferWidth.
					labelX = -(location.offsetZ * (-DisplayConfig.screenMinY + DisplayConfig.screenMaxY) / (-DisplayConfig.worldMinY + DisplayConfig.worldMaxY)) + entity.bufferX;
					centerX = entity.bufferWidth - -((DisplayConfig.screenMaxX + -DisplayConfig.screenMinX) * location.offsetX / (-DisplayConfig.worldMinX + DisplayConfig.worldMaxX));
					// With no icon, the text block is centred on the anchor; with an icon, the
					// block is lifted by half the icon height plus its own full height.
					if (surface == null)
						labelX -= lineCount * fileIndex.getLabelHeight() / 2;
					else
						labelX -= (surface.getSurfaceHeight() >> -1006707583) - -(fileIndex.getLineHeight() * lineCount);
					for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
						String line = LineBuffer.lines[lineIndex];
						// every line but the last carries a four-character line break suffix
						if (~(lineCount - 1) < ~lineIndex)
							line = line.substring(0, line.length() - 4);
						int lineWidth = fileIndex.getTextWidth(line);
						// Comparing complements reverses the order, so this keeps the widest line.
						// The same pattern below only ever widens minX, maxX, minY and maxY
						// outward.
						if (~lineWidth < ~textWidth)
							textWidth = lineWidth;
					}
					// The label box is centred on centerX with the widest line's width and moved
					// sideways by y, while x moves its top and bottom.
					boxLeft = centerX - textWidth / 2 - -y;
					boxRight = y + (textWidth / 2 + centerX);
					if (~boxLeft > ~minX)
						minX = boxLeft;
					if (~maxX > ~boxRight)
						maxX = boxRight;
					entityLeft = x + labelX;
					entityRight = lineCount * fileIndex.getLineHeight() + labelX + x;
					if (~minY < ~entityLeft)
						minY = entityLeft;
					if (~maxY > ~entityRight)
						maxY = entityRight;
				}
			}
			// Culls when the box is entirely left of, right of, above or below the screen; ~a < ~b
			// holds exactly when a > b.
			if (maxX < DisplayConfig.screenMinX || DisplayConfig.screenMaxX < minX || ~DisplayConfig.screenMinY < ~maxY || minY > DisplayConfig.screenMaxY)
				return true;
			DisplayConfig.drawElementShape(renderContext, entity, location);
			if (surface != null) {
				// The highlight appears only when lastState is positive and either the entity
				// index equals the target index or lightFlags equals the active mode.
				if (ResourceCache.lastState > 0 && (DisplayTarget.targetIndex != -1 && entity.index == DisplayTarget.targetIndex || DisplayModeState.mode != -1 && ~location.lightFlags == ~DisplayModeState.mode)) {
					int fade;
					// fade climbs from 0 to 100 as unusedCountA reaches 50, then falls back; for
					// example, 75 gives 2 * (100 - 75) = 50.
					if (CollisionMap.unusedCountA <= 50)
						fade = 2 * CollisionMap.unusedCountA;
					else
						fade = 2 * (-CollisionMap.unusedCountA + 100);
					// The shift count reduces to 24, which puts fade in the top byte above the
					// yellow 0xffff00.
					int colour = 0xffff00 | fade << 738002360;
					renderContext.drawShape(colour, 1, surface.getClipLeft() / 2 + 7, entity.bufferX, entity.bufferWidth);
					// With seed -21133, both seed ^ 0xffffad72 and seed + 21134 equal 1, like the
					// other rings. The five rings use half of getClipLeft plus 7, 5, 3, 1 and 0.
					renderContext.drawShape(colour, seed ^ 0xffffad72, surface.getClipLeft() / 2 + 5, entity.bufferX, entity.bufferWidth);
					renderContext.drawShape(colour, seed + 21134, surface.getClipLeft() / 2 - -3, entity.bufferX, entity.bufferWidth);
					renderContext.drawShape(colour, 1, 1 + surface.getClipLeft() / 2, entity.bufferX, entity.bufferWidth);
					renderContext.drawShape(colour, 1, surface.getClipLeft() / 2, entity.bufferX, entity.bufferWidth);
				}
				// Both shifts reduce to 1, so the icon's corner sits half its size up and left of
				// the anchor, which centres it.
				surface.fillRectAt(entity.bufferWidth + -(surface.getSurfaceWidth() >> -2109278783), entity.bufferX + -(surface.getSurfaceHeight() >> -897568415));
			}
			if (location.name != null && fileIndex != null)
				ReverseTable.drawLabel(renderContext, location, lineCount, fileIndex, true, labelX, centerX, textWidth, entity);
			// Bounds are recorded even when only the icon or only the label was found; values for
			// the missing part stay 0. addFirst puts the newest entry first.
			if (~location.modelId != 0 || location.name != null) {
				ElementBounds labelInfo = new ElementBounds(entity);
				labelInfo.labelTop = entityLeft;
				labelInfo.labelLeft = boxLeft;
				labelInfo.iconRight = rightX;
				labelInfo.iconTop = topY;
				labelInfo.labelBottom = entityRight;
				labelInfo.iconBottom = bottomY;
				labelInfo.iconLeft = leftX;
				labelInfo.labelRight = boxRight;
				ElementBoundsStore.boundsList.addFirst(labelInfo, 123);
			}
			return false;
		} catch (RuntimeException exception) {
			// The message shows only whether each object argument is null, and shows primitive
			// arguments in full.
			throw ErrorWrapper.wrap(exception, "of.A(" + (location != null ? "{...}" : "null") + ',' + x + ',' + y + ',' + (entity != null ? "{...}" : "null") + ',' + (renderContext != null ? "{...}" : "null") + ',' + seed + ')');
		}
	}

	/**
	 * Packs inputLength bytes starting at input[inputStart] as codewords from byte outputStart.
	 * Returns how many output bytes were touched, with a partial last byte counted. With lengths
	 * {1,2,2}, input {0,1,2} writes the bits 0, 10, 11 into one byte and returns 1.
	 */
	final int encode(byte[] output, int inputLength, byte[] input, int salt, int outputStart, int inputStart) {
		int bitPos;
		try {
			encodeCalls++;
			int acc = 0;
			inputLength += inputStart;
			// bitPos counts bits; the shift count reduces to 3, so this is outputStart * 8.
			bitPos = outputStart << 1347081443;
			// The division throws ArithmeticException, which is wrapped below, unless salt is at
			// least 11 or at most -111.
			int check = -12 / ((salt - -50) / 61);
			for (; ~inputStart > ~inputLength; inputStart++) {
				int symbol = 0xff & input[inputStart];
				int code = codes[symbol];
				int length = codeLengths[symbol];
				if (length == 0)
					throw new RuntimeException(new StringBuilder("No codeword for data value ").append(symbol).toString());
				int byteIndex = bitPos >> 1772765891;
				int shift = 7 & bitPos;
				// -shift >> 31 is -1 when shift is above zero and 0 when it is zero, so acc keeps
				// earlier bits only when a codeword starts mid-byte.
				acc &= -shift >> 755238399;
				// Index of the byte that holds the codeword's last bit; for example, shift 5 and
				// length 6 give 10 >> 3 = 1 byte further on.
				int endIndex = (length + (shift - 1) >> 430484547) + byteIndex;
				bitPos += length;
				// code >>> (24 + shift) brings the top 8 - shift bits of the left-aligned codeword
				// down into the free low bits of the current byte.
				shift += 24;
				// the first byte is merged with bits already written, the rest are written whole
				output[byteIndex] = (byte) (acc = PlayerComposite.combineBits(acc, code >>> shift));
				if (~byteIndex > ~endIndex) {
					shift -= 8;
					byteIndex++;
					output[byteIndex] = (byte) (acc = code >>> shift);
					if (byteIndex < endIndex) {
						shift -= 8;
						byteIndex++;
						output[byteIndex] = (byte) (acc = code >>> shift);
						if (~byteIndex > ~endIndex) {
							byteIndex++;
							shift -= 8;
							output[byteIndex] = (byte) (acc = code >>> shift);
							if (~byteIndex > ~endIndex) {
								shift -= 8;
								byteIndex++;
								// After four steps shift has gone negative, so the remaining bits
								// are shifted left instead; a 32-bit codeword can reach this fifth
								// byte.
								output[byteIndex] = (byte) (acc = code << -shift);
							}
						}
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "of.G(" + (output != null ? "{...}" : "null") + ',' + inputLength + ',' + (input != null ? "{...}" : "null") + ',' + salt + ',' + outputStart + ',' + inputStart + ')');
		}
		// Rounds the end bit up to whole bytes and subtracts the start: outputStart 2 and bitPos
		// 21 give 3 - 2 = 1.
		return -outputStart + (7 + bitPos >> -814300861);
	}

	/**
	 * For each light below FieldDecoder.state whose mask is not yet built, fills a size-by-size
	 * grid over the tiles the light reaches. The grid goes to the region of the light's plane, and
	 * maskBuilt keeps the light from being rebuilt.
	 */
	static final void rebuildSpriteMasks() {
		for (int index = 0; index < FieldDecoder.state; index++) {
			if (TextLookup.maskBuilt[index])
				continue;
			AnimationTransform transform = ObjectTypes.transforms[index];
			Light source = transform.light;
			int plane = transform.flags;
			// radius is converted to tiles by TileScale.shift; for example, radius 640 with shift
			// 7 gives size 1 + (1280 >> 7) = 11.
			int radius = source.getRange((byte) -116) - FlatValueOp.spareCounterB;
			int size = 1 + (2 * radius >> TileScale.shift);
			int row = 0;
			int[] mask = new int[size * size];
			int minX = source.getX(true) - radius >> TileScale.shift;
			int minZ = source.getZ((byte) -115) - radius >> TileScale.shift;
			int maxZ = source.getZ((byte) -115) + radius >> TileScale.shift;
			// Rows cut off below tile 0 are still counted into row, so weights rows stay aligned
			// with z.
			if (minZ < 0) {
				row -= minZ;
				minZ = 0;
			}
			if (maxZ >= SceneSize.mapLength)
				maxZ = SceneSize.mapLength - 1;
			for (int z = minZ; z <= maxZ; z++) {
				// each row span packs its start in the high byte and its length in the low byte
				int packed = transform.weights[row];
				int start = packed >>> 8;
				// pos is the grid cell of the span's first tile; clipping x0 up to 0 advances pos
				// by the same amount.
				int pos = row * size + start;
				// Example: packed 0x0305 gives start 3 and length 5, so x0 = minX + 3 and x1 =
				// minX + 7.
				int x0 = minX + (packed >>> 8);
				int x1 = x0 + (packed & 0xff) - 1;
				if (x0 < 0) {
					pos -= x0;
					x0 = 0;
				}
				if (x1 >= ByteStore.mapSize)
					x1 = ByteStore.mapSize - 1;
				for (int x = x0; x <= x1; x++) {
					// Cells inside a span default to 1, and cells outside every span stay 0. A
					// tile with nonzero shape gets 2 to 5, depending on which of its neighbours
					// lies inside the lit area.
					int value = 1;
					Class367_Sub2_Sub5 tile = TileObjects.find(plane, x, z, cachedClass != null ? cachedClass : (cachedClass = classForName("Class367_Sub2_Sub5")));
					if (tile != null && tile.shape != 0) {
						if (tile.shape == 1) {
							// A neighbour is inside if it lies within this row's span. At the left
							// end of the span, the next row's span is checked, and at the right
							// end the previous row's span; the z guards keep row ± 1 within
							// weights.
							boolean leftInside = x - 1 >= x0;
							boolean rightInside = x + 1 <= x1;
							if (!leftInside && z + 1 <= maxZ) {
								int packedNext = transform.weights[row + 1];
								int nextStart = minX + (packedNext >>> 8);
								int nextEnd = nextStart + (packedNext & 0xff);
								leftInside = x > nextStart && x < nextEnd;
							}
							if (!rightInside && z - 1 >= minZ) {
								int packedPrev = transform.weights[row - 1];
								int prevStart = minX + (packedPrev >>> 8);
								int prevEnd = prevStart + (packedPrev & 0xff);
								rightInside = x > prevStart && x < prevEnd;
							}
							// The value changes only when exactly one side is inside. Shape 1 uses
							// 4 and 2; other shapes check the opposite rows and use 3 and 5.
							if (leftInside && !rightInside)
								value = 4;
							else if (rightInside && !leftInside)
								value = 2;
						} else {
							boolean leftInside = x - 1 >= x0;
							boolean rightInside = x + 1 <= x1;
							if (!leftInside && z - 1 >= minZ) {
								int packedPrev = transform.weights[row - 1];
								int prevStart = minX + (packedPrev >>> 8);
								int prevEnd = prevStart + (packedPrev & 0xff);
								leftInside = x > prevStart && x < prevEnd;
							}
							if (!rightInside && z + 1 <= maxZ) {
								int packedNext = transform.weights[row + 1];
								int nextStart = minX + (packedNext >>> 8);
								int nextEnd = nextStart + (packedNext & 0xff);
								rightInside = x > nextStart && x < nextEnd;
							}
							if (leftInside && !rightInside)
								value = 3;
							else if (rightInside && !leftInside)
								value = 5;
						}
					}
					mask[pos++] = value;
				}
				row++;
			}
			TextLookup.maskBuilt[index] = true;
			LightMesh.regions[plane].applyOverlay(source, mask);
		}
	}

	/**
	 * Drops nodeCache, auxCache and cache whatever the mode; maskCache is left as it is.
	 */
	public static void clearStaticCaches(byte mode) {
		if (mode <= 81)
			auxCache = null;
		nodeCache = null;
		auxCache = null;
		cache = null;
	}

	/**
	 * Reads a 30-bit field for the local player (top 2 bits level, next 14 bits x, low 14 bits y)
	 * and makes x and y relative to MapOrigin.baseX and lastFlag.
	 */
	static final void addLocalPlayer(byte mode, PacketBuffer buffer) {
		buffer.startBitAccess(-115);
		addPlayerCalls++;
		int playerIndex = LocationDefinition.cachedId;
		Player[] players = DoublyLinkedList.playersArray;
		Player player = new Player();
		players[playerIndex] = player;
		LocalPlayerHolder.localPlayer = player;
		player.index = playerIndex;
		int packed = buffer.readBits(30, 1);
		byte level = (byte) (packed >> -355489188);
		// The shift count reduces to 14, and the mask keeps all of bits 14 to 27, so x is those 14
		// bits.
		int x = (packed & 0xffff307) >> 1797726382;
		int y = packed & 0x3fff;
		player.pathX[0] = -MapOrigin.baseX + x;
		// The shift counts reduce to 9 and 8, so the position is tile * 512 plus getHeight * 256.
		player.x = (player.pathX[0] << 353454793) + (player.getHeight(-12840) << -193254136);
		player.pathY[0] = -MapOrigin.lastFlag + y;
		// For any other mode, only x and the path start are set, and bit access is left open.
		if (mode == 94) {
			// For mode 94, mode ^ 0xffffcd86 is -12840, the same argument the x line uses.
			player.z = (player.pathY[0] << -760335607) + (player.getHeight(mode ^ 0xffffcd86) << -1094763256);
			player.level = level;
			player.plane = level;
			PlaneState.currentPlane = level;
			// level rises by one when the start tile passes isBlockedTile, while plane keeps the
			// value that was read.
			if (TileFlags.isBlockedTile(player.pathX[0], player.pathY[0], (byte) 46))
				player.level++;
			if (GlHandle.streams[playerIndex] != null)
				player.readAppearance(false, GlHandle.streams[playerIndex]);
			// The local index is listed first in LocalPlayerList; each other slot goes into
			// OutsidePlayerList, with crcSeed serving as its fill count.
			EntityNode.unusedCounter = 0;
			LocalPlayerList.indices[EntityNode.unusedCounter++] = playerIndex;
			ImageCache.playerFlags[playerIndex] = 0;
			EntityNode.crcSeed = 0;
			// ~slot > -2049 means slot < 2048, so slots 1 to 2047 are read and slot 0 never is.
			for (int slot = 1; ~slot > -2049; slot++) {
				if (~playerIndex != ~slot) {
					int packed2 = buffer.readBits(18, 1);
					// The 18 bits split into 2, 8 and 8. The shift counts reduce to 16 and 8, and
					// 0xff72 >> 8 keeps all of bits 8 to 15.
					int hi = packed2 >> 1249947984;
					int mid = (packed2 & 0xff72) >> 958995144;
					int lo = 0xff & packed2;
					ViewportLayout viewport = SpawnStore.layouts[slot] = new ViewportLayout();
					viewport.pendingWidth = -1;
					viewport.unusedFlag1 = false;
					viewport.pendingX = 0;
					viewport.unusedFlag2 = false;
					// The shift counts reduce to 14 and 28, so hi << 28 | mid << 14 | lo places
					// the parts where the local field keeps level, x and y.
					viewport.pendingY = (mid << -1066647474) + ((hi << 197882524) + lo);
					OutsidePlayerList.indices[EntityNode.crcSeed++] = slot;
					ImageCache.playerFlags[slot] = 0;
				}
			}
			buffer.endBitAccess((byte) 116);
		}
	}

	/**
	 * Decodes length symbols into output from outputStart, walking tree one bit at a time from the
	 * top bit of each input byte. Returns the input bytes consumed, counting a partly used last
	 * byte. With lengths {1,2,2}, the byte 0x58 and length 3 give 0, 1, 2 and return 1.
	 */
	final int decode(int length, byte[] input, byte salt, int inputStart, byte[] output, int outputStart) {
		int inputIndex;
		try {
			// Throws ArithmeticException, which is wrapped below, when salt lies between 14 and
			// 124.
			int check = 66 % ((salt - 69) / 56);
			decodeCalls++;
			if (~length == -1)
				return 0;
			int node = 0;
			// length becomes an end index in output, so each check compares positions.
			length += outputStart;
			inputIndex = inputStart;
			while (true) {
				byte current = input[inputIndex];
				// Bit 7 is tested through the byte's sign: a set bit follows tree[node], and a
				// clear bit steps to node + 1.
				if (current < 0)
					node = tree[node];
				else
					node++;
				int code;
				// A negative entry is a leaf, and ~code gives back the symbol. The walk returns to
				// the root unless output is full; the seven steps below repeat this for bits 6 to
				// 0.
				if (~(code = tree[node]) > -1) {
					output[outputStart++] = (byte) ~code;
					if (length <= outputStart)
						break;
					node = 0;
				}
				if (~(0x40 & current) == -1)
					node++;
				else
					node = tree[node];
				if (~(code = tree[node]) > -1) {
					output[outputStart++] = (byte) ~code;
					if (length <= outputStart)
						break;
					node = 0;
				}
				if (~(0x20 & current) != -1)
					node = tree[node];
				else
					node++;
				if ((code = tree[node]) < 0) {
					output[outputStart++] = (byte) ~code;
					if (length <= outputStart)
						break;
					node = 0;
				}
				if ((0x10 & current) != 0)
					node = tree[node];
				else
					node++;
				if ((code = tree[node]) < 0) {
					output[outputStart++] = (byte) ~code;
					if (length <= outputStart)
						break;
					node = 0;
				}
				if (~(current & 8) != -1)
					node = tree[node];
				else
					node++;
				if ((code = tree[node]) < 0) {
					output[outputStart++] = (byte) ~code;
					if (outputStart >= length)
						break;
					node = 0;
				}
				if ((4 & current) != 0)
					node = tree[node];
				else
					node++;
				if (~(code = tree[node]) > -1) {
					output[outputStart++] = (byte) ~code;
					if (~length >= ~outputStart)
						break;
					node = 0;
				}
				if ((current & 2) != 0)
					node = tree[node];
				else
					node++;
				if (~(code = tree[node]) > -1) {
					output[outputStart++] = (byte) ~code;
					if (~length >= ~outputStart)
						break;
					node = 0;
				}
				if ((current & 1) != 0)
					node = tree[node];
				else
					node++;
				if ((code = tree[node]) < 0) {
					output[outputStart++] = (byte) ~code;
					if (~outputStart <= ~length)
						break;
					node = 0;
				}
				// node carries over to the next byte, so a codeword may span bytes.
				inputIndex++;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "of.F(" + length + ',' + (input != null ? "{...}" : "null") + ',' + salt + ',' + inputStart + ',' + (output != null ? "{...}" : "null") + ',' + outputStart + ')');
		}
		// inputIndex is the byte where the last symbol ended, so adding 1 counts that byte.
		return -inputStart + (inputIndex + 1);
	}

	// Builds the code for each symbol from its bit length, along with the decoding tree.
	MinimapPainter(byte[] lengths) {
		int count = lengths.length;
		codes = new int[count];
		codeLengths = lengths;
		tree = new int[8];
		// levelMasks[k] holds the next free left-aligned codeword of length k. All start at 0, so
		// the first codeword of each length is all zeros.
		int[] levelMasks = new int[33];
		int nextNode = 0;
		for (int symbol = 0; ~symbol > ~count; symbol++) {
			int length = lengths[symbol];
			if (~length != -1) {
				// bit is the last bit of a codeword of this length; for length 1 it is the sign
				// bit.
				int bit = 1 << -length + 32;
				int mask = levelMasks[length];
				codes[symbol] = mask;
				int newMask;
				// Example, lengths {1,2,2}. Symbol 0 takes 0, and length 1 moves on to 0x80000000.
				// Symbol 1 takes 10, and length 1, sharing that prefix with its bit set, falls
				// back to levelMasks[0]. Symbol 2 takes 11.
				if ((bit & mask) == 0) {
					// Shorter lengths whose next code equals this one now point into a used
					// prefix. Each sets its own last bit or, if that bit is already set, takes the
					// next shorter length's code and stops.
					for (int k = length - 1; k >= 1; k--) {
						int other = levelMasks[k];
						if (mask != other)
							break;
						int otherBit = 1 << -k + 32;
						if ((other & otherBit) != 0) {
							levelMasks[k] = levelMasks[k - 1];
							break;
						}
						levelMasks[k] = PlayerComposite.combineBits(other, otherBit);
					}
					newMask = mask | bit;
				} else
					newMask = levelMasks[length - 1];
				levelMasks[length] = newMask;
				// Longer lengths that shared the old next code move along with it; ~j >= -33 means
				// j <= 32.
				for (int j = 1 + length; ~j >= -33; j++) {
					if (levelMasks[j] == mask)
						levelMasks[j] = newMask;
				}
				int node = 0;
				// Follows or creates the path for mask's bits, giving a 1-child the index nextNode
				// when tree[node] is still 0.
				for (int depth = 0; depth < length; depth++) {
					int bit2 = Integer.MIN_VALUE >>> depth;
					if ((mask & bit2) != 0) {
						if (tree[node] == 0)
							tree[node] = nextNode;
						node = tree[node];
					} else
						node++;
					bit2 >>>= 1;
					// Doubling keeps node inside the array before its next read or the leaf store.
					if (node >= tree.length) {
						int[] grown = new int[2 * tree.length];
						for (int c = 0; c < tree.length; c++)
							grown[c] = tree[c];
						tree = grown;
					}
				}
				// nextNode stays one past the highest index used. For lengths {1,2,2} the tree
				// becomes 0→2, 1=~0, 2→4, 3=~1, 4=~2.
				if (~nextNode >= ~node)
					nextNode = node + 1;
				tree[node] = ~symbol;
			}
		}
	}

	/**
	 * Builds the tables only when mode is below -90 and a table is missing. Each holds 256 steps
	 * of a full turn, scaled by 4096 and truncated. Because i is divided by 255, index 255 repeats
	 * index 0; index 64 gives about 0.99998, stored as 4095.
	 */
	static final void initSineTables(byte mode) {
		initCalls++;
		if (mode < -90 && (TimerState.sineTable == null || TimerState.cosineTable == null)) {
			TimerState.sineTable = new int[256];
			TimerState.cosineTable = new int[256];
			for (int i = 0; i < 256; i++) {
				double angle = 6.283185307179586 * (i / 255.0);
				TimerState.sineTable[i] = (int) (Math.sin(angle) * 4096.0);
				TimerState.cosineTable[i] = (int) (Math.cos(angle) * 4096.0);
			}
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
	 * same message.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException notFound) {
			throw new NoClassDefFoundError(notFound.getMessage());
		}
	}

	/** An option OccluderNode.writeAllConfigs writes out (TileShapeBuilder.getSetting). */
	static int currentSetting;
}
