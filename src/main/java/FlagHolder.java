abstract class FlagHolder {
    /** Whether the open right-click menu shows its entries grouped by target (GameStateReset.markerList) rather than one by one (MenuList.entries). */
    static boolean useMarkerList;
    int slot;
    /** What the world list sorts by (FlatValueOp.compareEntries): index, where 1000 and -1 go last, count and the name text ("-" for none). */
    int index;
    int count;
    String name;
    static int selectionCalls;
    static int flagOneCalls;
    static int flagTwoCalls;
    static int flagFourCalls;
    static int flagEightCalls;

    /**
     * Returns false unless b is 256, then tests bit 4 of flags.
     */
    final boolean hasFlagBit4(int b) {
        flagFourCalls++;
        if (b != 256) {
        	return false;
        }
        if ((4 & flags) == 0) return false;
        return true;
    }

    /**
     * Type 1 dispatches the selected item and type 2 acts at the point; the selection is cleared
     * afterwards in every case.
     */
    static final void applySelection(byte flag, int x, int y) {
        selectionCalls++;
        if (SelectionState.pendingType == 1) MenuDispatcher.dispatchMenuAction(2, RegionScene.selectedItem, x, y);
        else if (SelectionState.pendingType == 2) {
            // With flag 106, flag ^ 0x3c0e is 15460, as in the other branch, and flag ^ 106 is 0.
            if (ScreenLayout.useOffset) PointerActions.handleAt(flag ^ 0x3c0e, Platform.getOffsetX(flag ^ 106) + x, DisplayState.getOffsetY(16383) + y);
            else PointerActions.handleAt(15460, x, y);
        }
        if(flag != 106) {
        	applySelection((byte) -47, -109, -23);
        }
        RegionScene.selectedItem = null;
        SelectionState.pendingType = 0;
    }

    final boolean hasFlagBit2(byte b) {
    	if(b >= -25) {
    		hasFlagBit2((byte) 95);
    	}
        flagTwoCalls++;
        if ((2 & flags) == 0) return false;
        return true;
    }

    int flags;

    /**
     * b2 must be above 63 for bit 1 to be tested.
     */
    final boolean hasFlagBit1(int b2) {
        flagOneCalls++;
        if(b2 <= 63) {
        	return false;
        }
        if ((1 & flags) == 0) return false;
        return true;
    }
    /**
     * b must be 43 for bit 8 to be tested.
     */
    final boolean hasFlagBit8(byte b) {
        flagEightCalls++;
        if(b != 43) {
        	return false;
        }
        if ((flags & 8) == 0) return false;
        return true;
    }

    int extraFlags;

    /** The entry this one's slot picks from the shared list (its country, with its label). */
    abstract SceneRenderer getElement(int b);

    public FlagHolder() {}
}
