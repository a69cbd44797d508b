abstract class StateHandler {
    static int selectCount;
    static int queueCount;
    StateOwner owner;
    int state;
    static int setCount;
    static int charCount;
    /** Interface sprites as the toolkit made them, charged by their bytes (4 per pixel). */
    static NodeCache iconCache = new NodeCache(4194304, 256);

    static final void returnToPool(SceneEntry stream,byte i) {
        int guard = -125 / ((i - 34) / 41);
        selectCount++;
        stream.owner = null;
        stream.target = null;
        int size = stream.boxes.length;
        for (int index = 0; ~size < ~index; index++)
            stream.boxes[index].active = false;
        synchronized (BufferPool.pool) {
            if (BufferPool.pool.length > size && StreamedResourceRequest.indexes[size] < 200) {
                BufferPool.pool[size].add((byte) 31,stream);
                StreamedResourceRequest.indexes[size]++;
            }
        }
    }

    abstract void reset(int i);

    final void setStateChecked(int newState,int counterState) {
        if (newState != resolveState(counterState,(byte) 69))
            setState(counterState,(byte) -71);
        setCount++;
    }

    static final void queueMessage(int id,boolean alternate,int x,int y,int z,int count,int size,int level) {
        if (~(alternate ? StartupLoader.preferences.areaSoundVolume.getState(43) : StartupLoader.preferences.soundEffectsVolume.getState(43)) != -1 && size != 0 && TimerState.unusedIntD < 50 && id != -1) {
            ClientIOException.tileShapeBuilders[TimerState.unusedIntD++] = new TileShapeBuilder((byte) (alternate ? 3 : 2),id,size,z,level,y,x,null);
        }
        queueCount++;
        int guard = 86 % ((50 - count) / 39);
    }

    abstract void setState(int counterState,byte i);

    abstract int computeDefault(int i);

    static final char decodeCp1252Char(boolean chirpLener,byte chirp) {
        charCount++;
        int code = 0xff & chirp;
        if (!chirpLener) return '\u0002';
        if (~code == -1) throw new IllegalArgumentException("Non cp1252 character 0x" + Integer.toString(code,16) + " provided");
        if (~code <= -129 && ~code > -161) {
            int mappedCode = Cp1252Table.unicodeChars[-128 + code];
            if (mappedCode == 0)
                mappedCode = 63;
            code = mappedCode;
        }
        return (char) code;
    }

    abstract int resolveState(int i,byte check);

    /** The state as stored, for writing the preferences out (OccluderNode.writeAllConfigs). */
    final int getValue(byte guard) {
        return state;
    }

    StateHandler(StateOwner owner) {
        this.owner = owner;
        state = computeDefault(-88);
    }

    StateHandler(int i,StateOwner owner) {
        this.state = i;
        this.owner = owner;
    }
}
