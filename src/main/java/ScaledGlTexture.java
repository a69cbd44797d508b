/**
 * Wraps a GL texture whose image may fill only part of its storage: every constructor lets the
 * superclass create the texture, then records the used size in originalWidth/originalHeight and
 * the coordinates of its far edges in maxU/maxV. Constructors given both an image size and a
 * larger texture size store the ratio and mark the texture as not whole. Constructors given only a
 * target use 1.0, or the texel size for rectangle textures. The class also carries static client
 * routines that work only on shared static state: marker-list drawing with pointer highlighting, a
 * name-list request with checks beforehand, a canvas redraw and a string hash, each counting its
 * calls in its own static counter.
 */
final class ScaledGlTexture extends SizedGlTexture {
	static int updateCount;
	/**
	 * True only when the coordinates span the whole texture (0 to 1), which every target-based
	 * constructor sets unless the target is 34037; constructors that take a separate texture size
	 * always set it false.
	 */
	boolean customScale;
	/**
	 * Height in pixels of the image part actually used, which is never more than the storage
	 * height in the size-ratio constructors.
	 */
	int originalHeight;
	static int hashCount;
	static int messageCount;
	static int resetCount;
	/**
	 * The texture coordinates of the right and top edges of the used originalWidth x
	 * originalHeight part (texels on a rectangle texture). customScale is set where the texture is
	 * used whole, so that it can repeat by itself.
	 */
	float maxU;
	static int drawCount;
	float maxV;
	int originalWidth;
	/**
	 * Only ever set to null in this class: by clearCachedBuffer, and by drawMinimapMarkers and
	 * flushPending when their dummy argument differs from -25686 and 3 respectively.
	 */
	static FileIndex cachedIndex;

	/**
	 * Picks a location for addLocation from the local player's position or from fixed map values,
	 * then runs fade, target flush, camera and refresh steps in that order.
	 */
	static final void processPendingInput(byte dummy) {
		if (!MinimapTileDefinition.isValidTypeId((byte) 54, GraphicsMode.currentMode)
				&& !ModeCheck.isActiveMode(true, GraphicsMode.currentMode)) {
			// Java uses only the low five bits of a shift count, so 307919267 & 31 = 3 and this is
			// pathX[0] >> 3; the other shifts here work out the same way (>> 3, >> 4 or >> 12).
			int tileX = LocalPlayerHolder.localPlayer.pathX[0] >> 307919267;
			int tileY = LocalPlayerHolder.localPlayer.pathY[0] >> 698534755;
			// The tests mean 0 <= tileX < mapSize >> 3 and 0 <= tileY < mapWidth >> 3; outside
			// that box the fallback uses mapSize >> 4 and mapWidth >> 4, half those bounds, with 0
			// instead of 5000 (mapSize 104 gives bound 13 and fallback 6).
			if (tileX >= 0 && ~tileX > ~(ByteStore.mapSize >> -958936509) && ~tileY <= -1
					&& MapConfig.mapWidth >> 1223809411 > tileY)
				LocDefinition.addLocation(5, tileX, tileY, 5000);
			else
				LocDefinition.addLocation(5, ByteStore.mapSize >> -666004124, MapConfig.mapWidth >> -1828223068, 0);
		} else
			LocDefinition.addLocation(5, TimerState.resetCount >> 722027084, SceneSpeed.poolSize >> -484910484, 5000);
		// Integer division makes the divisor zero for dummy 16 to 80, so such values throw
		// ArithmeticException before any counter or later step runs.
		int guard = -103 / ((dummy - 48) / 33);
		updateCount++;
		BufferQueueStream.updateGlobalFade(-620657048);
		PixelTarget.flushTarget(1055253410);
		ViewportSetter.setCameraPosition((byte) 7);
		FrameUtil.refresh(117);
	}

