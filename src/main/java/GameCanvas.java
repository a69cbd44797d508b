/**
 * Holds client-wide static state (error slots, a cache, a list, a visibility grid) and a few
 * helpers that work on it. While PlainLoadingBar.active is set, notifyObjectChanged may run a
 * script event against an object found by ObjectLookup, and then sends one packet describing the
 * object. loadConfig checks a two-byte header before handing the stream to the decoders. release
 * drops the static references, and compare orders two ids split at 1000.
 */
final class GameCanvas
{
    /**
     * Per plane and tile, the occlusion cycle (Occlusion.cycle) in which the tile was last found
     * visible, or its negation when it was found hidden (HeapHolder.checkReachable). Sized for the
     * largest map area.
     */
    static int[][][]      visibilityCache = new int[4][256][256];
    static int[]          intBuffer;
    /** The loading screen set of archive 33, while loading (StartupLoader). */
    static PacketTimer    loadingScreenSet;
    static ErrorWrapper[] errors;
    static int            notifyCount;
    static int            state;
    static PacketTimer    packetTimer;
    static Cache          cache;
    static int            compareCalls;
    static int            loadCount;
    static int            lastId;
    static SoundMixer     soundMixer;
    static DoublyLinkedList list;
    static ObjectType     objectType;
    static int            lastFlag;
    
    static {
        // All of these are created at class load, and release sets most of them back to null.
        GameCanvas.errors = new ErrorWrapper[14];
        GameCanvas.intBuffer = new int[250];
        GameCanvas.state = 0;
        GameCanvas.lastId = -1;
        GameCanvas.cache = new Cache(60, 0);
        GameCanvas.list = new DoublyLinkedList();
        GameCanvas.objectType = new ObjectType();
        GameCanvas.lastFlag = 0;
    }
    
    /**
     * Builds the packet from the definition's id and sizes plus BitReader.lastMask,
     * FloatPositionY.value and ShadowMap.lastIndex, in that order; any check other than -1 also
     * drops objectType.
     */
    static final void notifyObjectChanged(final int check, final ObjectDefinition objectDefinition) {
        if (check != -1) {
            GameCanvas.objectType = null;
        }
        ++GameCanvas.notifyCount;
        if (!PlainLoadingBar.active) {
            return;
        }
        ++CachedEntry.hits;
        if (objectDefinition.scriptArgs != null) {
            final ObjectDefinition target = ObjectLookup.find(FloatPositionY.value, BitReader.lastMask, (byte)(-42));
            if (target != null) {
                final ScriptEvent scriptEvent = new ScriptEvent();
                scriptEvent.objectDef = objectDefinition;
                scriptEvent.args = objectDefinition.scriptArgs;
                scriptEvent.target = target;
                ScriptExecutor.execute(scriptEvent);
            }
        }
        final OutgoingPacket packet = GroupLoader.createPacket(RegionLoader.packetType, 0, ConnectionState.cipher);
        packet.buffer.writeInt(-104, objectDefinition.definitionId);
        packet.buffer.writeByteAdd128((byte)(-126), BitReader.lastMask);
        packet.buffer.writeShortAdd128((byte)(-34), objectDefinition.sizeX);
        packet.buffer.writeShortAdd128((byte)(-34), objectDefinition.sizeY);
        packet.buffer.writeIntLittleEndian(-516533072, FloatPositionY.value);
        packet.buffer.writeShortAdd128((byte)(-34), ShadowMap.lastIndex);
        PacketSender.sendPacket((byte)(-100), packet);
    }
    
    static final boolean loadConfig(final byte[] data, final int check) {
        if (check <= 60) {
            release(-80);
        }
        ++GameCanvas.loadCount;
        final Streams streams = new Streams(data);
        // The first byte must be 2, else the data is refused. A second byte of 1 means a table
        // precedes the body and goes to DefinitionCache.decodeTable.
        if (~streams.readUByte((byte)64) != -3) {
            return false;
        }
        final boolean hasTable = ~streams.readUByte((byte)64) == -2;
        if (hasTable) {
            DefinitionCache.decodeTable(16, streams);
        }
        ConfigDecoder.decode(streams, (byte)(-55));
        return true;
    }
    
    public static void release(final int check) {
        GameCanvas.packetTimer = null;
        GameCanvas.errors = null;
        GameCanvas.cache = null;
        // throws ArithmeticException for arguments from -65 to 53
        final int guard = -10 / ((-6 - check) / 60);
        // The three fields above are already cleared when the division throws; the ones below stay
        // set.
        GameCanvas.soundMixer = null;
        GameCanvas.list = null;
        GameCanvas.objectType = null;
        GameCanvas.intBuffer = null;
    }
    
    /**
     * Returns true when second is 1000 or more and first is below 1000, or when both are at least
     * 1000, and false when first is at least 1000 and second is below. With both below 1000 the
     * result depends on PlainLoadingBar.isSpecialType. E.g. compare(5, 1200, ...) is true and
     * compare(1200, 5, ...) is false.
     */
    static final boolean compare(final int first, final int second, final int check) {
        ++GameCanvas.compareCalls;
        if (~second <= -1001 && ~first > -1001) {
            return true;
        }
        if (~second > -1001 && first < 1000) {
            return PlainLoadingBar.isSpecialType(first, (byte)(-74)) || !PlainLoadingBar.isSpecialType(second, (byte)(-72));
        }
        if (check != 17229) {
            notifyObjectChanged(-92, null);
        }
        return ~second <= -1001 && first >= 1000;
    }

	/** Values of a grid the scene keeps, which SceneStateReset.clearSceneCaches drops. */
	static int[][] gridValues;
}
