/**
 * Holds back NativeResource listeners while activeCount is positive. While not paused, register
 * calls w(false) at once when the count is zero and queues the listener otherwise; while paused it
 * does neither. decrementActive calls w(true) on every queued listener once the count reaches its
 * argument, and all methods lock on the class.
 */
final class ListenerRegistry
{
    private static boolean paused = false;
    private static DoublyLinkedList pending = new DoublyLinkedList();

    private static int activeCount = 0;

    static final synchronized void register(byte i, NativeResource listener)
    {
        if (i != -4)
            bumpActive((byte) 98);

        if (!paused)
        {
            if (~activeCount < -1)
            {
                ListenerNode node = new ListenerNode();
                node.listener = listener;
                pending.addFirst(node, 115);
            }
            else
                listener.w(false);
        }
    }

    static final synchronized void bumpActive(byte i)
    {
        int ignored = 15 % ((i - 59) / 42);
        activeCount++;
    }

    static final synchronized void flushPending(int i)
    {
        while (true)
        {
            // Nodes go in at the front and come out at the back, so listeners get w(true) in the
            // order they registered.
            ListenerNode node = (ListenerNode) pending.removeLast((byte) -122);

            if (node == null)
                break;

            node.listener.w(true);
            node.unlink((byte) 80);
        }

        int unused = -111 % ((i - 68) / 47);
    }

    static final synchronized void setPaused(boolean flag, int i)
    {
        paused = flag;
        int ignored = -100 / ((-54 - i) / 53);
    }

    static final synchronized void decrementActive(int i)
    {
        activeCount--;

        if (activeCount == i)
            flushPending(124);
    }
}