	/**
	 * Builds a texture of textureWidth x textureHeight and uploads a width x height int image into
	 * it before the coordinate extents are computed.
	 */
	ScaledGlTexture(GlRenderContext context, int width, int height, int textureWidth, int textureHeight, int[] pixels) {
		super(context, 3553, 6408, textureWidth, textureHeight);
		try {
			originalHeight = height;
			originalWidth = width;
			updateSubImageInt(width, 0, 0, 0, true, -101, height, 0, pixels);
			// Float division keeps the fraction, e.g. width 100 in a 128-wide texture gives maxU =
			// 0.78125, so drawing up to maxU shows only the used pixels.
			maxU = (float) width / textureWidth;
			customScale = false;
			maxV = (float) height / textureHeight;
			// setWrap is called with both flags false because the texture is only partly filled
			// and so cannot repeat by itself.
			setWrap((byte) -126, false, false);
		} catch (RuntimeException ex) {
			// Wraps any failure with the constructor's arguments, writing arrays and the context
			// only as "{...}" or "null" so that no contents are logged.
			throw ErrorWrapper.wrap(ex,
					("fu.<init>(" + (context != null ? "{...}" : "null") + ',' + width + ',' + height + ','
							+ textureWidth + ',' + textureHeight + ',' + (pixels != null ? "{...}" : "null") + ')'));
		}
	}

	ScaledGlTexture(GlRenderContext context, int target, int format, int width, int height, boolean mipmap,
			byte[] data, int dataType) {
		// Same as the next constructor with flip fixed to true.
		super(context, target, format, width, height, mipmap, data, dataType, true);
		try {
			originalWidth = width;
			originalHeight = height;
			// rectangle textures (target 34037) are addressed in texels instead of 0..1
			if (target != 34037) {
				maxV = 1.0F;
				maxU = 1.0F;
				customScale = true;
			} else {
				maxU = width;
				customScale = false;
				maxV = height;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,
					("fu.<init>(" + (context != null ? "{...}" : "null") + ',' + target + ',' + format + ',' + width
							+ ',' + height + ',' + mipmap + ',' + (data != null ? "{...}" : "null") + ',' + dataType
							+ ')'));
		}
	}

	/** As the constructor above, with flip saying whether the rows are turned over on upload. */
	ScaledGlTexture(GlRenderContext context, int target, int format, int width, int height, boolean mipmap,
			byte[] data, int dataType, boolean flip) {
		super(context, target, format, width, height, mipmap, data, dataType, flip);
		originalWidth = width;
		originalHeight = height;
		// rectangle textures (target 34037) are addressed in texels instead of 0..1
		if (target != 34037) {
			maxV = 1.0F;
			maxU = 1.0F;
			customScale = true;
		} else {
			// For target 34037 the extents are the size itself, e.g. 640 x 480 gives maxU 640 and
			// maxV 480.
			maxU = width;
			customScale = false;
			maxV = height;
		}
	}

