/**
 * Refreshes per-actor records and hands each one to RecordProcessor, and wraps a GL handle that is
 * released through its render context when the object is finalized. updateSprites always processes
 * the records of one list. With mode 95 it also walks two actor lists, and for each record it does
 * four things: derives a state from whether the actor's target id sits in its render entry's
 * slots, replaces the record's sequence data when that state changes, sets the record's span from
 * the actor's position and size, and processes it. checkAccess decides from a location
 * definition's minimap icon whether an entity passes.
 */
final class GlHandle {
	static int updateCount;
	static int accessCheckCount;
	static int finalizeCount;
	private GlRenderContext gl;
	long handle;
	static Cache cache = new Cache(22, 4);
	/**
	 * Fixed table of 2048 stream slots, shared through the static field.
	 */
	static Streams[] streams = new Streams[2048];
	static int unusedCounter = 0;

	/**
	 * The first loop passes mode ^ 0x60a3 to the processor; for mode 95 that is 0x5f ^ 0x60a3 =
	 * 0x60fc = 24828, the same value the later loops pass. Any other mode returns after that loop.
	 */
	static final void updateSprites(byte mode, int level, int originX,
			int originY, int plane) {
		updateCount++;
		for (ActorRecord record = ((ActorRecord) RecordRegistry.listA
				.getFirst((byte) -86)); record != null; record = ((ActorRecord) RecordRegistry.listA
				.getNext(-31))) {
			RecordProcessor.process(originY, originX, record,
					mode ^ 0x60a3, plane, level);
		}
		if (mode == 95) {
			for (ActorRecord record = ((ActorRecord) ActorRegistry.listB
					.getFirst((byte) -86)); record != null; record = (ActorRecord) ActorRegistry.listB
					.getNext(-106)) {
				// 0 = no target, 2 = matches one of the first four slots, 3 = one of the last four
				int newState = 1;
				CacheEntry2 entry = record.actor.getRenderEntry(-1);
				// ~targetId != 0 means targetId is not -1. Such an actor that is not hidden keeps
				// state 1 when its target is in none of the eight slots.
				if (~record.actor.targetId != 0 && !record.actor.hidden) {
					if ((~entry.slotA == ~record.actor.targetId
							|| (entry.slotB == record.actor.targetId
									|| (entry.slotC == record.actor.targetId
											|| (~entry.slotD == ~record.actor.targetId))))) {
						newState = 2;
					} else if (entry.slotE == record.actor.targetId
							|| ((~entry.slotF == ~record.actor.targetId)
									|| (~entry.slotG == ~record.actor.targetId) || (record.actor.targetId == entry.slotH))) {
						newState = 3;
					}
				} else {
					newState = 0;
				}
				// Only a state change touches the sequence fields. If the sequence value and
				// looping flag already match, only the state and timer are refreshed, and any
				// pending item stays.
				if (record.state != newState) {
					int seqValue = TextLookup.getSequenceValue(record.actor, -1);
					CachedDefinition definition = record.actor.definition;
					// With child ids, the definition is replaced by the child chosen from the
					// client varps. That child may be null, which leads to the reset branch below.
					if (definition.childIds != null) {
						definition = definition.getVarbitChild(
								VarpHolder.clientVarps, -1);
					}
					if (definition != null && seqValue != -1) {
						if (record.key == seqValue
								&& record.flagA == definition.looping) {
							record.state = newState;
							record.timer = definition.duration;
						} else {
							boolean ready = false;
							// While an item is pending, each changed call takes 512 off the timer
							// and applies the new values only once the timer reaches zero or less.
							// A timer of 1200 becomes 688, then 176, then -336 on the third call,
							// which removes the item from the mixer.
							if (record.pending != null) {
								record.timer -= 512;
								if (~record.timer >= -1) {
									MixerHolder.mixer
											.remove(record.pending);
									record.pending = null;
									ready = true;
								}
							} else {
								ready = true;
							}
							if (ready) {
								record.flagA = definition.looping;
								record.state = newState;
								record.resourceA = null;
								record.resourceB = null;
								record.key = seqValue;
								record.timer = definition.duration;
							}
						}
					} else {
						// Without a definition, or with sequence value -1, the record is reset to
						// key -1 and non-looping. Its resources and pending item are left as they
						// are.
						record.flagA = false;
						record.key = -1;
						record.state = newState;
					}
				}
				// The span runs from the actor's position to that position plus size << 8, since
				// each shift count keeps only its low five bits. So size 2 gives endX = x + 512,
				// and y comes from the actor's z.
				record.x = record.actor.x;
				record.endX = record.actor.x
						+ (record.actor.getSize(-12840) << 857300136);
				record.y = record.actor.z;
				record.endY = record.actor.z
						+ (record.actor.getSize(-12840) << -914507064);
				RecordProcessor.process(originY, originX, record, 24828,
						plane, level);
			}
			for (ActorRecord record = ((ActorRecord) SceneData.sceneList
					.getFirst((byte) -110)); record != null; record = (ActorRecord) SceneData.sceneList
					.getNext(true)) {
				int newState = 1;
				CacheEntry2 entry = record.actor2.getRenderEntry(-1);
				if (record.actor2.targetId != -1 && !record.actor2.hidden) {
					if ((~record.actor2.targetId == ~entry.slotA
							|| (record.actor2.targetId == entry.slotB
									|| (entry.slotC == record.actor2.targetId)
									|| (record.actor2.targetId == entry.slotD)))) {
						newState = 2;
					} else if ((~entry.slotE == ~record.actor2.targetId)
							|| (entry.slotF == record.actor2.targetId)
							|| (~entry.slotG == ~record.actor2.targetId)
							|| ((~entry.slotH == ~record.actor2.targetId))) {
						newState = 3;
					}
				} else {
					newState = 0;
				}
				// Same state rules as above, but the sequence data come from the actor itself
				// rather than a definition, and there is no reset branch for a sequence value of
				// -1.
				if (~newState != ~record.state) {
					int seqValue = SequenceLookup.getSequenceValue(record.actor2,
							(byte) -23);
					if (seqValue == record.key
							&& !record.flagA != record.actor2.looping) {
						record.state = newState;
						record.timer = record.actor2.duration;
					} else {
						boolean ready = false;
						if (record.pending != null) {
							record.timer -= 512;
							if (record.timer <= 0) {
								MixerHolder.mixer
										.remove(record.pending);
								ready = true;
								record.pending = null;
							}
						} else {
							ready = true;
						}
						if (ready) {
							record.resourceA = null;
							record.key = seqValue;
							record.state = newState;
							record.resourceB = null;
							record.flagA = record.actor2.looping;
							record.timer = record.actor2.duration;
						}
					}
				}
				record.x = record.actor2.x;
				// x - -(a) equals x + a, which matches the span rule of the first actor loop.
				record.endX = record.actor2.x
						- -(record.actor2.getSize(-12840) << -1510234808);
				record.y = record.actor2.z;
				record.endY = record.actor2.z
						+ (record.actor2.getSize(-12840) << -1781924216);
				RecordProcessor.process(originY, originX, record, 24828,
						plane, level);
			}
			return;
		}
	}

