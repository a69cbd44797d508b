/**
 * Holds parameters decoded from a stream and the values derived from them. readParameters reads
 * opcode bytes until a zero and passes each one to readParameter, which fills the matching fields.
 * computeValues must run afterwards to turn those fields into lookupRate, distance and scaled.
 */
final class EnvelopeParams
{
    private static short[] tableA;
    private static short[] tableB;
    private static short[] tableC;
    private static short[] tableD;

    int vectorX;
    int distanceMode;
    long scaled;
    int spareValue;
    int lookupRate;
    int distance;
    int vectorY;
    private boolean negate;
    int vectorZ;
    int extraValue;
    private int indexValue;
    int flagEight;
    int flagTen;
    static short[][] tables;
    int divisor;
    static int[] intTable;
    static int readCount;
    static int parseCount;
    static int computeCount;
    static int loadCount;

    static
    {
        tableA = new short[]{ 957, 20418, -21587, 11209, -10300 };
        tableB = new short[]{ 967, 20428, -21577, 11219, -10290 };
        tableC = new short[]{ 962, 20423, -21582, 11214, -10295 };
        tableD = new short[]{ 952, 20413, -21592, 11204, -10305 };
        tables = new short[][]{ tableB, tableC, tableA, tableD };
    }

    public EnvelopeParams()
    {
        this.flagEight = 0;
        this.flagTen = 0;
        this.negate = false;
    }

    public static void releaseTables(int code)
    {
        tableA = null;
        tables = null;
        intTable = null;
        tableB = null;

        if (code != 11209)
            releaseTables(74);

        tableC = null;
        tableD = null;
    }

    final void readParameters(Streams stream, byte i)
    {
        if (i == -43)
        {
            readCount++;

            while (true)
            {
                int flag = stream.readUByte((byte) 64);

                // ~flag == -1 holds only when flag is 0, so a zero opcode ends the list.
                if (~flag == -1)
                    break;

                readParameter(stream, (byte) 116, flag);
            }
        }
    }

    private final void readParameter(Streams stream, byte i, int flag)
    {
        parseCount++;

        if (i < 40)
            intTable = null;

        // Opcode 1 reads the index and 2 reads a byte that is dropped. 3 reads three ints x, y, z,
        // and 4 reads a mode byte and a divisor int. 6 reads extraValue, 8 sets flagEight, 9 sets
        // flagTen and 10 negates distance. Any other opcode reads no payload.
        if (flag == 1)
            indexValue = stream.readUShort((byte) 40);
        else if (~flag != -3)
        {
            if (~flag == -4)
            {
                vectorX = stream.readInt(-16516);
                vectorY = stream.readInt(-16516);
                vectorZ = stream.readInt(-16516);
            }
            else if (~flag == -5)
            {
                distanceMode = stream.readUByte((byte) 64);
                divisor = stream.readInt(-16516);
            }
            else if (~flag != -7)
            {
                if (flag == 8)
                    flagEight = 1;
                else if (~flag != -10)
                {
                    if (~flag == -11)
                        negate = true;
                }
                else
                    flagTen = 1;
            }
            else
                extraValue = stream.readUByte((byte) 64);
        }
        else
            stream.readUByte((byte) 64);
    }

    final void computeValues(int i)
    {
        computeCount++;

        // Java keeps only the low five bits of an int shift distance, and -806908253 leaves 3
        // there, so this reads sinTable at indexValue * 8.
        lookupRate = RateTables.sinTable[indexValue << -806908253];

        long x = vectorX;

        // Any i other than 27032 forces distanceMode to 94, which no branch below handles, so
        // scaled then keeps its earlier value.
        if (i != 27032)
            distanceMode = 94;

        long y = vectorY;
        long z = vectorZ;

        // Each component is a long before squaring so the sum cannot overflow int; for example (3,
        // 4, 12) gives 13.
        distance = (int) Math.sqrt(z * z + y * y + x * x);

        if (~divisor == -1)
            divisor = 1;

        // Mode 0 means no limit (Integer.MAX_VALUE), mode 1 squares 8 * distance / divisor, and
        // mode 2 keeps it unsquared. With distance 13 and divisor 4, mode 2 gives 26 and mode 1
        // gives 676. A zero divisor was already turned into 1, so these divisions cannot throw.
        if (distanceMode == 0)
            scaled = 0x7fffffff;
        else if (distanceMode != 1)
        {
            if (~distanceMode == -3)
                scaled = 8 * distance / divisor;
        }
        else
        {
            scaled = 8 * distance / divisor;
            scaled *= scaled;
        }

        // Negation comes after scaled is set, so opcode 10 flips only the sign of distance, not
        // scaled.
        if (negate)
            distance *= -1;
    }

	/** The second of the five index arrays a frame is drawn with (SceneTile2.renderScene). */
	static int[] indices;
}
