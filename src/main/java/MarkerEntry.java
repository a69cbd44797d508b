/**
 * A row of the right-click menu while it shows its entries grouped by target (FlagHolder
 * .useMarkerList): the group's text (label), how many entries it holds (markerType) and the
 * entries themselves (markers, MenuEntry). A group of one is drawn as its entry
 * (GlRenderbuffer.drawItemLabel), a larger one as its label (GlIndexBuffer.drawLabel), and opening
 * it shows its entries in a sub-menu of their own (ArchiveStatus.pendingPlayer). The groups stand
 * in GameStateReset.markerList, top row first.
 */
final class MarkerEntry extends DualLinkNode {
	String label;
	/**
	 * A count of 1 is drawn as the entry itself; more are drawn as the label.
	 */
	int markerType;
	NodeLinkedList markers = new NodeLinkedList();
}
