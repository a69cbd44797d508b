/**
 * The budget that GlobalState.resetGlobalState last set for playing its track.
 */
final class LoaderBudget {
    /**
     * 0 until resetGlobalState first sets it.
     */
    static int budget;
}
