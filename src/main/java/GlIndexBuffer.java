/*
 * Wraps an index buffer around BlockMap, counting each call to its overrides in static counters,
 * mapping and unmapping through the render context's shared map buffer, and scaling strides by the
 * element size held in its BufferData. Alongside it sit static routines that read a spawn record
 * from a stream, decode a player's update blocks from a packet, draw a menu label with a hover
 * colour, sort scene entities around per-plane scene drawing, and add octave noise into a byte
 * array. These routines share state only through other classes' static fields, such as the entity
 * buffers that renderScene fills and drains within one call and the per-player arrays indexed by
 * playerIndex.
 */
import jaclib.memory.Buffer;

final class GlIndexBuffer extends BlockMap implements IndexBuffer {

	@Override
	public final BufferData getBufferData(final byte check) {
		if (check != -92)
			getBufferData((byte) 115);
		++dataCount;
		return bufferData;
	}

	@Override
	public final void setStride(final int check, final int count) {
		// Only the check value -8165 takes effect. Other values leave both the counter and the
		// stride unchanged.
		if (check == -8165) {
			++strideCount;
			// The stride given to the superclass is the element size times count, so an element
			// size of 2 with count 300 passes 600.
			super.setStride(check, bufferData.size * count);
		}
	}

	@Override
	public final Buffer lock(final int check, final boolean discard) {
		if (check >= -115)
			bufferData = null;
		++mapCount;
		// Mapping goes through the render context's mapBuffer, which is shared with unlock, so
		// each lock should be paired with an unlock before that buffer is used again.
		return super.mapWithBuffer((byte) 93, renderContext.mapBuffer, discard);
	}

	@Override
	public final boolean unlock(final int check) {
		++unmapCount;
		if (check != 18579)
			bufferData = null;
		// The unmap uses the same shared mapBuffer that lock handed out.
		return super.unmapWithBuffer(renderContext.mapBuffer, true);
	}

	@Override
	public final void flush(final int check) {
		++flushCount;
		super.flush(check);
	}

	GlIndexBuffer(final GlRenderContext toolkit, final BufferData bufferData, final boolean dynamic) {
		// 34963 is GL_ELEMENT_ARRAY_BUFFER
		super(toolkit, 34963, dynamic);
		try {
			// The superclass constructor has already run here, so any BlockMap code reached from
			// super cannot see bufferData yet.
			this.bufferData = bufferData;
		} catch (RuntimeException exception) {
			// The rethrown error carries a readable signature naming which arguments were null, to
			// help locate the failing construction.
			throw ErrorWrapper.wrap(exception, ("pq.<init>(" + (toolkit != null ? "{...}" : "null") + ',' + (bufferData != null ? "{...}" : "null") + ',' + dynamic + ')'));
		}
	}

	@Override
	public final int getCapacity(final int check) {
		if (check > -80)
			return -44;
		++limitCount;
		// Capacity comes from the superclass; only the path that reaches it increments limitCount.
		return super.getCapacity(-92);
	}

	/**
	 * Each of these counters is incremented once per call to the method it is named after.
	 */
	static int readCount;
	static int blurCount;
	static int strideCount;
	static int dataCount;
	static int limitCount;
	static int flushCount;
	static int labelCount;
	static int mapCount;
	static int unmapCount;
	static int lastMode;
	static int updateCount;

	/**
	 * Supplies the element size used by setStride and is returned by getBufferData; lock and
	 * unlock may set it to null depending on their check argument.
	 */
	private BufferData bufferData;

	static final SpawnDescriptor readDescriptor(final Streams stream, final int check) {
		++readCount;
		if (check != 7402)
			applyEntityUpdate(118, null, 127, 80, null);
		// Fields are read strictly in wire order: a style index, an object type index, signed x
		// and y, unsigned width and height, signed z, then start and end as ints. Reordering these
		// reads would misalign every later value.
		final TileVertexBuffer vertexBuffer = (StringArrayUtil.getDefaultStyles((byte) 121))[stream.readUByte((byte) 64)];
		final ObjectType objectType = (ObjectTypeList.getFlags((byte) 27))[stream.readUByte((byte) 64)];
		int x = stream.readShortBE(check ^ 0x1944e722);
		int y = stream.readShortBE(check ^ 0x1944e722);
		final int width = stream.readUShort((byte) 81);
		final int height = stream.readUShort((byte) 55);
		final int z = stream.readShortBE(423951304);
		final int start = stream.readInt(-16516);
		final int end = stream.readInt(-16516);
		return (new SpawnDescriptor(vertexBuffer, objectType, x, y, width, height, z, start, end));
	}

