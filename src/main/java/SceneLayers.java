/**
 * A list that the world reset empties (ObjectDefinition2.processLinkedQueue).
 */
final class SceneLayers {
    static DoublyLinkedList sceneCache = new DoublyLinkedList();
}
