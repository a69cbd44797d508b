package server;

/**
 * The data that the program asks the update server for, built in the plainest form that its
 * decoders read: the loading screens, fonts and sprites (LoadingData), the definitions, the huffman
 * table, the client's own files and the login screen's interfaces (ConfigData), the game's area
 * and frame (GameData), the music, sounds and video (SoundData), the textures (TextureData), the
 * entities' definitions and models (UpdateData), the players' bodies (PlayerBodyData) and the
 * game frame's sub-interface (InterfaceService).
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
