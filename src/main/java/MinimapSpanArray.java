/** The server's chat lines are added to the history (ChatBox) under this name. */
final class MinimapSpanArray {
	static final void addMessage(int quickChatId, String text, int effects, String channel, int type, String name, int guard, String displayName, String plainName) {
		// Every argument is passed on unchanged, guard included.
		ChatBox.addMessage(quickChatId, text, effects, channel, type, name, guard, displayName, plainName);
	}
}
