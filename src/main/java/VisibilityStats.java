/**
 * Counts the tiles that ListNode.isTileVisible found inside the view by the rectangle test.
 */
final class VisibilityStats {
    /**
     * Only tiles that pass the rectangle test are counted here.
     */
    static int unusedCounter4;
}
