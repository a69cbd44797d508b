package server;

/**
 * The data that the program's start asks for, built in the plainest form that its decoders read:
 * the loading screens, fonts and sprites (LoadingData), and the definitions, the huffman table,
 * the client's own files and the login screen's interfaces (ConfigData), and the others each
 * builder's comment names (the players' bodies: PlayerBodyData).
 */
final class StartData {
	static void build(CacheStore store) {
		LoadingData.build(store);
		ConfigData.build(store);
		GameData.build(store);
		SoundData.build(store);
		TextureData.build(store);
		UpdateData.build(store);
		PlayerBodyData.build(store);
		InterfaceService.build(store);
	}
}
