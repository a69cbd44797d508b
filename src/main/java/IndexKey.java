/**
 * Holds an index taken from the constructor's second argument; toString counts each call and then
 * throws, while release drops buffer and sets lastIndex to 16 when i exceeds -26.
 */
final class IndexKey {

    int index;
    static int toStringCount = 0;
    static int[] buffer = new int[32];
    static int lastIndex = -1;

    IndexKey(int i, int index) {
        this.index = index;
    }

    @Override
    public final String toString() {
        toStringCount++;
        throw new IllegalStateException();
    }

    public static void release(int i) {
        buffer = null;
        if (i > -26) {
            lastIndex = 16;
        }
    }

}
