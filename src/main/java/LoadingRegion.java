/**
 * The client packet sent, with an int, after a region has loaded while the client is in full
 * screen (RegionLoader.loadAndBuildRegion). The opcode is chosen, not known.
 */
final class LoadingRegion {
	/**
	 * The payload is 4 bytes, one int.
	 */
	static Cache2 displayPacket = new Cache2(109, 4);
}
