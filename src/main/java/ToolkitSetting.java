/**
 * Keeps a toolkit setting in 0 to 5 that drops to 0 whenever the owner's handle is not loaded,
 * together with a flag and a computed marker. Static routines beside it decode an NPC update block
 * from the shared bit buffer, decode and cache every object definition in an archive group, and
 * stamp a location's footprint id into a packed per-tile grid. Group decoding proceeds only once
 * RenderLayer.archive3 reports the group ready.
 */
final class ToolkitSetting extends StateHandler {

	final void setFlag(int index, boolean value) {
		flag = value;
		if (index == 0) {
			flagSetCallCount++;
		}
	}

	final boolean isReady(byte tag) {
		if (tag != 8) {
			loadGroupCache(-100, -88);
		}
		isReadyCallCount++;
		if (!owner.getHandle((byte) 120).isLoaded((byte) -6)) {
			return false;
		}
		return true;
	}

	@Override
	final void reset(int value) {
		int unused = -40 % ((-58 - value) / 48);
		if (!owner.getHandle((byte) 116).isLoaded((byte) -6)) {
			state = 0;
		}
		validateCallCount++;
		// Values outside 0 to 5 fall back to computeDefault, which yields 0 or 2 depending on
		// whether the handle is loaded.
		if (state < 0 || state > 5) {
			state = computeDefault(-56);
		}
	}

	public static void releaseStatics(int mode) {
		sceneState = null;
		if (mode <= 119) {
			releaseCount = 91;
		}
		cache = null;
		loadedFlags = null;
	}

	static final void decodeSpriteIds(int i) {
		ByteBufferHolder.buffer.startBitAccess(-84);
		decodeCallCount++;
		if (i != -4) {
			decodeSpriteIds(118);
		}
		// The 8-bit count says how many already tracked NPCs remain. Tracked ids past it go to the
		// removal queue, and a count above the tracked total throws.
		int count = ByteBufferHolder.buffer.readBits(8, 1);
		if (count < NpcUpdateCount.count) {
			for (int index = count; NpcUpdateCount.count > index; index++) {
				ScriptCounterSeven.queue[QueueIndex.flagValue++] = NpcUpdateList.indices[index];
			}
		}
		if (count > NpcUpdateCount.count) {
			throw new RuntimeException("gnpov1");
		}
		// The tracked list is rebuilt in place from the surviving ids; this works because the
		// write index never passes the read index.
		NpcUpdateCount.count = 0;
		for (int index2 = 0; index2 < count; index2++) {
			int id = NpcUpdateList.indices[index2];
			Npc entityRef = ((NpcNode) GlobalTables.npcTable.get(95, id)).npc;
			int flag = ByteBufferHolder.buffer.readBits(1, 1);
			// A 0 bit means no change: the NPC stays tracked and only its update cycle is
			// refreshed.
			if (flag == 0) {
				NpcUpdateList.indices[NpcUpdateCount.count++] = id;
				entityRef.lastUpdateCycle = PlayerMenuBuilder.menuResetValue;
			} else {
				// Two-bit update type: 0 keeps, 1 and 2 carry mode values, 3 removes.
				int opcode = ByteBufferHolder.buffer.readBits(2, 1);
				if (~opcode == -1) {
					NpcUpdateList.indices[NpcUpdateCount.count++] = id;
					entityRef.lastUpdateCycle = PlayerMenuBuilder.menuResetValue;
					MaskUpdateList.pending[MaskUpdateCount.unusedCount++] = id;
				} else if (~opcode == -2) {
					NpcUpdateList.indices[NpcUpdateCount.count++] = id;
					entityRef.lastUpdateCycle = PlayerMenuBuilder.menuResetValue;
					int value = ByteBufferHolder.buffer.readBits(3, 1);
					entityRef.setMode(value, (byte) -100, 1);
					int flag2 = ByteBufferHolder.buffer.readBits(1, 1);
					if (~flag2 == -2) {
						MaskUpdateList.pending[MaskUpdateCount.unusedCount++] = id;
					}
				} else if (~opcode == -3) {
					NpcUpdateList.indices[NpcUpdateCount.count++] = id;
					entityRef.lastUpdateCycle = PlayerMenuBuilder.menuResetValue;
					// A 1 bit carries two 3-bit values applied with kind 2; otherwise one 3-bit
					// value is applied with kind 0. With i at -4, i ^ 0xfffffffd is 1, matching
					// the other reads.
					if (~ByteBufferHolder.buffer.readBits(1, 1) == -2) {
						int value2 = ByteBufferHolder.buffer.readBits(3, 1);
						entityRef.setMode(value2, (byte) -100, 2);
						int value3 = ByteBufferHolder.buffer.readBits(3, 1);
						entityRef.setMode(value3, (byte) -100, 2);
					} else {
						int value4 = ByteBufferHolder.buffer.readBits(3, i ^ 0xfffffffd);
						entityRef.setMode(value4, (byte) -100, 0);
					}
					// The trailing bit queues the id for a mask update.
					int flag3 = ByteBufferHolder.buffer.readBits(1, 1);
					if (~flag3 == -2) {
						MaskUpdateList.pending[MaskUpdateCount.unusedCount++] = id;
					}
				} else if (~opcode == -4) {
					// Opcode 3 leaves the NPC out of the rebuilt list, so it is no longer tracked.
					ScriptCounterSeven.queue[QueueIndex.flagValue++] = id;
				}
			}
		}
	}

