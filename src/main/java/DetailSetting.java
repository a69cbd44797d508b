/**
 * The client packet (no payload) that tells the server the area has loaded
 * (RegionLoader.loadAndBuildRegion). The opcode is chosen, not known.
 */
final class DetailSetting {
	/**
	 * Size 0: the packet carries nothing beyond its opcode.
	 */
	static Cache2 regionReadyPacket = new Cache2(108, 0);
}
