/**
 * When set, ResourceCache.processLocs draws no map element labels at all.
 */
final class FlaggedNode {
    /**
     * A static boolean, so labels are drawn until it is set.
     */
    static boolean disabled;
}