	/**
	 * Draws a header, then highlights the row under the pointer, then draws frames, then draws
	 * labels, so labels paint over highlights; an optional second box from
	 * ArchiveStatus.pendingPlayer gets the same treatment at its own position.
	 */
	static final void drawMinimapMarkers(int dummy, RenderContext context) {
		drawCount++;
		int offsetX = 0;
		int offsetY = 0;
		if (ScreenLayout.useOffset) {
			offsetX = Platform.getOffsetX(0);
			offsetY = DisplayState.getOffsetY(16383);
		}
		int boxX = offsetX + PackedEntryList.unpackCalls;
		int boxY = offsetY + MinimapLayout.minimapY;
		int boxWidth = ClientFlags.minimapWidth;
		int boxHeight = -3 + LocalPlayerHolder.minimapHeight;
		int headerHeight = 20;
		TextValue.drawText(
				Script.markerLookup.getText(DeveloperConsole.lastSetValue, (byte) 119), offsetX
						+ PackedEntryList.unpackCalls,
				LocalPlayerHolder.minimapHeight, ClientFlags.minimapWidth, MinimapLayout.minimapY + offsetY,
				(byte) 43, context, headerHeight);
		// With dummy -25686, cachedIndex is kept and getPrevMouseX below receives 0.
		if (dummy != -25686)
			cachedIndex = null;
		int pointerX = offsetX + MouseInput.mouse.getPrevMouseX(25686 + dummy);
		int pointerY = offsetY + MouseInput.mouse.getPrevMouseY((byte) 121);
		// highlight the row under the pointer
		if (!FlagHolder.useMarkerList) {
			int row = 0;
			for (MenuEntry marker = ((MenuEntry) MenuList.entries.getPrevious((byte) -86)); marker != null; row++,
					marker = ((MenuEntry) MenuList.entries.stepPrevious(-57))) {
				// Rows run upward from ViewOffset.offset: with offset 3 and header 20, row 0 sits
				// at boxY + 65 and each later row 16 pixels higher.
				int rowY = (-row + (ViewOffset.offset - 1)) * 16 + headerHeight + boxY + 13;
				// The hit test is left < pointerX < left + width and rowY - 13 < pointerY < rowY +
				// 4, matching the 16-pixel bar filled from rowY - 12.
				if (pointerX > offsetX + PackedEntryList.unpackCalls && ~(offsetX + PackedEntryList.unpackCalls
						+ ClientFlags.minimapWidth) < ~pointerX && ~pointerY < ~(rowY - 13) && pointerY < rowY + 4
						&& marker.visible)
					context.fillRectImpl(offsetX + PackedEntryList.unpackCalls, -12 + rowY, ClientFlags.minimapWidth, 16,
							OutgoingMessage.stateFlag | -PlaneOverlapTest.flashAlpha + 255 << -1789745064, 1);
			}
		} else {
			int row = 0;
			for (MarkerEntry entry = (MarkerEntry) GameStateReset.markerList
					.first((byte) -13); entry != null; entry = (MarkerEntry) GameStateReset.markerList
					.next((byte) 97)) {
				// In this mode rows run downward from the box top, e.g. row 2 sits at minimapY +
				// offsetY + 65.
				int rowY = offsetY + MinimapLayout.minimapY + headerHeight + 13 + 16 * row;
				row++;
				if (~(offsetX + PackedEntryList.unpackCalls) > ~pointerX && pointerX < (offsetX + PackedEntryList.unpackCalls
						+ ClientFlags.minimapWidth) && ~pointerY < ~(rowY - 13)
						&& ~pointerY > ~(rowY + 4)
						&& (~entry.markerType < -2 || ((MenuEntry) entry.markers.headNode.next).visible))
					context.fillRectImpl(offsetX + PackedEntryList.unpackCalls, rowY - 12, ClientFlags.minimapWidth, 16,
							(-PlaneOverlapTest.flashAlpha + 255 << 1434931992 | OutgoingMessage.stateFlag), 1);
			}
			if (ArchiveStatus.pendingPlayer != null) {
				int entryRow = 0;
				TextValue.drawText(ArchiveStatus.pendingPlayer.label, ResetHolder.resetLevel, RegionBounds.spareCount,
						CacheEntry2.listWidth, RegionEntry.listY, (byte) 58, context, headerHeight);
				for (MenuEntry marker = ((MenuEntry) ArchiveStatus.pendingPlayer.markers
						.first((byte) -13)); marker != null; marker = ((MenuEntry) ArchiveStatus.pendingPlayer.markers
								.next((byte) 97))) {
					int rowY = 13 + headerHeight + RegionEntry.listY + entryRow * 16;
					if (~ResetHolder.resetLevel > ~pointerX
							&& ~pointerX > ~(ResetHolder.resetLevel + CacheEntry2.listWidth) && ~(rowY - 13) > ~pointerY
							&& pointerY < rowY + 4 && marker.visible)
						context.fillRectImpl(ResetHolder.resetLevel, -12 + rowY, CacheEntry2.listWidth, 16,
								(-PlaneOverlapTest.flashAlpha + 255 << 1022244408) | OutgoingMessage.stateFlag, 1);
					entryRow++;
				}
				// The submenu frame is drawn after its highlights but before its labels, matching
				// the order used for the main box.
				SizedGlTexture.drawFrame(context, ResetHolder.resetLevel, true, CacheEntry2.listWidth, headerHeight,
						RegionBounds.spareCount, RegionEntry.listY);
			}
		}
		SizedGlTexture.drawFrame(context, offsetX + PackedEntryList.unpackCalls, true, ClientFlags.minimapWidth,
				headerHeight, LocalPlayerHolder.minimapHeight, offsetY + MinimapLayout.minimapY);
		if (!FlagHolder.useMarkerList) {
			int row = 0;
			for (MenuEntry marker = ((MenuEntry) MenuList.entries
					.getPrevious((byte) -86)); marker != null; marker = ((MenuEntry) MenuList.entries
							.next(-112))) {
				// Uses the same upward row formula as the highlight loop so labels land on the
				// highlighted bars.
				int rowY = headerHeight + (boxY + 13) + 16 * (-row - 1 + ViewOffset.offset);
				GlRenderbuffer.drawItemLabel(pointerX, LabelStyle.primaryColor | 0xff000000, context,
						0xff000000 | SelectionState.secondaryColor, pointerY, 71, boxX, boxWidth,
						boxHeight, rowY, boxY, marker);
				row++;
			}
		} else {
			int row = 0;
			for (MarkerEntry entry = (MarkerEntry) GameStateReset.markerList
					.first((byte) -13); entry != null; entry = (MarkerEntry) GameStateReset.markerList
					.next((byte) 97)) {
				int rowY = headerHeight + 13 + (MinimapLayout.minimapY + offsetY) + 16 * row;
				row++;
				// Type 1 entries are drawn as their single first marker; every other type is drawn
				// as a group through drawLabel.
				if (entry.markerType != 1)
					GlIndexBuffer.drawLabel(pointerY, rowY, offsetX + PackedEntryList.unpackCalls, pointerX, context,
							0xff000000 | SelectionState.secondaryColor, ClientFlags.minimapWidth,
							LabelStyle.primaryColor | 0xff000000, LocalPlayerHolder.minimapHeight,
							offsetY + MinimapLayout.minimapY, entry, 34963);
				else
					GlRenderbuffer.drawItemLabel(pointerX, LabelStyle.primaryColor | 0xff000000, context,
							SelectionState.secondaryColor | 0xff000000, pointerY, 74,
							offsetX + PackedEntryList.unpackCalls, ClientFlags.minimapWidth,
							LocalPlayerHolder.minimapHeight, rowY, offsetY + MinimapLayout.minimapY,
							(MenuEntry) entry.markers.headNode.next);
			}
			if (ArchiveStatus.pendingPlayer != null) {
				row = 0;
				for (MenuEntry marker = ((MenuEntry) ArchiveStatus.pendingPlayer.markers
						.first((byte) -13)); marker != null; marker = ((MenuEntry) ArchiveStatus.pendingPlayer.markers
								.next((byte) 97))) {
					int rowY = 13 + headerHeight + RegionEntry.listY + 16 * row;
					GlRenderbuffer.drawItemLabel(pointerX, 0xff000000 | LabelStyle.primaryColor, context,
							SelectionState.secondaryColor | 0xff000000, pointerY, 73, ResetHolder.resetLevel,
							CacheEntry2.listWidth, RegionBounds.spareCount, rowY, RegionEntry.listY, marker);
					row++;
				}
				FillRegionHelper.refreshRegion(ResetHolder.resetLevel, RegionBounds.spareCount, (byte) -81,
						CacheEntry2.listWidth, RegionEntry.listY);
			}
		}
		// Called last, after every label in both boxes has been drawn.
		FillRegionHelper.refreshRegion(offsetX + PackedEntryList.unpackCalls, LocalPlayerHolder.minimapHeight,
				(byte) -81, ClientFlags.minimapWidth, offsetY + MinimapLayout.minimapY);
	}

