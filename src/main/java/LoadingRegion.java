/**
 * The client packet sent, with an int, after a region has loaded while the client is in full
 * screen (RegionLoader.loadAndBuildRegion). Its opcode is not known from the code, so it stays
 * unset until the protocol gives it.
 */
final class LoadingRegion {
	static Cache2 displayPacket;
}
