/**
 * The quick-chat phrases (QuickChatLoader), made when the config archives are opened.
 */
final class EntryRegistry {
	static QuickChatLoader entryList;
}