	ScaledGlTexture(GlRenderContext context, int format, int width, int height, int textureWidth,
			int textureHeight) {
		super(context, 3553, format, textureWidth, textureHeight);
		originalWidth = width;
		maxU = (float) width / textureWidth;
		originalHeight = height;
		maxV = (float) height / textureHeight;
		customScale = false;
		setWrap((byte) -126, false, false);
	}

	ScaledGlTexture(GlRenderContext context, int target, int width, int height, boolean mipmap, int[] pixels,
			int dataOffset, int scanlineWidth) {
		super(context, target, 6408, width, height, mipmap, pixels, dataOffset, scanlineWidth, true);
		try {
			originalHeight = height;
			if (~target == -34038) {
				customScale = false;
				maxV = height;
				maxU = width;
			} else {
				maxV = 1.0F;
				maxU = 1.0F;
				customScale = true;
			}
			originalWidth = width;
		} catch (RuntimeException ex) {
			throw ErrorWrapper
					.wrap(ex,
							("fu.<init>(" + (context != null ? "{...}" : "null") + ',' + target + ',' + width + ','
									+ height + ',' + mipmap + ',' + (pixels != null ? "{...}" : "null") + ','
									+ dataOffset + ',' + scanlineWidth + ')'));
		}
	}

	ScaledGlTexture(GlRenderContext context, int format, int dataType, int width, int height,
			int textureWidth, int textureHeight, boolean flag) {
		super(context, 3553, format, dataType, textureWidth, textureHeight);
		customScale = false;
		maxU = (float) width / textureWidth;
		originalWidth = width;
		maxV = (float) height / textureHeight;
		originalHeight = height;
		setWrap((byte) -126, false, false);
	}

