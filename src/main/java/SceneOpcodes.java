/**
 * Decodes scene-update packets and fills circles on the raster. handleSceneOpcode compares the
 * packet type by reference against a chain of packet objects. For the matching type it reads that
 * packet's fields from PacketStream.buffer in a fixed order and turns chunk-relative tile
 * positions into scene coordinates with ChunkX.unusedA and ChunkY.offset. It then passes the
 * result to loc, ground-item, projectile, effect, text or message handlers. A type that matches no
 * branch, the custom-loc check included, is reported and the client logs out. drawCircleSpans
 * fills rows of Raster through Raster.fillSpan, static counters record calls, and reset clears the
 * two static holders.
 */
final class SceneOpcodes {
	/**
	 * Incremented by every toString call, each of which then throws.
	 */
	static int toStringCalls;
	static FileSystem fileSystem = null;
	/**
	 * Both holders are set to null by reset; recordHolder is also cleared when handleSceneOpcode
	 * reaches its final branch with an arg other than 305.
	 */
	static RecordHolder recordHolder = new RecordHolder();
	/**
	 * Counts every handleSceneOpcode call, whichever branch it takes.
	 */
	static int opcodeCount;
	/**
	 * Counts drawCircleSpans calls.
	 */
	static int circleCount;

	// Fills a circle with horizontal spans using the midpoint algorithm.
	static final void drawCircleSpans(int centerX, int radius, int innerRadius, int row, int offset) {
		circleCount++;
		// Midpoint walk state: requiredLeftAlpha is the y step starting at innerRadius,
		// inversePeakDiv the x step starting at radius, inversePeakNumer the error term starting
		// at -radius, and yStart a second counter that drives the error increments.
		int requiredLeftAlpha = innerRadius;
		int inversePeakDiv = radius;
		int inversePeakNumer = -radius;
		int yStart = -1;
		// The centre row, Raster.rows[centerX], is filled first from offset-radius to
		// offset+radius, with each end clamped to RasterClip.minX..maxX.
		int rightAlpha = ViewOffset.clamp(offset + radius, RasterClip.minX, RasterClip.maxX, 13094);
		int noTransparencyLeftAlpha = ViewOffset.clamp(offset + -radius, RasterClip.minX, RasterClip.maxX, 13094);
		Raster.fillSpan(row, noTransparencyLeftAlpha, rightAlpha, -22816, Raster.rows[centerX]);

		// With radius 2 and innerRadius 0, the first pass leaves the error at -1 and fills rows
		// centre±1 with half-width 2. The second pass raises the error to 2, so x drops to 1; rows
		// centre±1 are filled again with half-width 1, then rows centre±2 with half-width 1. Since
		// x=1 is no longer above y=2, the loop stops.
		while(inversePeakDiv > requiredLeftAlpha) {
			++yStart;
			inversePeakNumer += 1 + yStart * 2;
			// When the error turns positive, x shrinks by one and rows centerX±x get spans of
			// half-width y, the octants mirrored across the diagonal.
			if(inversePeakNumer > 0) {
				--inversePeakDiv;
				inversePeakNumer -= inversePeakDiv * 2;
				int end = centerX + -inversePeakDiv;
				int end2 = centerX + inversePeakDiv;
				// The row pair is skipped unless it overlaps RasterClip.minY..maxY; each row is
				// then checked on its own, so only in-range entries of Raster.rows are filled.
				if(~RasterClip.minY >= ~end2 && end <= RasterClip.maxY) {
					rightAlpha = ViewOffset.clamp(offset + requiredLeftAlpha, RasterClip.minX, RasterClip.maxX, 13094);
					noTransparencyLeftAlpha = ViewOffset.clamp(offset + -requiredLeftAlpha, RasterClip.minX, RasterClip.maxX, innerRadius + 13094);
					if(RasterClip.maxY >= end2) {
						Raster.fillSpan(row, noTransparencyLeftAlpha, rightAlpha, innerRadius ^ 0xFFFFA6E0, Raster.rows[end2]);
					}

					if(RasterClip.minY <= end) {
						Raster.fillSpan(row, noTransparencyLeftAlpha, rightAlpha, innerRadius - 22816, Raster.rows[end]);
					}
				}
			}

			// After any x step, y grows by one and rows centerX±y get spans of half-width x.
			++requiredLeftAlpha;
			final int col = centerX + -requiredLeftAlpha;
			final int col2 = centerX + requiredLeftAlpha;
			if(~RasterClip.minY >= ~col2 && ~RasterClip.maxY <= ~col) {
				rightAlpha = ViewOffset.clamp(offset + inversePeakDiv, RasterClip.minX, RasterClip.maxX, innerRadius + 13094);
				noTransparencyLeftAlpha = ViewOffset.clamp(offset + -inversePeakDiv, RasterClip.minX, RasterClip.maxX, 13094);
				if(~RasterClip.maxY <= ~col2) {
					Raster.fillSpan(row, noTransparencyLeftAlpha, rightAlpha, -22816, Raster.rows[col2]);
				}

				if(~col <= ~RasterClip.minY) {
					Raster.fillSpan(row, noTransparencyLeftAlpha, rightAlpha, -22816, Raster.rows[col]);
				}
			}
		}
	}

