/**
 * State handler that stores any value without checking it. resolveState always returns 1, so
 * StateHandler.setStateChecked stores counterState whenever newState is not 1. The base
 * constructor's computeDefault(-88) starts the state at 0.
 */
final class SimpleStateHandler extends StateHandler {
    static int setStateCount;
    static int resolveCount;
    static int getCount;
    static int spareCount;
    static int resetCount;
    static int defaultCount;

    @Override
    final int computeDefault(int i) {
        if (i >= -14) {
            getStateValue(-109);
        }
        defaultCount++;
        return 0;
    }

    @Override
    final void reset(int i) {
        resetCount++;
        int guard = -94 % ((-58 - i) / 48);
    }

    @Override
    final void setState(int i, byte b) {
        state = i;
        setStateCount++;
    }

    final int getStateValue(int i) {
        getCount++;
        // Only the argument 43 returns the stored state; any other argument gives -80.
        if (i != 43) {
            return -80;
        }
        return state;
    }

    SimpleStateHandler(int i, StateOwner owner) {
        super(i, owner);
    }

    SimpleStateHandler(StateOwner owner) {
        super(owner);
    }

    @Override
    final int resolveState(int threshold, byte b) {
        if (b != 69) {
            computeDefault(59);
        }
        resolveCount++;
        return 1;
    }
}