	@Override
	final int computeDefault(int value) {
		defaultStateCallCount++;
		// An argument of -14 or more returns -109 without touching computed; only smaller
		// arguments compute the real default.
		if (value >= -14) {
			return -109;
		}
		computed = true;
		if (!owner.getHandle((byte) 116).isLoaded((byte) -6)) {
			return 0;
		}
		return 2;
	}

	final int getState(int tag) {
		getStateCallCount++;
		if (tag != 43) {
			flag = false;
		}
		return state;
	}

	final boolean isFlagSet(int index) {
		if (index != 0) {
			return false;
		}
		isFlagSetCallCount++;
		return flag;
	}

	static final boolean loadGroupCache(int salt, int group) {
		loadGroupCallCount++;
		// Each group is decoded once. After a pass, this flag short-circuits later calls, even
		// when some files gave no data and left null slots.
		if (BlockMap.groupFlags[group]) {
			return true;
		}
		if (!RenderLayer.archive3.isGroupReady(group, (byte) 64)) {
			return false;
		}
		int unused = 22 / ((salt - -35) / 44);
		int groupCount = RenderLayer.archive3.getFileCount(group, (byte) 104);
		if (groupCount == 0) {
			BlockMap.groupFlags[group] = true;
			return true;
		}
		if (ResourceCache.objectDefinitions[group] == null) {
			ResourceCache.objectDefinitions[group] = new ObjectDefinition[groupCount];
		}
		for (int fileIndex = 0; ~fileIndex > ~groupCount; fileIndex++) {
			if (ResourceCache.objectDefinitions[group][fileIndex] == null) {
				byte[] data = RenderLayer.archive3.getFile(group, -18047, fileIndex);
				if (data != null) {
					ObjectDefinition definition = ResourceCache.objectDefinitions[group][fileIndex] = new ObjectDefinition();
					// Java masks an int shift count to its low five bits, so this is group << 16.
					// For example, group 3 and file 5 give 196613.
					definition.definitionId = (group << 1226133264) + fileIndex;
					// Every file must start with the byte -1 (0xFF), otherwise decoding stops
					// here. The whole array, first byte included, is then passed to decode.
					if (~data[0] != 0) {
						throw new IllegalStateException("if1");
					}
					definition.decode(118, new Streams(data));
				}
			}
		}
		BlockMap.groupFlags[group] = true;
		return true;
	}