	// each set bit of the mask announces one update block in the packet
	static final void applyEntityUpdate(int check, final PacketStream packet, int mask, int playerIndex, final Player player) {
		try {
			++updateCount;
			byte movementType = -1;
			if ((mask & 0x200) != 0) {
				int packed = packet.readUShortOffset(0);
				player.startDelay = packet.readUByte((byte) 64);
				player.endDelay = packet.readUByteNeg(111);
				// The low 15 bits give the start tick and the top bit is a flag; for example,
				// packed 0x8005 gives startTick 5 and hasEndTick true.
				player.startTick = packed & 0x7fff;
				player.hasEndTick = (packed & 0x8000) != 0;
				// Subtracting a negated delay adds it, so startTick 5, defaultValue 1000 and
				// startDelay 2 give endTick 1007.
				player.endTick = ((player.startTick + TimeSource.defaultValue) - -player.startDelay);
			}
			if ((mask & 0x4) != 0) {
				int interactIndex = packet.readUShortOffset(0);
				// 65535 is the wire marker for no target and is stored as -1.
				if (interactIndex == 65535)
					interactIndex = -1;
				player.faceTargetIndex = interactIndex;
			}
			if ((mask & 0x40000) != 0) {
				int hitId = packet.readUShortLE(117);
				int hitValue = packet.readIntReverse(check ^ 0x2dcd);
				if (hitId == 65535)
					hitId = -1;
				int settings = packet.readUByte((byte) 64);
				int slot = settings & 0x7;
				// Java uses only the low five bits of a shift count, so this shift is by three.
				// Bits 0-2 give the slot and bits 3-6 the layer. For example, settings 0x2B gives
				// slot 3 and layer 5, while 0x7F gives layer 15, which becomes -1.
				int layer = (settings & 0x78) >> -2122177309;
				if (layer == 15)
					layer = -1;
				player.applyHit(2, (byte) -84, slot, layer, hitId, hitValue);
			}
			if ((mask & 0x80) != 0) {
				// Four animation slots are always read; each 65535 becomes -1 before the delay
				// byte that follows them.
				int[] animations = new int[4];
				for (int slot = 0; slot < 4; slot++) {
					animations[slot] = packet.readShortOffset((byte) 93);
					if (animations[slot] == 65535)
						animations[slot] = -1;
				}
				int delay = packet.readUByteNeg(check ^ 0x2d99);
				MenuOptions.updateAnimation(player, animations, (byte) 91, delay);
			}
			if ((mask & 0x8000) != 0) {
				int hitId = packet.readUShortLE(-13);
				int hitValue = packet.readInt(-16516);
				if (hitId == 65535)
					hitId = -1;
				int settings = packet.readByteNegOffset(-122);
				int slot = 7 & settings;
				// This shift is also by three. Masking with 0x7e keeps bits 1-6, so the layer
				// still ranges from 0 to 15, with 15 meaning none.
				int layer = (0x7e & settings) >> 985236003;
				if (layer == 15)
					layer = -1;
				player.applyHit(1, (byte) -84, slot, layer, hitId, hitValue);
			}
			if ((mask & 0x8) != 0) {
				// A count of zero or below reads no entries.
				int count = packet.readByteNegOffset(check - 11842);
				if (count > 0) {
					for (int n = 0; n < count; n++) {
						int secondValue = -1;
						int secondType = -1;
						int type = packet.readUShortSmart(-32768);
						int extra = -1;
						// 32767 marks an extended entry whose real type, second type, second value
						// and extra field follow. 32766 marks type -1 with no second type. Any
						// other value is followed by one second-type smart. Value and delay are
						// read for every form.
						if (type != 32767) {
							if (type == 32766)
								type = -1;
							else
								secondType = packet.readUShortSmart(-32768);
						} else {
							type = packet.readUShortSmart(check ^ 0xffffadcd);
							secondType = packet.readUShortSmart(-32768);
							secondValue = packet.readUShortSmart(-32768);
							extra = packet.readUShortSmart(check - 44493);
						}
						int value = packet.readUShortSmart(check - 44493);
						int delay = packet.readUByteNeg(99);
						player.addSpawn(type, secondValue, value, TimeSource.defaultValue, extra, check - 11525, secondType, delay);
					}
				}
			}
			if ((mask & 0x100) != 0) {
				int count = packet.readUByteOffset(check ^ 0x2d32);
				// Three parallel arrays hold one id, value and delay per entry, with id 65535
				// stored as -1.
				int[] ids = new int[count];
				int[] values = new int[count];
				int[] delays = new int[count];
				for (int n = 0; count > n; n++) {
					int id = packet.readUShort((byte) 49);
					if (id == 65535)
						id = -1;
					ids[n] = id;
					values[n] = packet.readUByteNeg(126);
					delays[n] = packet.readUShort((byte) 124);
				}
				DualLinkNode.updateInterfaceStates((byte) 101, player, values, delays, ids);
			}
			if ((mask & 0x20) != 0)
				PlayerMovementTypes.movementTypes[playerIndex] = packet.readNegatedSignedByte(-32070);
			if (check == 11725) {
				if ((mask & 0x80000) != 0) {
					player.tintHue = packet.readNegatedSignedByte(-32070);
					player.tintSaturation = packet.readSignedByte(true);
					player.tintLightness = packet.readNegatedSignedByte(check ^ 0xffffaf77);
					player.tintStrength = (byte) packet.readUByte((byte) 64);
					player.tintStart = TimeSource.defaultValue - -packet.readUShortLE(124);
					player.tintEnd = TimeSource.defaultValue - -packet.readShortOffset((byte) 121);
				}
				if ((mask & 0x2000) != 0)
					player.animationLocked = ~packet.readUByteNeg(111) == -2;
				if ((mask & 0x2) != 0) {
					int hitId = packet.readShortOffset((byte) 75);
					int hitValue = packet.readIntReverse(0);
					if (hitId == 65535)
						hitId = -1;
					int settings = packet.readUByteNeg(109);
					int slot = settings & 0x7;
					// The shift binds tighter than the mask and is again by three, giving layer
					// bits 3-6 of settings.
					int layer = 0xf & settings >> 605789507;
					if (layer == 15)
						layer = -1;
					player.applyHit(0, (byte) -84, slot, layer, hitId, hitValue);
				}
				if ((mask & 0x400) != 0)
					movementType = packet.readSignedByteOffset(-128);
				if ((mask & 0x10) != 0) {
					int length = packet.readUByteNeg(114);
					// The appearance bytes are copied into a fresh buffer in reverse order. That
					// buffer is kept per player index in GlHandle.streams and then parsed.
					byte[] data = new byte[length];
					Streams appearance = new Streams(data);
					packet.readBytesReversed((byte) 126, 0, length, data);
					GlHandle.streams[playerIndex] = appearance;
					player.readAppearance(false, appearance);
				}
				if ((mask & 0x20000) != 0)
					player.skipMovement = ((~packet.readByteNegOffset(check ^ 0xffffd24d)) == -2);
				if ((mask & 0x800) != 0) {
					player.chatText = packet.readCString(-115);
					// A leading '~' is stripped and the text always goes to the chat box. Text
					// without it goes to the chat box only for the local player, but every player
					// still gets the overhead text and its 150 timer.
					if (player.chatText.charAt(0) == '~') {
						player.chatText = player.chatText.substring(1);
						ChatBox.addChat(0, player.chatText, -75, player.chatPrefix, 2, player.getDisplayName((byte) 40, true), player.getName(0, false));
					} else if (player == LocalPlayerHolder.localPlayer)
						ChatBox.addChat(0, player.chatText, -120, player.chatPrefix, 2, player.getDisplayName((byte) 40, true), player.getName(0, false));
					player.chatColor = 0;
					player.chatTimer = 150;
					player.chatEffect = 0;
				}
				if ((mask & 0x4000) != 0) {
					player.destX = packet.readSignedByteOffset(check ^ 0xffffd24d);
					player.destY = packet.readByteSubtract(check ^ 0xffffd27e);
					player.destZ = packet.readNegatedSignedByte(check ^ 0xffffaf77);
					player.startX = packet.readNegatedSignedByte(-32070);
					// Both cycles arrive relative to TimeSource.defaultValue; subtracting a
					// negated value adds it.
					player.moveStartCycle = packet.readUShortOffset(0) - -TimeSource.defaultValue;
					player.moveEndCycle = packet.readUShort((byte) 83) - -TimeSource.defaultValue;
					player.moveTarget = packet.readUByteOffset(check - 11470);
					// The four coordinates arrive as offsets and are rebased on the player's
					// current tile. A deferred move uses its pending step and sets pathLength to
					// 0, otherwise the first path entry is used and pathLength becomes 1.
					if (player.deferredMove) {
						player.startX += player.pathStep;
						player.destY += player.pathStep;
						player.destZ += player.movementState;
						player.destX += player.movementState;
						player.pathLength = 0;
					} else {
						player.startX += player.pathY[0];
						player.destY += player.pathY[0];
						player.destZ += player.pathX[0];
						player.destX += player.pathX[0];
						player.pathLength = 1;
					}
					player.stepDelay = 0;
				}
				if ((mask & 0x1) != 0) {
					player.queuedEmote = packet.readUShort((byte) 94);
					// With no path pending the emote plays now and the queue is cleared; otherwise
					// it stays in queuedEmote.
					if (player.pathLength == 0) {
						player.queueEmote(player.queuedEmote, -1);
						player.queuedEmote = -1;
					}
				}
				if ((mask & 0x10000) != 0) {
					int count = packet.readUByteOffset(255);
					int[] slots = new int[count];
					int[] colours = new int[count];
					for (int n = 0; n < count; n++) {
						int slot = packet.readUShortLE(check - 11603);
						// When both top bits are set, a second short follows and this shift is by
						// sixteen. For example, 0xC001 followed by 0x0002 becomes 0xC0010002.
						if ((slot & 0xc000) != 49152)
							slots[n] = slot;
						else {
							int low = packet.readUShortLE(122);
							slots[n] = (PlayerComposite.bitOr(slot << 1247288336, low));
						}
						colours[n] = packet.readUShortLE(119);
					}
					player.setAppearanceSlots(slots, -28573, colours);
				}
				if (player.deferredMove) {
					// Movement type 127 teleports. Otherwise -1 (tested as ~type != 0) falls back
					// to the type stored for this player index, and any other value is used as it
					// stands.
					if (movementType != 127) {
						byte type;
						if (~movementType != 0)
							type = movementType;
						else
							type = PlayerMovementTypes.movementTypes[playerIndex];
						MovementAnimator.updateAnimationFrame(type, true, player);
						player.setDestination(player.movementState, player.pathStep, 2, type);
					} else
						player.teleport(player.pathStep, (byte) -111, player.movementState);
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, ("pq.I(" + check + ',' + (packet != null ? "{...}" : "null") + ',' + mask + ',' + playerIndex + ',' + (player != null ? "{...}" : "null") + ')'));
		}
	}

	static final void drawLabel(final int mouseY, final int y, final int x, final int mouseX, final RenderContext toolkit, int colour, final int width, final int hoverColour, final int height, final int shadowColour, final MarkerEntry option, final int check) {
		try {
			if (check != 34963)
				lastMode = 2;
			++labelCount;
			// The hover box is open on all sides around the text line at baseline y. With x 10,
			// width 100 and y 50, mouseX must be 11 to 109 and mouseY 38 to 52.
			if (mouseX > x && mouseX < width + x && y - 13 < mouseY && y + 3 > mouseY)
				colour = hoverColour;
			String label = Audio.getLabel(option, 98);
			// Text is drawn three pixels right of x, in the hover colour when the test above
			// matched.
			AbstractGlTexture.textRenderer.drawText(0, colour, ShadowMap.shadowOffsets, (IconSprites.sprites), y, 0, x + 3, label);
		} catch (final RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, ("pq.H(" + mouseY + ',' + y + ',' + x + ',' + mouseX + ',' + (toolkit != null ? "{...}" : "null") + ',' + colour + ',' + width + ',' + hoverColour + ',' + height + ',' + shadowColour + ',' + (option != null ? "{...}" : "null") + ',' + check + ')'));
		}
	}

