/**
 * The base of the host's audio helper, which EdgeDetectOperation.createAudio picks from the
 * implementations it can load. As a holder: the output sample rate and whether output is stereo
 * (set by MapArea.setChannelLimits; a rate of 0 means audio is not set up yet), the cache of
 * particle effector definitions, the second colour of the scene's background gradient,
 * switching the game world, asking for a named track and the text of a menu option.
 */
abstract class Audio {
	static int sampleRate;
	static boolean stereo;
	static NodeCache envelopeCache = new NodeCache(64);
	static int gradientB;

	/**
	 * Points the world connection at another world: its host and id, and outside the live
	 * environment the ports that belong to the id (40000 and 50000 plus the id).
	 */
	static final void switchWorld(String host, int worldId, int guard) {
		if (guard != -128)
			return;
		ResourceKey world = ByteStore.resourceKey;
		// Made on first use, so a switch works even before any world was set.
		if (world == null)
			world = ByteStore.resourceKey = new ResourceKey();
		world.name = host;
		world.keyHash = worldId;
		// The live environment keeps its existing ports; elsewhere they follow the id, so world 5
		// gets 40005 and 50005.
		if (DisplayListCache.imageCache != LabelDefinition.currentEnvironment) {
			world.defaultPort = worldId + 40000;
			world.altPort = worldId + 50000;
		}
	}

	/** Asks for the track with this name and id. */
	static final void request(String name, int id, int guard) {
		if (guard != -126)
			return;
		GameState.updateSelectedItem(0, -6522, 256, id);
	}

	/** The text a row of the grouped menu shows: its group's label (GlIndexBuffer.drawLabel). */
	static final String getLabel(MarkerEntry option, int guard) {
		// There is no null check, so option must be given.
		return option.label;
	}
}
