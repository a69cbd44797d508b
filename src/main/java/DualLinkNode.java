/**
 * Keeps a node in a doubly linked list through its previous and next fields, and applies per-slot
 * state updates to a mob. updateInterfaceStates walks parallel arrays of type ids, bit masks and
 * values. For each set mask bit it creates, restarts or replaces the TileNeighbourRenderer in that
 * slot of the mob's slotStates, and starts its sequence unless the mob is hidden. unlink splices a
 * node out of its list, and isLinked reports whether next is set. Static counters record how often
 * each method runs.
 */
class DualLinkNode extends Resource {
    static int unlinkCallCount;
    static int isLinkedCallCount;
    long timestamp;
    static int updateStatesCallCount;
    DualLinkNode previous;
    static String[] names;
    DualLinkNode next;
    /* Top of the game canvas in its container, 0 whenever the layout is recomputed. */
    static int canvasY;

    /**
     * Entry k of typeIds, masks and values is applied together, so values and masks must be at
     * least as long as typeIds. Each mask bit selects a slot, low bit first: mask 0b101 touches
     * slots 0 and 2. The loop stops once the shifted mask reaches zero or the slots run out.
     */
    static final void updateInterfaceStates(byte i, Mob target, int[] values, int[] masks, int[] typeIds) {
        try {
            updateStatesCallCount++;
            for (int k = 0; k < typeIds.length; k++) {
                int typeId = typeIds[k];
                int mask = masks[k];
                int value = values[k];
                for (int slot = 0; mask != 0 && target.slotStates.length > slot; slot++, mask >>>= 1) {
                    if (~(mask & 1) != -1) {
                        // A type id of -1 empties the selected slot instead of filling it.
                        if (~typeId != 0) {
                            ErrorWrapper errorWrapper = AngleMath.animationLoader.getDefinition(typeId, 0);
                            int op = errorWrapper.replaceMode;
                            TileNeighbourRenderer neighbour = target.slotStates[slot];
                            if (neighbour != null) {
                                if (typeId == neighbour.sizeX) {
                                    // When the slot already holds the same type, replaceMode 0
                                    // drops it so a fresh state is built below. Mode 1 resets it
                                    // in place with the new value and restarts its sequence, mode
                                    // 2 only zeroes tileZ, and other modes leave it as is.
                                    if (op != 0) {
                                        if (~op != -2) {
                                            if (op == 2)
                                                neighbour.tileZ = 0;
                                        } else {
                                            neighbour.tileX = 1;
                                            neighbour.sizeY = 0;
                                            neighbour.sizeZ = value;
                                            neighbour.tileY = 0;
                                            neighbour.tileZ = 0;
                                            if (!target.hidden)
                                                AnimationUtils.startSequence(target, errorWrapper, -29701, 0);
                                        }
                                    } else {
                                        target.slotStates[slot] = null;
                                        neighbour = null;
                                    }
                                } else if (~errorWrapper.priority <= ~AngleMath.animationLoader.getDefinition(neighbour.sizeX, 0).priority) {
                                    target.slotStates[slot] = null;
                                    neighbour = null;
                                }
                            }
                            if (neighbour == null) {
                                neighbour = target.slotStates[slot] = new TileNeighbourRenderer();
                                neighbour.sizeY = 0;
                                neighbour.tileY = 0;
                                neighbour.sizeX = typeId;
                                neighbour.sizeZ = value;
                                neighbour.tileX = 1;
                                neighbour.tileZ = 0;
                                if (!target.hidden)
                                    AnimationUtils.startSequence(target, errorWrapper, -29701, 0);
                            }
                        } else
                            target.slotStates[slot] = null;
                    }
                }
            }
            // Any argument other than 101 also clears names.
            if (i == 101)
                return;
            names = null;
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder("gj.L(").append(i).append(',').append(target != null ? "{...}" : "null").append(',').append(values != null ? "{...}" : "null").append(',').append(masks != null ? "{...}" : "null").append(',').append(typeIds != null ? "{...}" : "null").append(')').toString());
        }
    }

    public static void clearNames(byte i) {
        if (i != 57)
            names = null;
        names = null;
    }

    /**
     * Unless mode is -121, next is cleared first, so the result is then false.
     */
    final boolean isLinked(byte mode) {
        isLinkedCallCount++;
        if (mode != -121)
            next = null;
        if (next == null)
            return false;
        return true;
    }

    final void unlink(int mode) {
        unlinkCallCount++;
        // A node with next set must also have previous set. Both neighbours are joined to each
        // other, and this node's own links are dropped so it can be linked again.
        if (next != null) {
            next.previous = previous;
            previous.next = next;
            previous = null;
            next = null;
            if (mode != 1)
                next = null;
        }
    }

    public DualLinkNode() {
    }
}
