/** Is told when the threaded renderer has drawn a plane of the scene (GlIndexBuffer.renderScene). */
interface PlaneHandler {
	/**
	 * Given the plane just drawn, with the event's plane counted from 1.
	 */
	void handle(PlaneEvent event, int guard);
}
