/**
 * Before SoundMixer shares out its budget, every node of the tree is disabled and every sound's
 * sequence2 set back to 0; the nodes the budget reaches are enabled again.
 */
final class SourceUpdater {
	static final void update(int guard, AudioNode node) {
		node.enabled = false;
		// A node may have no owner.
		if (node.owner != null) {
			node.owner.sequence2 = 0;
		}
		// Depth first over the whole tree, so the recursion goes as deep as the tree.
		for (AudioNode child = node.firstChild(); child != null; child = node.nextChild()) {
			update(guard, child);
		}
	}
}
