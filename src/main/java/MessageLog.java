/**
 * Messages the client puts in the chat history on its own account (RecyclableNode.showMessage).
 * They go in as game messages (type 0) with no sender; the caller's -1 and its welcome flag have
 * no use the tree shows, so they are not kept.
 */
final class MessageLog {

    static final void add(int quickChatId, byte guard, String text, int effects, boolean welcome) {
        // The message goes in as type 0, with a null sender, -1 and empty names.
        ChatBox.addMessage(quickChatId, text, 0, null, 0, "", -1, "", "");
    }
}
