/**
 * Where the reflection checks the server asks for are handed: IdleInputStream queues each one
 * in ReflectionQueue.requests, newest first, and WidgetDecoder and ObjectHandle.allPartsReady
 * look at the oldest.
 */
final class PendingHolder {
    /**
     * Final and made once, so every reader sees the same inbox.
     */
    static final ReflectionInbox pending = new ReflectionInbox();
}