	/**
	 * Looks up the location definition whose id is the entity's getHeight value. An icon of -1
	 * passes at once. Otherwise the icon's cache entry passes when its type id equals i, and
	 * failing that defers to isAvailable.
	 */
	static final boolean checkAccess(int i, SceneEntity interface13) {
		accessCheckCount++;
		LocDefinition locDefinition = DefinitionStore.locDefinitions.getDefinition(0,
				interface13.getHeight(5875));
		if (~locDefinition.minimapIcon == 0) {
			return true;
		}
		CachedEntry cachedEntry = RenderLayer.cacheManager.getEntry((byte) -125,
				locDefinition.minimapIcon);
		if (cachedEntry.typeId == i) {
			return true;
		}
		return cachedEntry.isAvailable(-22613);
	}

	public static void clearCaches(byte xi) {
		streams = null;
		cache = null;
		if (xi >= -127) {
			clearCaches((byte) -60);
		}
	}

	/**
	 * Keeps the context and handle for release in finalize; the objects array appears only in the
	 * error message.
	 */
	GlHandle(GlRenderContext gl, long handle, ObjectHandle[] objects) {
		try {
			this.gl = gl;
			this.handle = handle;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("jd.<init>("
					+ (gl != null ? "{...}" : "null") + ',' + handle + ',' + (objects != null ? "{...}"
					: "null")) + ')');
		}
	}

	/**
	 * Runs when the collector finalizes this object; it releases the handle through the stored
	 * context, then counts the call and chains to Object.finalize.
	 */
	@Override
	protected final void finalize() throws Throwable {
		gl.releaseHandle((byte) -46, handle);
		finalizeCount++;
		super.finalize();
	}
}
