/**
 * A message in the chat history (ChatBox): its type (public chat, private message, clan channel
 * and so on), its text, who sent it and from which channel, the quick-chat phrase it was made
 * from (-1 for typed text) and the colour and effect bits of public chat.
 */
final class ChatLine {
	/**
	 * The type alone picks the label and the colour ChatPanel gives the line. For example, 1, 2
	 * and 17 are public chat, shown in blue.
	 */
	int type;
	String text;
	/** The sender's name as shown, with any rank icon in front. */
	String name;
	/** The sender's other name as shown, with the same icon. */
	String displayName;
	/** The sender's name without icons, as replies and the ignore list use it; "" for none. */
	String plainName;
	/** The channel's name for channel messages, otherwise null. */
	String channel;
	int quickChatId;
	int effects;
	/** The value of ChatBox.messageCounter when the message came in. */
	int id;
}
