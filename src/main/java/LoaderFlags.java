/**
 * The flag that GlobalState.resetGlobalState last passed with its track.
 */
final class LoaderFlags {
    /**
     * False until resetGlobalState first passes a flag.
     */
    static boolean enabled;
}
