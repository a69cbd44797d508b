/**
 * What a component's NPC model is built for beyond the definition itself (ObjectDefinition.getModel
 * passes it to the NPC definition's head and body models); interface components pass none.
 */
final class ModelContext {
}
