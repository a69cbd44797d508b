/**
 * The name value of the account that is logged in; error reports name it when no login name is
 * known.
 */
final class LocalPlayerInfo {
    static long userHash;
}