	static final void renderScene(final boolean alternate, final byte[][][] tileLevels, final int visiblePlane, final byte levelMarker, final int drawLimit, final int flags, final boolean immediate) {
		final int listIndex = alternate ? 1 : 0;
		// Both buffer counts restart at zero on each call, so entities from earlier frames are
		// overwritten rather than kept.
		VisibleEntities.visibleCount = DeferredEntities.deferredCount = 0;
		++SceneStats.renderCount;
		// Flag bit 0x2 skips the dynamic entity list and all plane drawing below; bit 0x1 skips
		// lists A and B and the extra entities.
		if ((flags & 0x2) == 0) {
			for (SceneEntity entity = (DefaultSceneArray.dynamicEntities[listIndex]); entity != null; entity = entity.next) {
				// Only entities for which updateEntityVisibility returns false are removed from
				// the registry. Of those, only ones with a type other than -1 are buffered.
				if (!ProfiledTerrainBuilder.updateEntityVisibility(entity, alternate, tileLevels, visiblePlane, levelMarker)) {
					EntityRegistry.removeEntity(entity);
					if (entity.type != -1)
						MovingEntity.visibleBuffer[VisibleEntities.visibleCount++] = entity;
				}
			}
		}
		if ((flags & 0x1) == 0) {
			for (SceneEntity entity = (EntityListA.entities[listIndex]); entity != null; entity = entity.next) {
				if (!ProfiledTerrainBuilder.updateEntityVisibility(entity, alternate, tileLevels, visiblePlane, levelMarker)) {
					EntityRegistry.removeEntity(entity);
					if (entity.type != -1)
						ObjectDefinition.deferredBuffer[DeferredEntities.deferredCount++] = entity;
				}
			}
			for (SceneEntity entity = (EntityListB.entities[listIndex]); entity != null; entity = entity.next) {
				if (!ProfiledTerrainBuilder.updateEntityVisibility(entity, alternate, tileLevels, visiblePlane, levelMarker)) {
					// Entities in list B and the extra list are split by model readiness: ready
					// ones go to the deferred buffer drawn after the planes, and the rest to the
					// buffer drawn before them.
					if (entity.isModelReady(-117)) {
						EntityRegistry.removeEntity(entity);
						if (entity.type != -1)
							ObjectDefinition.deferredBuffer[DeferredEntities.deferredCount++] = entity;
					} else {
						EntityRegistry.removeEntity(entity);
						if (entity.type != -1)
							MovingEntity.visibleBuffer[VisibleEntities.visibleCount++] = entity;
					}
				}
			}
			if (!alternate) {
				for (int n = 0; n < EntityCounts.extraCount; n++) {
					if (!ProfiledTerrainBuilder.updateEntityVisibility(ExtraEntityList.extraEntities[n], alternate, tileLevels, visiblePlane, levelMarker)) {
						EntityRegistry.removeEntity(ExtraEntityList.extraEntities[n]);
						if (ExtraEntityList.extraEntities[n].type != -1) {
							if (ExtraEntityList.extraEntities[n].isModelReady(70))
								ObjectDefinition.deferredBuffer[DeferredEntities.deferredCount++] = ExtraEntityList.extraEntities[n];
							else
								MovingEntity.visibleBuffer[VisibleEntities.visibleCount++] = ExtraEntityList.extraEntities[n];
						}
					}
				}
			}
		}
		if (VisibleEntities.visibleCount > 0) {
			// Visible entities are sorted by priority and enqueued before any plane is drawn,
			// whereas deferred ones are depth-sorted and enqueued after all planes.
			TextureSlot.sortByPriority(MovingEntity.visibleBuffer, 0, VisibleEntities.visibleCount - 1);
			for (int n = 0; n < VisibleEntities.visibleCount; n++)
				AccumulatingTimerState.enqueueEntity(MovingEntity.visibleBuffer[n], true, immediate);
		}
		if (LightingState.enabled)
			GraphicsHolder.graphics.setLights(0, null);
		if ((flags & 0x2) == 0) {
			for (int plane = PlaneStart.value; plane < PlaneEnd.value; plane++) {
				if (plane >= visiblePlane && tileLevels != null) {
					int width = (BlockMap.blocked).length;
					// The width is clipped so that SceneBounds.defaultMode plus width stays within
					// MapHeightLimit.limit. With 104 columns, defaultMode 20 and limit 100, the
					// width becomes 80.
					if ((SceneBounds.defaultMode + (BlockMap.blocked).length) > MapHeightLimit.limit)
						width -= ((SceneBounds.defaultMode + BlockMap.blocked.length) - MapHeightLimit.limit);
					int length = (BlockMap.blocked)[0].length;
					// The length is clipped the same way against MapLength.unusedCounterE, using
					// LocationSpawn.spawnTimer as the offset.
					if ((LocationSpawn.spawnTimer + (BlockMap.blocked)[0].length) > MapLength.unusedCounterE) {
						length -= ((LocationSpawn.spawnTimer + (BlockMap.blocked)[0].length) - MapLength.unusedCounterE);
					}
					// In threaded mode the grid is this plane's own array in
					// client.levelVisibility; otherwise results go into the shared
					// VisibilityMap.emptyBools.
					boolean[][] visible = VisibilityMap.emptyBools;
					if (OcclusionSettings.enabled) {
						if (BlockMap.threadedRendering)
							visible = client.levelVisibility[plane];
						for (int viewX = BaseX.offset; viewX < width; viewX++) {
							int tileX = ((viewX + SceneBounds.defaultMode) - BaseX.offset);
							for (int viewZ = ClipOffsets.unusedCounter; viewZ < length; viewZ++) {
								visible[viewX][viewZ] = false;
								if ((BlockMap.blocked)[viewX][viewZ]) {
									int tileZ = ((viewZ + LocationSpawn.spawnTimer) - (ClipOffsets.unusedCounter));
									// the first level from the top that belongs to this plane decides
									for (int level = plane; level >= 0; level--) {
										if ((SocketStreamBuffer.sceneTiles)[level][tileX][tileZ] != null && (SocketStreamBuffer.sceneTiles)[level][tileX][tileZ].plane == plane) {
											// A tile is marked when it lies below visiblePlane or
											// its level byte differs from levelMarker, and
											// checkReachable is false for it.
											if ((level < visiblePlane || tileLevels[level][tileX][tileZ] != levelMarker) && !TileOcclusion.checkReachable(83, plane, tileX, tileZ))
												visible[viewX][viewZ] = true;
											else
												visible[viewX][viewZ] = false;
											break;
										}
									}
								}
							}
						}
					}
					// Threaded drawing builds the scene with a zero origin and no grid, then
					// notifies every handler with the plane number plus one.
					if (BlockMap.threadedRendering) {
						// A non-negative drawLimit selects applyFlags with that limit; a negative
						// one selects buildFlags.
						if (drawLimit >= 0)
							SceneState.scenes[plane].applyFlags(0, 0, 0, null, false, drawLimit, flags);
						else
							SceneState.scenes[plane].buildFlags(0, 0, 0, null, false, flags);
						for (int n = 0; n < (PlaneHandlerCount.count); n++)
							PlaneHandlers.handlers[n].handle(new PlaneEvent(plane + 1), 0);
					} else if (drawLimit >= 0)
						SceneState.scenes[plane].applyFlags(UnderlayDefinition.centerTileX, GameState.reserved, BoxOccluder.regionOffset, VisibilityMap.emptyBools, false, drawLimit, flags);
					else
						SceneState.scenes[plane].buildFlags(UnderlayDefinition.centerTileX, GameState.reserved, BoxOccluder.regionOffset, VisibilityMap.emptyBools, false, flags);
				} else {
					int width = (BlockMap.blocked).length;
					if ((SceneBounds.defaultMode + (BlockMap.blocked).length) > MapHeightLimit.limit)
						width -= ((SceneBounds.defaultMode + BlockMap.blocked.length) - MapHeightLimit.limit);
					int length = (BlockMap.blocked)[0].length;
					if ((LocationSpawn.spawnTimer + (BlockMap.blocked)[0].length) > MapLength.unusedCounterE) {
						length -= ((LocationSpawn.spawnTimer + (BlockMap.blocked)[0].length) - MapLength.unusedCounterE);
					}
					boolean[][] visible = VisibilityMap.emptyBools;
					if (OcclusionSettings.enabled) {
						if (BlockMap.threadedRendering)
							visible = client.levelVisibility[plane];
						for (int viewX = BaseX.offset; viewX < width; viewX++) {
							int tileX = ((viewX + SceneBounds.defaultMode) - BaseX.offset);
							for (int viewZ = ClipOffsets.unusedCounter; viewZ < length; viewZ++) {
								// Without a level array, or for planes below visiblePlane, a tile
								// is marked when it is blocked and checkReachable is false for it.
								if ((BlockMap.blocked)[viewX][viewZ] && !TileOcclusion.checkReachable(-59, plane, tileX, ((viewZ + LocationSpawn.spawnTimer) - (ClipOffsets.unusedCounter))))
									visible[viewX][viewZ] = true;
								else
									visible[viewX][viewZ] = false;
							}
						}
					}
					if (BlockMap.threadedRendering) {
						if (drawLimit >= 0)
							SceneState.scenes[plane].applyFlags(0, 0, 0, null, false, drawLimit, flags);
						else
							SceneState.scenes[plane].buildFlags(0, 0, 0, null, false, flags);
						for (int n = 0; n < (PlaneHandlerCount.count); n++)
							PlaneHandlers.handlers[n].handle(new PlaneEvent(plane + 1), 0);
					} else if (drawLimit >= 0)
						SceneState.scenes[plane].applyFlags(UnderlayDefinition.centerTileX, GameState.reserved, BoxOccluder.regionOffset, VisibilityMap.emptyBools, true, drawLimit, flags);
					else
						SceneState.scenes[plane].buildFlags(UnderlayDefinition.centerTileX, GameState.reserved, BoxOccluder.regionOffset, VisibilityMap.emptyBools, true, flags);
				}
			}
		}
		if (DeferredEntities.deferredCount > 0) {
			DepthSort.sort(ObjectDefinition.deferredBuffer, 0, DeferredEntities.deferredCount - 1);
			for (int n = 0; n < DeferredEntities.deferredCount; n++)
				AccumulatingTimerState.enqueueEntity(ObjectDefinition.deferredBuffer[n], true, immediate);
		}
	}

