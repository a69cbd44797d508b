/**
 * Turns a lookup key into display text according to its argument type, reading chat constants or
 * item definitions, and holds static helpers: picking an NPC's animation-set value from its render
 * slots, loading three named file indices, rotating a tile coordinate by quarter turns and reading
 * client string variables. The static buffers and cache here are shared and set to null together
 * by releaseResources.
 */
final class TextLookup implements ValueFormatter {

    @Override
    public final String format(final int[] ids, final long key, final ArgumentType type, final int i) {
        // Any runtime failure is rethrown wrapped with a signature string in which non-null
        // arguments show only as "{...}".
        try {
            lookupCalls++;
            if (RenderLayer.constantsType == type) {
                // Only ids[0] picks the constants table; key is narrowed to int to index within
                // it.
                final ChatConstants constants = Npc.constantsLoader.getConstants(123, ids[0]);
                return constants.getString((int) key, 27180);
            }
            if (ItemTypeHolder.itemType == type || WrappedRuntimeException.objType == type) {
                // Item and object types both resolve to the item definition's name; the loader
                // receives 39060 + i.
                final ItemDefinition definition = DefinitionStore.itemDefinitionLoader.getItemDefinition((int) key, 39060 + i);
                return definition.name;
            }
            // Reached only for types not matched above, so the buffer is nulled only on those
            // lookups.
            if (i != -13132) {
                shortBuffer = null;
            }
            if (LookupTypes.firstLookupType == type || OverlayDefinition.ARG_TYPE_6 == type || CategoryHolderF.categoryType == type) {
                return Npc.constantsLoader.getConstants(13258 + i, ids[0]).getString((int) key, 27180);
            }
            // Types outside the recognised sets give null, not an empty string.
            return null;

        } catch (final RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bg.A(" + (ids != null ? "{...}" : "null") + ',' + key + ',' + (type != null ? "{...}" : "null") + ',' + i + ')');
        }
    }

	/** Per map light in ObjectTypes.transforms: whether its light mask has been built. */
	static boolean[] maskBuilt = new boolean[65535];
	/** The texture combiner's source that reads the vertex colour (BlendSources.textureSource). */
	static TextureStageConstant primaryColor = new TextureStageConstant(1);
	static int sequenceValueCalls;
	static int indexLoadCount;
    static int lookupCalls;
    static int rotateCalls;
    static int closeRecordCalls;

	static final int getSequenceValue(final Npc entity,
	                                  final int idleAnimation) {
		sequenceValueCalls++;
		CachedDefinition definition = entity.definition;
		// A definition with child ids is swapped for the child chosen by the current client varps;
		// no matching child gives -1.
		if (definition.childIds != null) {
			definition = definition.getVarbitChild(VarpHolder.clientVarps, -1);
			if (definition == null)
				return -1;
		}
		int value = definition.otherMovementValue;
		CacheEntry2 animationSet = entity.getRenderConfig(-1);
		// The idle match is checked first, so a stance override wins even when targetId also sits
		// in a walk or run slot.
		if (idleAnimation == entity.targetId || entity.stanceOverride) {
			value = definition.idleValue;
		} else if (~entity.targetId == ~animationSet.slotA || ~entity.targetId == ~animationSet.slotB || entity.targetId == animationSet.slotC || ~entity.targetId == ~animationSet.slotD)
			value = definition.walkValue;
		else if (entity.targetId == animationSet.slotE || entity.targetId == animationSet.slotF || entity.targetId == animationSet.slotG || entity.targetId == animationSet.slotH)
			value = definition.runValue;
		return value;
	}


    static final void loadFileIndices(final FileSystem water2, final int i) {
        FontHolder.p11FullIndex = water2.getFileIndex(false, "p11_full");
        indexLoadCount++;
        SceneTile2.p12FullIndex = water2.getFileIndex(false, "p12_full");
        StartupLoader.retryCount = water2.getFileIndex(false, "b12_full");
        // Callers pass -3 to load the three indices once.
        if (i != -3) {
            loadFileIndices(null, -117);
        }
    }

    static final void closeRecord(int rsk, int i) {
        closeRecordCalls++;
        final TimedEntry record = TimedEntry.lookup(-100, i, 2);
        // throws ArithmeticException when (rsk + 66) / 32 is zero
        final int guard = -105 / ((rsk - -66) / 32);
        record.refreshTimeout(0);
    }

    /**
     * Returns the x coordinate of (x, z) in a 4096-unit square after the given number of quarter turns.
     */
    static final int rotateQuarter(final int x, int rotation, final int z, final byte startingRotation) {
        // Masking keeps only quarter turns 0 to 3, so rotation 5 behaves as 1 and returns z.
        rotation &= 3;
        rotateCalls++;
        if (rotation == 0)
            return x;
        if (rotation == 1)
            return z;
        // Rotations 0 and 1 return before this; for 2 and 3, a startingRotation from -14 to 110
        // makes the divisor zero and throws ArithmeticException.
        final int guard = 30 / ((48 - startingRotation) / 63);
        // A half turn mirrors x within 0 to 4095, so x = 100 gives 3995.
        if (rotation == 2)
            return 4095 - x;
        return 4095 - z;
    }

    /**
     * Every field is nulled whatever i is; the first check only repeats the last assignment.
     */
    public static void releaseResources(int i) {
        if (i != 3)
            booleanBuffer = null;
        cache = null;
        shortBuffer = null;
        sceneOpcodes = null;
        booleanBuffer = null;
    }

    static boolean booleanBuffer[];

    public TextLookup() {
    }



    static short[] shortBuffer = new short[256];
    static Cache2 cache = new Cache2(90, 3);
    static SceneOpcodes sceneOpcodes = new SceneOpcodes();

    /**
     * The value of client string variable id (StringTableHolder.strings), which interface text
     * components show in place of their own text; null for an id out of range or before the
     * variables are made. Callers pass -121.
     */
    static final String lookupText(int id, int guard) {
        if (StringTableHolder.strings == null || id < 0 || id >= StringTableHolder.strings.length)
            return null;
        return StringTableHolder.strings[id];
    }
}
