/**
 * The bounds of the map labels drawn in the current pass: ResourceCache.processLocs empties the
 * list before it draws, and MinimapPainter.drawEntityLabel adds one entry per label it draws.
 */
final class ElementBoundsStore {
    /**
     * Holds only the current pass. processLocs empties it before drawing, so bounds from an
     * earlier pass are gone.
     */
    static DoublyLinkedList boundsList = new DoublyLinkedList();
}