	// adds several octaves of noise into the bytes, then shifts them up by 127
	static final void blurBytes(int offset, final int octaves, float frequencyZ, final int seed, final int depth, final byte[] data, final int check, float amplitude, float frequencyY, final float persistence, final int width, float frequencyX, final int height, final FloatPositionY noise) {
		try {
			++blurCount;
			int size = width * height;
			// data must hold width times height bytes from offset onward, and this scratch array
			// is refilled on each octave.
			float[] values = new float[size];
			for (int octave = 0; octave < octaves; octave++) {
				// Each frequency is divided by the matching dimension, and the noise is scaled to
				// 127 times the current amplitude.
				noise.fillNoise(frequencyZ / depth, values, seed, depth, -87, width, height, 0, frequencyX / width, 127.0F * amplitude, frequencyY / height);
				int position = offset;
				frequencyY *= 2.0F;
				for (int n = 0; size > n; n++) {
					// The sum is truncated toward zero and then wraps into a byte, so 100 plus
					// 50.7 gives 150, which is stored as -106.
					data[position] = (byte) (int) (data[position] + values[n]);
					position++;
				}
				frequencyX *= 2.0F;
				frequencyZ *= 2.0F;
				// Each octave doubles all three frequencies and multiplies the amplitude by
				// persistence. Amplitude 1 and persistence 0.5 give scales of 127, 63.5 and 31.75.
				amplitude *= persistence;
			}
			int position = offset;
			if (check != 1)
				lastMode = -100;
			for (int n = 0; size > n; n++) {
				// This shift also wraps, so byte 0 becomes 127 and byte 1 becomes -128.
				data[position] = (byte) (data[position] + 127);
				position++;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, ("pq.K(" + offset + ',' + octaves + ',' + frequencyZ + ',' + seed + ',' + depth + ',' + (data != null ? "{...}" : "null") + ',' + check + ',' + amplitude + ',' + frequencyY + ',' + persistence + ',' + width + ',' + frequencyX + ',' + height + ',' + (noise != null ? "{...}" : "null") + ')'));
		}
	}
}
