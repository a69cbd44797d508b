/**
 * The chat history: the last 100 messages of every kind, newest first, as the chat box shows
 * them. Game messages, public chat, private messages and channel messages all come in through
 * addMessage; addChat is the short form for messages that are not from a channel or quick chat.
 * The class also holds the state of the friend list (0 not loaded, 1 loading, 2 loaded).
 */
final class ChatBox {
	/** The server packet with opcode 119 (4 bytes): sets a sound's volume. */
	static Cache cache = new Cache(119, 4);
	static final int CAPACITY = 100;
	static ChatLine[] lines = new ChatLine[CAPACITY];
	/** How many of lines are in use. */
	static int lineCount;
	/** Goes up by one for every message added, so a change shows that new messages came in. */
	static int messageCounter;
	static int friendListStatus;

	/** Adds a message that is not from a channel and not quick chat. */
	static final void addChat(int effects, String text, int guard, String plainName, int type, String name, String displayName) {
		addMessage(-1, text, effects, null, type, name, -1, displayName, plainName);
	}

	/**
	 * Puts the message in front of the history; when all 100 places are taken the oldest message
	 * is dropped.
	 */
	static final void addMessage(int quickChatId, String text, int effects, String channel, int type, String name, int guard, String displayName, String plainName) {
		// Once all 100 places are taken, the oldest line's object is reused, and every field is
		// overwritten below.
		ChatLine line = lines[CAPACITY - 1];
		if (line == null)
			line = new ChatLine();
		// Moves every line down one place; the last one falls off the end.
		for (int index = CAPACITY - 1; index > 0; index--)
			lines[index] = lines[index - 1];
		lines[0] = line;
		line.type = type;
		line.text = text;
		line.effects = effects;
		line.channel = channel;
		line.quickChatId = quickChatId;
		line.name = name;
		line.displayName = displayName;
		line.plainName = plainName;
		// Goes up before it is stored, so the first message gets id 1.
		line.id = ++messageCounter;
		// Stays at 100 once the history is full.
		if (lineCount < CAPACITY)
			lineCount++;
	}
}
