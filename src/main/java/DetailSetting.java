/**
 * The client packet (no payload) that tells the server the area has loaded
 * (RegionLoader.loadAndBuildRegion). Its opcode is not known from the code, so it stays unset
 * until the protocol gives it.
 */
final class DetailSetting {
	static Cache2 regionReadyPacket;
}
