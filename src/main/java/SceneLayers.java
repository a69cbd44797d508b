/**
 * A list that the world reset empties (ObjectDefinition2.processLinkedQueue).
 */
final class SceneLayers {
    /**
     * Made once when the class loads; the world reset empties this same list rather than replacing
     * it.
     */
    static DoublyLinkedList sceneCache = new DoublyLinkedList();
    /**
     * The scene's list heads of entities with an opaque model, by list index (ToggleSetting.flood):
     * the same array as DefaultSceneArray.dynamicEntities, which ObjectDefinition.addObjectToWorld fills.
     */
    static final SceneEntity[] secondaryHeads = DefaultSceneArray.dynamicEntities;
}
