/**
 * Was the index that GlobalState.resetGlobalState set with its track: it is the state of the
 * music switch, which resetGlobalState now sets in StateValueHolder.stateValue. Nothing reads it.
 */
final class LoaderIndex {
    /**
     * A static int, 0 until it is set.
     */
    static int index;
}
