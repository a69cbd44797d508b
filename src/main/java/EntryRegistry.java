/**
 * The quick-chat phrases (QuickChatLoader), made when the config archives are opened.
 */
final class EntryRegistry {
	static QuickChatLoader entryList;
	/**
	 * Loads that have completed and are not yet handed out, the definition of each by id, and the
	 * filter bits a definition must have to be handed out (0 for any): TexGenEffect.pollCompletedLoad.
	 */
	static LoadQueue pendingQueue = new LoadQueue();
	static EntryIndex entryIndex = new EntryIndex();
	/**
	 * 0 hands out any definition; otherwise a definition needs one of these bits
	 * (EntryDefinition.isLoaded).
	 */
	static int entryFilter;
}
