/**
 * The index that GlobalState.resetGlobalState last set with its track.
 */
final class LoaderIndex {
    static int index;
}