	/**
	 * Checks run in a fixed order, each returning after sending its message: list limit of 100,
	 * name already in the first friendCount slots, name in the first pendingFlag slots, own name;
	 * only then is a request packet queued.
	 */
	static final void sendPrivateMessage(boolean flag, String name, int dummy) {
		messageCount++;
		if (name != null) {
			if (FriendList.friendCount >= 100)
				MovementHelper.sendMessage(-125, 4,
						(Script.listLimitMessage.getText(DeveloperConsole.lastSetValue, (byte) 67)));
			else {
				String normalized = NameNormalizer.normalize(name, (byte) -112);
				// A name that normalizes to null is dropped without any message.
				if (normalized != null) {
					for (int index = 0; ~index > ~FriendList.friendCount; index++) {
						String candidate = NameNormalizer.normalize(FriendNames.friendNameA[index],
								(byte) -109);
						if (candidate != null && candidate.equals(normalized)) {
							MovementHelper.sendMessage(-125, 4,
									new StringBuilder(String.valueOf(name)).append(
											(Script.duplicateMessage.getText(DeveloperConsole.lastSetValue,
													(byte) 67)))
											.toString());
							return;
						}
						// The second name array may hold nulls and is compared only where set.
						if (TextValue.friendNameC[index] != null) {
							candidate = NameNormalizer.normalize(TextValue.friendNameC[index], (byte) -70);
							if (candidate != null && candidate.equals(normalized)) {
								MovementHelper.sendMessage(dummy ^ 0xffffaa7f, 4,
										new StringBuilder(String.valueOf(name)).append(
												(Script.duplicateMessage.getText(DeveloperConsole.lastSetValue,
														(byte) 68)))
												.toString());
								return;
							}
						}
					}
					for (int index = 0; AwtKeyboard.pendingFlag > index; index++) {
						String candidate = NameNormalizer.normalize(FriendList.friends[index],
								(byte) -73);
						if (candidate != null && candidate.equals(normalized)) {
							MovementHelper.sendMessage(-126, 4,
									new StringBuilder(String.valueOf(Script.msgFriendPrefix
											.getText(DeveloperConsole.lastSetValue, (byte) 73)))
											.append(name)
											.append(Script.msgFriendSuffix
													.getText(DeveloperConsole.lastSetValue, (byte) 125))
											.toString());
							return;
						}
						if (Player.cachedNames[index] != null) {
							candidate = NameNormalizer.normalize(Player.cachedNames[index],
									(byte) -100);
							if (candidate != null && candidate.equals(normalized)) {
								MovementHelper.sendMessage(-126, 4,
										new StringBuilder(String.valueOf(
												(Script.msgFriendPrefix.getText(DeveloperConsole.lastSetValue,
														(byte) 78)))).append(name)
												.append((Script.msgFriendSuffix
														.getText(DeveloperConsole.lastSetValue, (byte) 77)))
												.toString());
								return;
							}
						}
					}
					if ((NameNormalizer.normalize(LocalPlayerHolder.localPlayer.name, (byte) 121))
							.equals(normalized)) {
						MovementHelper.sendMessage(-127, 4,
								(Script.selfMessage.getText(DeveloperConsole.lastSetValue, (byte) 117)));
						return;
					}
					CounterHolder.requestCount++;
					// dummy ^ dummy is always 0.
					OutgoingPacket message = GroupLoader.createPacket(FriendPackets.addIgnore, dummy ^ dummy,
							ConnectionState.cipher);
					// The size byte is the string length plus one, written before the name and the
					// flag byte.
					message.buffer
							.writeByte(1 + (AwtKeyboard.getStringLength(-14, name)), 114);
					message.buffer.writeString(name, (byte) 126);
					message.buffer.writeByte((flag ? 1 : 0), 71);
					PacketSender.queue((byte) -100, message);
				}
			}
		}
	}

