/**
 * Closing an interface that is open inside a component.
 *
 * Also the login with the session's saved login (requestIndex), the twin of
 * TexGenEffect.loadResource, which logs in by name and password.
 */
final class WaterConfig {
	/** The water's texture, bound under the environment map (WaterEffect). */
	Texture texture;

	/** Whether the water's texture is there to draw with. */
	final boolean isReady(boolean guard) {
		// Only checks that the texture is set; nothing is loaded here.
		return texture != null;
	}


	/**
	 * Logs in with the saved login (StringSource.text): its text is decrypted and decoded, and the
	 * request made with the hash of its version as the name and an empty password.
	 */
	static final void requestIndex(int priority, byte guard) {
		// The login mode and the index are set before the request goes out.
		Resource.loginMode = 2;
		TextureLoader.cachedIndex = priority;
		// The saved text goes through Encryptor.encrypt and is then base64-decoded; the bytes hold
		// two longs, read in order.
		Streams streams = new Streams(GlCacheEntry.decodeBase64(Encryptor.encrypt(70, StringSource.text), -24686));
		// The first long is the version, whose hash becomes the name; the second is the timestamp.
		long version = streams.readLongSigned(21795);
		TimestampHolder.timestamp = streams.readLongSigned(21795);
		ResourceRequester.request("", 0, Crc.hash(-128, version), true);
	}
	/**
	 * Takes node out of SessionHolder.spriteTable. With unload set the interface's components are
	 * dropped as well, so that it is read afresh the next time it opens. Callers pass any guard and
	 * false for the last argument.
	 */
	static final void closeSubInterface(SpriteNode node, boolean unload, int guard, boolean flag) {
		// Unlinked first, so the node leaves the table even when the id fits neither table.
		node.unlink((byte) 100);
		int id = node.spriteId;
		// Ids outside either table are skipped, not failed on.
		if (unload && ResourceCache.objectDefinitions != null && id >= 0 && id < ResourceCache.objectDefinitions.length)
			ResourceCache.objectDefinitions[id] = null;
		if (unload && BlockMap.groupFlags != null && id >= 0 && id < BlockMap.groupFlags.length)
			BlockMap.groupFlags[id] = false; // so that loadGroupCache reads it again
		// Every dirty flag is set, not only those of the closed interface.
		for (int index = 0; index < DirtyFlags.dirty.length; index++)
			DirtyFlags.dirty[index] = true;
	}
}