	public SceneOpcodes() {
	}

	@Override
	public final String toString() {
		// Each call is counted and then throws IllegalStateException, so no string is ever
		// returned.
		toStringCalls++;
		throw new IllegalStateException();
	}

	/**
	 * Every branch must read exactly its packet's fields in order, because PacketStream.buffer is
	 * consumed sequentially and a missed or extra read shifts every later field. Most positions
	 * come from one byte: its three low bits are added to ChunkY.offset and a higher bit group to
	 * ChunkX.unusedA. A position lies in the scene when 0 <= x < ByteStore.mapSize and 0 <= y <
	 * SceneSize.mapLength.
	 */
	static final void handleSceneOpcode(int arg, TextDecoder type) {
		opcodeCount++;
		if(type == Actor.removeLocPacket) {
			int packed = PacketStream.buffer.readUByteAdd(255);
			// Java reduces int shift counts to their low five bits, so this is packed >> 2: the
			// upper six bits pick the loc type index and the low two bits the rotation. The other
			// large shift constants below reduce the same way, mostly to 4.
			int index = packed >> -1816554110;
			int rotation = 3 & packed;
			int shape = LocTypes.groups[index];
			int positionPacked = PacketStream.buffer.readUByteNegate(113);
			int x = (positionPacked >> 198364996 & 7) + ChunkX.unusedA;
			int y = (positionPacked & 7) + ChunkY.offset;
			// The loc is updated when isValidState accepts the current graphics mode, even for a
			// tile outside the scene; otherwise only in-bounds tiles pass. Removal passes -1 where
			// the add packet passes its extra value.
			if(AccumulatingTimerState.isValidState(arg - 426, GraphicsMode.currentMode) || (~x <= -1 && ~y <= -1 && ~ByteStore.mapSize < ~x && ~y > ~SceneSize.mapLength)) {
				LocUpdater.updateLoc(x, index, PlaneState.createCount, shape, -1, rotation, arg - 306, y);
			}
		} else if(ResourceCache4.textDecoder == type) {
			int packed = PacketStream.buffer.readUByte((byte) 64);
			// 0x74 >> 4 keeps bits 4 to 6 of the byte, so x ranges from ChunkX.unusedA to
			// ChunkX.unusedA+7.
			int x = ((0x74 & packed) >> -350343004) + ChunkX.unusedA;
			int y = ChunkY.offset - -(packed & 7);
			int slotId = PacketStream.buffer.readUShort((byte) 126);
			int heightOffset = PacketStream.buffer.readUByte((byte) 64);
			int modelSpeed = PacketStream.buffer.readUShort((byte) 127);
			int flags = PacketStream.buffer.readUByte((byte) 64);
			if(x >= 0 && y >= 0 && ~x > ~ByteStore.mapSize && y < SceneSize.mapLength) {
				// Tile to scene units is 512 per tile plus 256 for the tile centre, so tile 3
				// gives 1792.
				int worldX = 256 + 512 * x;
				int worldY = 256 + 512 * y;
				int level = PlaneState.createCount;
				// The level rises by one when it is below 3 and isBlockedTile holds, while
				// PlaneState.createCount is still passed as the plane.
				if(level < 3 && TileFlags.isBlockedTile(x, y, (byte) 104)) {
					level++;
				}

				// Its height is the sampled ground height at worldX/worldY minus heightOffset.
				SceneEffect sceneObject = new SceneEffect(slotId, modelSpeed, TimeSource.defaultValue, PlaneState.createCount, level, worldX, TimedEntry.sampleSceneObject(worldY, (byte) -35, worldX, PlaneState.createCount) - heightOffset, worldY, x, x, y, y, flags);
				SceneState.effects.addFirst(new EffectWrapper(sceneObject), arg - 195);
			}
		} else if(type == ClientStatus.areaEffectPacket) {
			int packed = PacketStream.buffer.readUByte((byte) 64);
			int x = ChunkX.unusedA - -(7 & packed >> 302923876);
			int y = ChunkY.offset + (packed & 7);
			int spriteId = PacketStream.buffer.readUShort((byte) 92);
			// 65535, the largest unsigned short, is turned into -1.
			if(spriteId == 65535) {
				spriteId = -1;
			}

			int packed2 = PacketStream.buffer.readUByte((byte) 64);
			int radius = 0xf & packed2 >> 519405316;
			int rotation = packed2 & 7;
			int value1 = PacketStream.buffer.readUByte((byte) 64);
			int value2 = PacketStream.buffer.readUByte((byte) 64);
			int value3 = PacketStream.buffer.readUShort((byte) 87);
			if(x >= 0 && y >= 0 && ByteStore.mapSize > x && ~SceneSize.mapLength < ~y) {
				int span = 1 + radius;
				// The effect plays only when the local player's first path tile lies within
				// radius+1 tiles of (x, y) on both axes.
				if(LocalPlayerHolder.localPlayer.pathX[0] >= -span + x && x + span >= LocalPlayerHolder.localPlayer.pathX[0] && ~LocalPlayerHolder.localPlayer.pathY[0] <= ~(y + -span) && ~LocalPlayerHolder.localPlayer.pathY[0] >= ~(y - -span)) {
					// Position packing is radius + y<<8 + x<<16 + plane<<24 after the shifts are
					// reduced mod 32; for example, x=10, y=20, plane 1 and radius 3 give 17437699.
					FileSystem.playAreaEffect(value1, value2, value3, spriteId, rotation, radius + (y << 479704648) + (PlaneState.createCount << -2129235496) + (x << 712042160), arg - 30686);
				}
			}
		} else if(StackOpcodes.updateStackPacket == type) {
			int packed = PacketStream.buffer.readUByte((byte) 64);
			// localX holds the low-three-bit value added to ChunkY.offset and tileX the bits added
			// to ChunkX.unusedA; both are rebased by MapOrigin to find the pile.
			int localX = ChunkY.offset - -(7 & packed);
			int worldY = localX + MapOrigin.lastFlag;
			int tileX = ((0x76 & packed) >> -497476956) + ChunkX.unusedA;
			int key = tileX + MapOrigin.baseX;
			int typeId = PacketStream.buffer.readUShort((byte) 43);
			int oldHeight = PacketStream.buffer.readUShort((byte) 39);
			int newHeight = PacketStream.buffer.readUShort((byte) 89);
			if(GroundItems.table != null) {
				// The pile key is worldX | worldY<<14 | plane<<28, so worldX=3200, worldY=3200 and
				// plane 0 give 52432000.
				GroundItemPile pile = (GroundItemPile) GroundItems.table.get(117, key | (worldY << -1146530738 | PlaneState.createCount << -1637675172));
				if(pile != null) {
					// Scanning from the tail, the first item whose width matches typeId's low 15
					// bits and whose height equals oldHeight is unlinked, given newHeight and
					// added back through addItem; later duplicates stay unchanged.
					for(GroundItem item = (GroundItem) pile.items.getPrevious((byte) -86); item != null; item = (GroundItem) pile.items.stepPrevious(-122)) {
						if(~item.width == ~(0x7fff & typeId) && ~oldHeight == ~item.height) {
							item.unlink((byte) 64);
							item.height = newHeight;
							BooleanBlend.addItem(worldY, (byte) -39, key, PlaneState.createCount, item);
							break;
						}
					}

					if(~tileX <= -1 && localX >= 0 && ~tileX > ~ByteStore.mapSize && ~localX > ~SceneSize.mapLength) {
						TileRefresher.refreshTile(PlaneState.createCount, localX, tileX, -1);
					}

					// Returns once a pile is found; a missing table or pile ends the method with
					// nothing changed.
					return;
				}
			}
		} else if(type == GameClock.addLocPacket) {
			// Unlike removal, this packet carries its extra short before the position byte.
			int extra = PacketStream.buffer.readUShortAdd((byte) 91);
			int packed = PacketStream.buffer.readUByte((byte) 64);
			int x = ((packed & 0x7c) >> -1294233244) + ChunkX.unusedA;
			int y = (7 & packed) + ChunkY.offset;
			int packed2 = PacketStream.buffer.readUByteSubtract(arg ^ 0xFFFFFEB7);
			int index = packed2 >> -180312958;
			int rotation = packed2 & 3;
			int shape = LocTypes.groups[index];
			if(AccumulatingTimerState.isValidState(-122, GraphicsMode.currentMode) || (~x <= -1 && y >= 0 && x < ByteStore.mapSize && SceneSize.mapLength > y)) {
				LocUpdater.updateLoc(x, index, PlaneState.createCount, shape, extra, rotation, -1, y);
			}
		} else if(TextOpcodes.sceneTextPacket == type) {
			// This first byte is read and not used, which moves the buffer past it before the
			// position byte.
			PacketStream.buffer.readUByte((byte) 64);
			int packed = PacketStream.buffer.readUByte((byte) 64);
			int x = ChunkX.unusedA - -((packed & 0x7d) >> -1413540700);
			int y = ChunkY.offset - -(7 & packed);
			int id = PacketStream.buffer.readUShort((byte) 93);
			int count = PacketStream.buffer.readUByte((byte) 64);
			int value = PacketStream.buffer.readInt(false);
			String text = PacketStream.buffer.readString(-92);
			// No scene-bounds check is made before the text is added.
			SceneText.addText(id, value, PlaneState.createCount, count, (byte) -100, y, text, x);
		} else if(type == GroundItems.removeItemPacket) {
			int packed = PacketStream.buffer.readUByteSubtract(-119);
			int baseY = (packed & 7) + ChunkY.offset;
			int worldY = baseY + MapOrigin.lastFlag;
			int baseX = ChunkX.unusedA + ((0x73 & packed) >> -2037829980);
			int worldX = MapOrigin.baseX + baseX;
			int id = PacketStream.buffer.readUShort((byte) 35);
			// The key uses the same layout as the stack update: worldX | worldY<<14 | plane<<28.
			GroundItemPile pile = (GroundItemPile) GroundItems.table.get(87, PlaneState.createCount << -1718424676 | worldY << -60168146 | worldX);
			if(pile != null) {
				for(GroundItem item = (GroundItem) pile.items.getPrevious((byte) -86); item != null; item = (GroundItem) pile.items.stepPrevious(-98)) {
					// Only the first matching item from the tail is removed; if that leaves the
					// pile empty, the pile itself is unlinked.
					if(~item.width == ~(id & 0x7fff)) {
						item.unlink((byte) 100);
						break;
					}
				}

				if(pile.items.isEmpty(-65)) {
					pile.unlink((byte) 68);
				}

				if(baseX >= 0 && ~baseY <= -1 && ~ByteStore.mapSize < ~baseX && SceneSize.mapLength > baseY) {
					TileRefresher.refreshTile(PlaneState.createCount, baseY, baseX, arg - 306);
				}

				return;
			}
		} else if(MessageOpcodes.areaMessagePacket == type) {
			int packed = PacketStream.buffer.readUByte((byte) 64);
			int x = ChunkX.unusedA + (7 & packed >> 365294692);
			int y = (packed & 7) + ChunkY.offset;
			int colourId = PacketStream.buffer.readUShort((byte) 120);
			if(~colourId == -65536) {
				colourId = -1;
			}

			int packed2 = PacketStream.buffer.readUByte((byte) 64);
			// 0xfe >> 4 leaves bits 4 to 7, so radiusPacked ranges from 0 to 15.
			int radiusPacked = (0xfe & packed2) >> -1589504860;
			int rotation = 7 & packed2;
			int value1 = PacketStream.buffer.readUByte((byte) 64);
			int value2 = PacketStream.buffer.readUByte((byte) 64);
			int value3 = PacketStream.buffer.readUShort((byte) 97);
			if(x >= 0 && ~y <= -1 && ~x > ~ByteStore.mapSize && ~y > ~SceneSize.mapLength) {
				int span = radiusPacked - -1;
				if(LocalPlayerHolder.localPlayer.pathX[0] >= x + -span && ~LocalPlayerHolder.localPlayer.pathX[0] >= ~(x + span) && ~LocalPlayerHolder.localPlayer.pathY[0] <= ~(-span + y) && LocalPlayerHolder.localPlayer.pathY[0] <= span + y) {
					// The position is packed as in the area effect branch and queued together with
					// value1 to value3 and the rotation.
					StateHandler.queueMessage(colourId, false, value3, radiusPacked + ((y << -1597504440) + (x << -16286864)) + (PlaneState.createCount << -2004641192), value1, 89, rotation, value2);
				}
			}
		} else if(type == LocAnimOpcodes.locAnimPacket) {
			int packed = PacketStream.buffer.readUByteSubtract(-128);
			int x = ChunkX.unusedA - -(7 & packed >> -509087452);
			int y = (7 & packed) + ChunkY.offset;
			int packed2 = PacketStream.buffer.readUByteNegate(100);
			int index = packed2 >> 1640254434;
			int rotation = 3 & packed2;
			// No bounds check is made here; the index from the byte's upper six bits selects the
			// shape group.
			int shape = LocTypes.groups[index];
			int id = PacketStream.buffer.readUShortAdd((byte) 78);
			if(~id == -65536) {
				id = -1;
			}

			LocAnimator.animateLoc(index, rotation, x, PlaneState.createCount, false, y, shape, id);
		} else if(type == LocModelOpcodes.locModelPacket) {
			int id = PacketStream.buffer.readUShort((byte) 17);
			int modelIndex = PacketStream.buffer.readUByte((byte) 64);
			// Only the loc definition's model is updated, and no tile position is read.
			DefinitionStore.locDefinitions.getDefinition(arg ^ 0x131, id).updateModel(modelIndex, -4);
		} else if(type == ReadAheadBuffer.decoder) {
			int packed = PacketStream.buffer.readUByteSubtract(arg ^ 0xFFFFFEB8);
			int y = (packed & 7) + ChunkY.offset;
			int worldY = MapOrigin.lastFlag + y;
			int x = (7 & packed >> 923902500) + ChunkX.unusedA;
			int worldX = x + MapOrigin.baseX;
			int param = PacketStream.buffer.readUShort((byte) 29);
			int id = PacketStream.buffer.readUShortAdd((byte) 109);
			// An in-bounds tile gets the item and a tile refresh. Outside the scene the item is
			// still stored when isValidState accepts the graphics mode, but no refresh is done.
			boolean inBounds = x >= 0 && ~y <= -1 && ~ByteStore.mapSize < ~x && SceneSize.mapLength > y;
			if(inBounds || AccumulatingTimerState.isValidState(arg - 429, GraphicsMode.currentMode)) {
				BooleanBlend.addItem(worldY, (byte) -39, worldX, PlaneState.createCount, new GroundItem(id, param));
				if(inBounds) {
					TileRefresher.refreshTile(PlaneState.createCount, y, x, arg ^ 0xFFFFFECE);
				}
			}
		} else if(type == LookupCache.decoder) {
			int packed = PacketStream.buffer.readUByte((byte) 64);
			// Coordinates here are doubled: each base gets a 4-bit value (0 to 15) added to twice
			// the chunk base, and the bounds below are twice the scene size.
			int baseX = 2 * ChunkX.unusedA + (packed >> -1629397084 & 0xf);
			int baseY = 2 * ChunkY.offset + (packed & 0xf);
			int flags = PacketStream.buffer.readUByte((byte) 64);
			boolean hasFlagA = ~(1 & flags) != -1;
			boolean hasFlagB = (flags & 2) != 0;
			// slot comes from the upper six bits only when bit 1 is set; otherwise it is -1, which
			// also disables the offset lookup below.
			int slot = hasFlagB ? flags >> -467104062 : -1;
			int startX = PacketStream.buffer.readByte(true) + baseX;
			int startY = baseY - -PacketStream.buffer.readByte(true);
			int typeRef = PacketStream.buffer.readShort(423951304);
			int param = PacketStream.buffer.readShort(423951304);
			int id = PacketStream.buffer.readUShort((byte) 90);
			int value = PacketStream.buffer.readUByte((byte) 64);
			// Without bit 1 the value is scaled by 4; with it the byte is sign-extended, so 200
			// becomes -56.
			if(!hasFlagB) {
				value *= 4;
			} else {
				value = (byte) value;
			}

			int scale = 4 * PacketStream.buffer.readUByte((byte) 64);
			int sizeX = PacketStream.buffer.readUShort((byte) 17);
			int sizeY = PacketStream.buffer.readUShort((byte) 22);
			int mask = PacketStream.buffer.readUByte((byte) 64);
			int depth = PacketStream.buffer.readUShort((byte) 119);
			if(~mask == -256) {
				mask = -1;
			}

			if(baseX >= 0 && baseY >= 0 && baseX < 2 * ByteStore.mapSize && ByteStore.mapSize * 2 > baseY && ~startX <= -1 && ~startY <= -1 && ~startX > ~(SceneSize.mapLength * 2) && startY < 2 * SceneSize.mapLength && ~id != -65536) {
				// Doubled coordinates times 256 match the 512-per-tile scale, so 21 becomes 5376,
				// which is 10.5 × 512. scale ends at 16 times its byte.
				scale <<= 2;
				startX *= 256;
				baseX *= 256;
				value <<= 2;
				startY *= 256;
				baseY *= 256;
				depth <<= 2;
				// typeRef selects a mob. A negative value gives player index -typeRef-1 (-5 gives
				// 4), using the local player when that index equals LocationDefinition.cachedId. A
				// positive value looks up the npc keyed typeRef-1. Zero, or a slot of -1, skips
				// the adjustment.
				if(typeRef != 0 && ~slot != 0) {
					Mob model = null;
					if(~typeRef > -1) {
						int index = -typeRef - 1;
						if(~index != ~LocationDefinition.cachedId) {
							model = DoublyLinkedList.playersArray[index];
						} else {
							model = LocalPlayerHolder.localPlayer;
						}
					} else {
						int key = typeRef - 1;
						NpcNode entry = (NpcNode) GlobalTables.npcTable.get(105, key);
						if(entry != null) {
							model = entry.npc;
						}
					}

					if(model != null) {
						CacheEntry2 cache = model.getRenderConfig(-1);
						// The start value is lowered by the second entry of each per-slot offset
						// array that the mob's render config defines.
						if(cache.partTransforms != null && cache.partTransforms[slot] != null) {
							value -= cache.partTransforms[slot][1];
						}

						if(cache.extraSlotOffsets != null && cache.extraSlotOffsets[slot] != null) {
							value -= cache.extraSlotOffsets[slot][1];
						}
					}
				}

				Projectile entity = new Projectile(id, PlaneState.createCount, PlaneState.createCount, baseX, baseY, value, sizeX - -TimeSource.defaultValue, sizeY - -TimeSource.defaultValue, mask, depth, typeRef, param, scale, hasFlagA, slot);
				// The target height is the sampled ground height at the start point minus scale.
				entity.setTarget(startX, -scale + TimedEntry.sampleSceneObject(startY, (byte) -48, startX, PlaneState.createCount), TimeSource.defaultValue + sizeX, startY, 0);
				ProjectileStore.projectiles.addFirst(new ProjectileNode(entity), 108);
			}
		} else if(type == ForeignItemOpcodes.foreignItemPacket) {
			int id = PacketStream.buffer.readUShortLE(0);
			int targetId = PacketStream.buffer.readUShortLEAdd(125);
			int value = PacketStream.buffer.readUShortAdd((byte) 120);
			int packed = PacketStream.buffer.readUByteSubtract(-126);
			int localY = ChunkY.offset + (7 & packed);
			int worldY = MapOrigin.lastFlag + localY;
			int localX = ChunkX.unusedA + (7 & packed >> 1284584740);
			int worldX = MapOrigin.baseX + localX;
			// The item is skipped when targetId equals LocationDefinition.cachedId, the index the
			// projectile branch treats as the local player.
			if(~LocationDefinition.cachedId != ~targetId) {
				boolean inBounds = ~localX <= -1 && ~localY <= -1 && ~ByteStore.mapSize < ~localX && ~SceneSize.mapLength < ~localY;
				if(inBounds || AccumulatingTimerState.isValidState(-127, GraphicsMode.currentMode)) {
					BooleanBlend.addItem(worldY, (byte) -39, worldX, PlaneState.createCount, new GroundItem(id, value));
					if(inBounds) {
						TileRefresher.refreshTile(PlaneState.createCount, localY, localX, -1);
					}
				}
			}
		} else if(type == TileProjectileOpcodes.tileProjectilePacket) {
			int packed = PacketStream.buffer.readUByte((byte) 64);
			boolean flag = (0x80 & packed) != 0;
			// Here x takes bits 3 to 5 after a shift of 3, and bit 7 becomes the flag.
			int x = (packed >> -158957757 & 7) + ChunkX.unusedA;
			int y = (packed & 7) + ChunkY.offset;
			int x2 = x + PacketStream.buffer.readByte(true);
			int y2 = PacketStream.buffer.readByte(true) + y;
			int param = PacketStream.buffer.readShort(arg + 423950999);
			int id = PacketStream.buffer.readUShort((byte) 93);
			int width = PacketStream.buffer.readUByte((byte) 64) * 4;
			int height = PacketStream.buffer.readUByte((byte) 64) * 4;
			int offsetX = PacketStream.buffer.readUShort((byte) 25);
			int offsetY = PacketStream.buffer.readUShort((byte) 92);
			int colour = PacketStream.buffer.readUByte((byte) 64);
			int depth = PacketStream.buffer.readUShort((byte) 78);
			if(~colour == -256) {
				colour = -1;
			}

			// Both ends must be inside the scene and id must not be 65535.
			if(~x <= -1 && ~y <= -1 && x < ByteStore.mapSize && y < SceneSize.mapLength && ~x2 <= -1 && ~y2 <= -1 && ByteStore.mapSize > x2 && ~SceneSize.mapLength < ~y2 && ~id != -65536) {
				depth <<= 2;
				y2 = 256 + y2 * 512;
				height <<= 2;
				x2 = 256 + 512 * x2;
				y = 256 + 512 * y;
				width <<= 2;
				x = x * 512 - -256;
				// Passes 0 and -1 where the other projectile branch passes typeRef and slot.
				Projectile entity = new Projectile(id, PlaneState.createCount, PlaneState.createCount, x, y, width, TimeSource.defaultValue + offsetX, TimeSource.defaultValue + offsetY, colour, depth, 0, param, height, flag, -1);
				entity.setTarget(x2, -height + TimedEntry.sampleSceneObject(y2, (byte) -20, x2, PlaneState.createCount), offsetX + TimeSource.defaultValue, y2, 0);
				ProjectileStore.projectiles.addFirst(new ProjectileNode(entity), -67);
			}
		} else {
			// Reached only when no earlier packet matched; any arg other than 305 clears
			// recordHolder first.
			if(arg != 305) {
				recordHolder = null;
			}

			if(type == CustomLocOpcodes.customLocPacket) {
				int id = PacketStream.buffer.readUShortLEAdd(-37);
				LocDefinition locDef = DefinitionStore.locDefinitions.getDefinition(0, id);
				int packed = PacketStream.buffer.readUByteAdd(255);
				int x = ChunkX.unusedA + ((packed & 0x73) >> -2008870204);
				int y = (packed & 7) + ChunkY.offset;
				int flags = PacketStream.buffer.readUByteNegate(arg - 178);
				int packed2 = PacketStream.buffer.readUByteSubtract(arg - 430);
				int type2 = packed2 >> -300163422;
				// shape is looked up before type 11 is mapped to 10, so only the model search uses
				// the mapped value.
				int shape = LocTypes.groups[type2];
				if(type2 == 11) {
					type2 = 10;
				}

				int count = 0;
				if(locDef.modelTypes != null) {
					int index = -1;

					// index is the first position in modelTypes equal to type2, and count is the
					// length of the model id list at that position.
					for(int i = 0; ~locDef.modelTypes.length < ~i; i++) {
						if(~locDef.modelTypes[i] == ~type2) {
							index = i;
							break;
						}
					}

					count = locDef.modelIds[index].length;
				}

				int count2 = 0;
				if(locDef.recolorSource != null) {
					count2 = locDef.recolorSource.length;
				}

				int count3 = 0;
				if(locDef.retextureSource != null) {
					count3 = locDef.retextureSource.length;
				}

				// With bit 0 clear a customization is built, and bits 1, 2 and 3 each add an array
				// read in that order, sized by the model, recolour and retexture counts. With bit
				// 0 set, the tile's customization is set to null.
				if(~(1 & flags) != -2) {
					int[] ints = (int[]) null;
					if(~(2 & flags) == -3) {
						ints = new int[count];

						for(int j = 0; count > j; j++) {
							ints[j] = PacketStream.buffer.readUShort((byte) 42);
						}
					}

					short[] shorts = (short[]) null;
					if((4 & flags) == 4) {
						shorts = new short[count2];

						for(int k = 0; ~k > ~count2; k++) {
							shorts[k] = (short) PacketStream.buffer.readUShort((byte) 38);
						}
					}

					short[] shorts2 = (short[]) null;
					if(~(flags & 8) == -9) {
						shorts2 = new short[count3];

						for(int m = 0; ~count3 < ~m; m++) {
							shorts2[m] = (short) PacketStream.buffer.readUShort((byte) 101);
						}
					}

					// Each new customization takes the current CustomizationIds.nextId and
					// increments it.
					LocCustomizer.setCustomization(new LocCustomization(CustomizationIds.nextId++, ints, shorts, shorts2), x, shape, -16889, y, PlaneState.createCount);
				} else {
					LocCustomizer.setCustomization((LocCustomization) null, x, shape, arg - 17194, y, PlaneState.createCount);
				}
			} else {
				// An unknown packet type is reported with its type and ends the session through
				// logout.
				ErrorReporter.reportError("T3 - " + type, (Throwable) null, true);
				LoginState.logout(false, 66);
			}
		}
	}

	/**
	 * Clears both static holders. For any key other than the constant it also calls
	 * handleSceneOpcode with arg -94 and a null type. Because types are compared by reference,
	 * that call enters whichever branch's packet field is null, or else the final branch.
	 */
	public static void reset(int key) {
		fileSystem = null;
		recordHolder = null;
		if(key != -2008870204) {
			handleSceneOpcode(-94, (TextDecoder) null);
		}
	}
}
