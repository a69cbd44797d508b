/**
 * Queues a native resource in ListenerRegistry until its release is no longer held back.
 */
final class ListenerNode extends Resource {
    /**
     * The native resource whose release is held back.
     */
    NativeResource listener;
}