	public static void clearCachedBuffer(byte dummy) {
		// Divides by zero for dummy from -118 to -6, so only other values reach the clear.
		int guard = 103 / ((dummy + 62) / 57);
		cachedIndex = null;
	}

	ScaledGlTexture(GlRenderContext context, int format, int width, int height, int textureWidth,
			int textureHeight, byte[] data, int dataType) {
		super(context, 3553, format, textureWidth, textureHeight);
		try {
			originalWidth = width;
			originalHeight = height;
			updateSubImage(data, dataType, 0, 0, 0, 0, true, true, height, width);
			maxU = (float) width / textureWidth;
			maxV = (float) height / textureHeight;
			customScale = false;
			setWrap((byte) -126, false, false);
		} catch (RuntimeException ex) {
			throw ErrorWrapper
					.wrap(ex,
							("fu.<init>(" + (context != null ? "{...}" : "null") + ',' + format + ',' + width + ','
									+ height + ',' + textureWidth + ',' + textureHeight + ','
									+ (data != null ? "{...}" : "null") + ',' + dataType + ')'));
		}
	}

	/**
	 * Clears the dragged widget list, optionally renders the camera view, fills the canvas region,
	 * then draws and clears any widget tree set meanwhile.
	 */
	static final void flushPending(int dummy) {
		resetCount++;
		DragParent.widgets = null;
		if (ScreenLayout.useOffset
				&& HslAdjustOperation.getLaunchMode(-15388) != 1)
			CameraRenderer.render(PlaneHolder.getCurrentPlane(31829), 0, 0, false,
					(GraphicsMode.currentMode == 3 || ~(GraphicsMode.currentMode) == -8), TextureSlot.pickValue(-2));
		int offsetX = 0;
		if (dummy != 3)
			cachedIndex = null;
		int offsetY = 0;
		if (ScreenLayout.useOffset) {
			// With the expected dummy of 3 the argument here is 0.
			offsetX = Platform.getOffsetX(dummy - 3);
			offsetY = DisplayState.getOffsetY(16383);
		}
		StallingInputStream.fillRegion(offsetY, ((DefaultPlaneY.canvasHeight) + offsetY), offsetX, offsetY, offsetX, -1, -1,
				(offsetX - -DefaultPlaneY.canvasWidth), (TileEntry.activeIndex));
		// The field was nulled at the start of this method, so on this thread it is non-null only
		// if the render or fill calls above set it.
		if (DragParent.widgets != null) {
			TextureSprite.drawWidgetTree(true, offsetY, offsetX, -116, -1412584499, offsetY + (DefaultPlaneY.canvasHeight),
					(DragParent.widgets), (DragOffset.offsetY),
					((DragState.draggedWidget.rectIndex)), (DragContext.offsetX),
					offsetX + DefaultPlaneY.canvasWidth);
			DragParent.widgets = null;
		}
	}

	/**
	 * Leaves the contents to the superclass and sets only the extents, which are texels for target
	 * 34037 and 1.0 otherwise.
	 */
	ScaledGlTexture(GlRenderContext context, int target, int format, int width, int height) {
		super(context, target, format, width, height);
		if (~target != -34038) {
			maxV = 1.0F;
			maxU = 1.0F;
			customScale = true;
		} else {
			maxU = width;
			customScale = false;
			maxV = height;
		}
		originalHeight = height;
		originalWidth = width;
	}

	/**
	 * Any dummy above -75 returns -31 at once, without hashing.
	 */
	static final int hashString(int dummy, String text) {
		hashCount++;
		int length = text.length();
		int hash = 0;
		if (dummy > -75)
			return -31;
		// hash * 31 + c
		for (int index = 0; length > index; index++)
			hash = ((hash << 115496005) - (hash - text.charAt(index)));
		return hash;
	}

	/**
	 * Same extents rule as the target-only constructor, with dataType and flag passed to or
	 * ignored beside the superclass call.
	 */
	ScaledGlTexture(GlRenderContext context, int target, int format, int dataType, int width, int height,
			boolean flag) {
		super(context, target, format, dataType, width, height);
		if (target != 34037) {
			customScale = true;
			maxV = 1.0F;
			maxU = 1.0F;
		} else {
			customScale = false;
			maxV = height;
			maxU = width;
		}
		originalWidth = width;
		originalHeight = height;
	}
}
