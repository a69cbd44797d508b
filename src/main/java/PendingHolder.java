/**
 * The reflection checks the server asked for, newest first: IdleInputStream queues each one, and
 * ObjectHandle.allPartsReady looks at the oldest.
 */
final class PendingHolder {
    static DoublyLinkedList pending = new DoublyLinkedList();
}
