/**
 * Holds one value of each primitive kind and returns it through the PrimitiveReader methods, each
 * counting its calls; most return or overwrite something else when their key argument differs from
 * one set value. Two static helpers copy bytes into newly sized arrays.
 */
final class InputRecord extends Resource implements PrimitiveReader {
    long longValue;
    int value;
    static int getIndexCallCount;
    static int getTimestampCallCount;
    static int copyRangeCallCount;
    static int copyArrayCallCount;
    static int getSymbolCallCount;
    static int[] maskBits = new int[]{3, 7, 15};
    int index;
    char charValue;
    static int copyFlag;
    static int getCountCallCount;
    int count;
    static int getValueCallCount;

    @Override
    public final long readLong(boolean flag) {
        // With flag false the call returns 52 and is not counted.
        if (!flag)
            return 52L;
        getTimestampCallCount++;
        return longValue;
    }

    static final byte[] copyRange(int srcPos, byte[] src, int destPos, int length) {
        copyRangeCallCount++;
        // dest is sized destPos + length so the copied run ends at its last index; for destPos 3
        // and length 4 it is 7 bytes long.
        byte[] dest = new byte[destPos + length];
        ArrayCopier.copy(src, srcPos, dest, destPos, length);
        return dest;
    }

    @Override
    public final char readChar(byte mode) {
        // Throws ArithmeticException when (10 - mode) / 39 is zero, that is for any mode from -28
        // to 48.
        int quotient = 28 / ((10 - mode) / 39);
        getSymbolCallCount++;
        return charValue;
    }

    static final byte[] copyArray(byte[] src, int length, boolean flag) {
        copyArrayCallCount++;
        byte[] dest = new byte[length];
        ArrayCopier.copy(src, 0, dest, 0, length);
        if (!flag)
            copyFlag = 1;
        return dest;
    }

    @Override
    public final int readInt(int key) {
        // Keys other than 32262 overwrite charValue with ';' before value is returned.
        if (key != 32262)
            charValue = ';';
        getValueCallCount++;
        return value;
    }

    public static void clearMaskBits(int key) {
        if (key == -30677)
            maskBits = null;
    }

    @Override
    public final int readByte(int key) {
        getIndexCallCount++;
        // Only key 15733 returns index; any other key returns 87, and both cases are counted.
        if (key != 15733)
            return 87;
        return index;
    }

    @Override
    public final int readShort(int key) {
        if (key > -16)
            longValue = 59L;
        getCountCallCount++;
        return count;
    }
}
