/**
 * The reflection checks the server asked for, newest at the head (ReflectionInbox puts them
 * there); the oldest is answered first (WidgetDecoder.sendReflectionData, ObjectHandle
 * .allPartsReady).
 */
final class ReflectionQueue {
	static DoublyLinkedList requests = new DoublyLinkedList();
}
