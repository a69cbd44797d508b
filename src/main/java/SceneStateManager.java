/**
 * Keeps a queue of SceneEntry objects ordered by their owner's priority, and returns removed
 * entries to a pool through StateHandler.returnToPool. enqueue admits an entry only for one token
 * value and only when at least one of its boxes is active, first dropping earlier entries for the
 * same owner when dedupe is set. flushQueue empties the queue. The static helpers copy an
 * ObjectDefinition into shared state, clamp a scaled 7-bit value, and release the static cache and
 * spare queue.
 */
final class SceneStateManager {
    EntityList queue = new EntityList();
    static int clearCount = 0;
    static int cycleLimit = 0;
    static int insertCount = 0;
    static int scaleCount = 0;
    static EntityList spareQueue = new EntityList();
     boolean dedupe = false;
    static int applyCount = 0;
    static CacheFile[] cache = new CacheFile[37];

    static final void applyPendingState(int value, ObjectDefinition def, byte mode, int extra) {
        // Only mode values below -11 do anything, and with a null def only applyCount changes.
        if (mode < -11) {
            applyCount++;
            if (null != def) {
                // Script arguments run through ScriptExecutor before the definition's fields are
                // copied into the shared statics below.
                if (null != def.scriptArguments) {
                    ScriptEvent event = new ScriptEvent();
                    event.objectDef = def;
                    event.args = def.scriptArguments;
                    ScriptExecutor.execute(event);
                }

                SelectionState.flags = def.selectFlags;
                PlainLoadingBar.active = true;
                SelectionValue.spareCounter = value;
                ShadowMap.lastIndex = def.itemId;
                FloatPositionY.value = def.definitionId;
                ResourceCache3.pendingCount = extra;
                BitReader.lastMask = def.childIndex;
                AreaBounds.unusedCounterA = def.selectExtra;
                SceneRenderer.refreshWidgetAnimation((byte) -118, def);
            }
        }
    }

    public static void releaseStatics(int token) {
        cache = null;
        spareQueue = null;
        // Both statics are nulled on every call, and cycleLimit is set to 20 only for tokens other
        // than -11752.
        if (token != -11752) {
            cycleLimit = 20;
        }
    }

    static final int scaleValue(int value, int clearThreshold, int scale) {
        // The low 7 bits of value are scaled and clamped to 2..126 (~scale < -127 means scale >
        // 126), then recombined with bits 7 to 15 of value; for example, value 300 scales 44 and
        // keeps 256.
        scale = (value & 127) * scale >> 1521272999;
        scaleCount++;
        if (scale < 2) {
            scale = 2;
        } else if (~scale < -127) {
            scale = 126;
        }

        // A clearThreshold of 55 or less also nulls the static cache.
        if (clearThreshold <= 55) {
            cache = null;
        }
        return scale + (value & '\uff80');
    }

    final void enqueue(int token, SceneEntry entry) {
        insertCount++;
        SceneEntity owner = entry.owner;
        boolean canInsert = true;
        ScreenBox[] parts = entry.boxes;

        // Any token other than -11559 only increments insertCount.
        if (token == -11559) {
            // ~length < ~index is the same as index < length, and the loop stops at the first
            // active box.
            for (int index = 0; ~parts.length < ~index; ++index) {
                if (parts[index].active) {
                    canInsert = false;
                    break;
                }
            }

            // As written, an entry is queued only when at least one of its boxes is active.
            if (!canInsert) {
                if (this.dedupe) {
                    for (SceneEntry candidate = (SceneEntry) this.queue.first((byte) 122); candidate != null; candidate = (SceneEntry) this.queue.next(0)) {
                        if (owner == candidate.owner) {
                            candidate.unlink(30305);
                            StateHandler.returnToPool(candidate, (byte) 75);
                        }
                    }
                }

                // The entry goes before the first entry whose owner priority is not higher than
                // its own, which keeps descending order and places it ahead of older entries of
                // equal priority; if no entry qualifies, it is appended.
                for (SceneEntry candidate = (SceneEntry) this.queue.first((byte) 81); candidate != null; candidate = (SceneEntry) this.queue.next(0)) {
                    if (owner.priority >= candidate.owner.priority) {
                        TextureData.insertBefore(candidate, -5, entry);
                        return;
                    }
                }

                this.queue.add((byte) 31, entry);

            }
        }
    }

    final void flushQueue(int token) {
        clearCount++;
        // Any token other than -127 calls applyPendingState with a null definition, which only
        // increments applyCount.
        if (token != -127) {
            applyPendingState(111, null, (byte) -17, -115);
        }

        while (true) {
            SceneEntry entry = (SceneEntry) this.queue.removeFirst((byte) 59);
            if (entry == null) {
                return;
            }

            // 30432 + token gives 30305 for the token -127, the same value enqueue passes to
            // unlink.
            entry.unlink(30432 + token);
            StateHandler.returnToPool(entry, (byte) -29);
        }
    }

    SceneStateManager(boolean dedupe) {
        this.dedupe = dedupe;
    }

	/** Whether the occluders of the last frame are kept for the next (SceneTile2.renderScene). */
	boolean retained;
	/** The occluders of the frame being drawn; they go back to their pool when it starts. */
	EntityList occluders = new EntityList();
}
