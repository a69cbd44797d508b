/**
 * The name value of the account that is logged in; error reports name it when no login name is
 * known.
 */
final class LocalPlayerInfo {
    /** The local player's name as its appearance gives it (Player.readAppearance). */
    static String name;
    /**
     * Zero until assigned, as a static long starts.
     */
    static long userHash;
}