	static final void registerLocation(AnimationTransform transform) {
		// Ids are the counter after its increment, so they run from 1 to 65535: each fits a 16-bit
		// slot and never equals 0, which marks an empty slot.
		if (FieldDecoder.state < 65535) {
			Light region = transform.light;
			ObjectTypes.transforms[FieldDecoder.state] = transform;
			TextLookup.maskBuilt[FieldDecoder.state] = false;
			FieldDecoder.state++;
			// By default only one plane is covered. mirrored (flag bit 8) extends down to plane 0,
			// and inverted (bit 16) extends up to the last plane.
			int start = transform.flags;
			if (transform.mirrored) {
				start = 0;
			}
			int end = transform.flags;
			if (transform.inverted) {
				end = PlaneInfo.planeCount - 1;
			}
			for (int plane = start; plane <= end; plane++) {
				int offsetIndex = 0;
				// Rows outside the map are clipped. offsetIndex skips the weights of rows cut off
				// at the start, so each remaining row reads its own entry.
				int zStart = region.getZ((byte) -115) - region.getRange((byte) -110) + FlatValueOp.spareCounterB >> TileScale.shift;
				if (zStart < 0) {
					offsetIndex -= zStart;
					zStart = 0;
				}
				int zEnd = region.getZ((byte) -115) + region.getRange((byte) -118) - FlatValueOp.spareCounterB >> TileScale.shift;
				if (zEnd >= SceneSize.mapLength) {
					zEnd = SceneSize.mapLength - 1;
				}
				for (int z = zStart; z <= zEnd; z++) {
					// Each weight packs the x offset above bit 8 and the width in the low byte;
					// for example, 0x0305 covers five tiles starting three past the base x.
					int packedOffset = transform.weights[offsetIndex++];
					int xStart = (region.getX(true) - region.getRange((byte) -127) + FlatValueOp.spareCounterB >> TileScale.shift) + (packedOffset >>> 8);
					int xEnd = xStart + (packedOffset & 0xff) - 1;
					if (xStart < 0) {
						xStart = 0;
					}
					if (xEnd >= ByteStore.mapSize) {
						xEnd = ByteStore.mapSize - 1;
					}
					for (int x = xStart; x <= xEnd; x++) {
						// Each cell holds up to four 16-bit footprint numbers; the first free slot is used.
						long value = ConnectionState.packed[plane][x][z];
						if ((value & 0xffffL) == 0L) {
							ConnectionState.packed[plane][x][z] = value | FieldDecoder.state;
						} else if ((value & 0xffff0000L) == 0L) {
							ConnectionState.packed[plane][x][z] = value | (long) FieldDecoder.state << 16;
						} else if ((value & 0xffff00000000L) == 0L) {
							ConnectionState.packed[plane][x][z] = value | (long) FieldDecoder.state << 32;
						} else if ((value & ~0xffffffffffffL) == 0L) {
							ConnectionState.packed[plane][x][z] = value | (long) FieldDecoder.state << 48;
						}
					}
				}
			}
			return;
		}
	}

	@Override
	final void setState(int value, byte tag) {
		if (tag >= -7) {
			sceneState = null;
		}
		state = value;
		setStateCallCount++;
		// Every explicit store clears computed, which only the full computeDefault path sets.
		computed = false;
	}

	@Override
	final int resolveState(int code, byte marker) {
		availabilityCallCount++;
		if (marker != 69) {
			loadGroupCache(19, 48);
		}
		if (!owner.getHandle((byte) 118).isLoaded((byte) -6)) {
			return 3;
		}
		// ~code == -4 means code 3, which reports 3 unless NamedResource has "jagdx" registered.
		if (~code == -4 && !NamedResource.isRegistered("jagdx", -1)) {
			return 3;
		}
		return 2;
	}

	ToolkitSetting(StateOwner source) {
		super(source);
		flag = true;
	}

	ToolkitSetting(int state, StateOwner source) {
		super(state, source);
		flag = true;
	}

	/**
	 * Starts true in both constructors and is cleared by getState with any tag other than 43.
	 */
	private boolean flag;
	boolean computed = false;
	static int loadGroupCallCount;
	static SceneState sceneState = new SceneState(true);
	static int availabilityCallCount;
	static int defaultStateCallCount;
	static int getStateCallCount;
	static int releaseCount;
	static int decodeCallCount;
	static int setStateCallCount;
	static int flagSetCallCount;
	static int isReadyCallCount;
	static int validateCallCount;
	static int isFlagSetCallCount;
	static Cache2 cache = new Cache2(41, 6);
	static boolean[] loadedFlags = new boolean[5];
}
