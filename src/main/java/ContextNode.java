/** A music context: what FlatValueOp.applyContext installs once it has started the context's track. */
final class ContextNode {
}
