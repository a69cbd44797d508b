/**
 * Holds one definition decoded from an opcode stream and answers queries against it, alongside two
 * static helpers for drawing and tile lookup. decode reads opcode/value pairs until a zero opcode
 * and fills the fields, which isAvailable, the param getters, the two model getters and
 * computeBounds then read. isAvailable tests up to two variable values, each read through a
 * VariableProvider, against inclusive ranges. The model getters share attach.modelCache, keyed by
 * render slot and id, so a model loaded once is reused. drawFilledCircle writes spans straight
 * into Raster rows clipped to RasterClip, and the static counters are bumped once per call of
 * their method.
 */
final class LocationDefinition {
    static int stringParamCallCount;
    static int boundsCallCount;
    boolean isVisible = true;
    int maxY = Integer.MIN_VALUE;
    int offsetZ;
    /**
     * Set by opcode 20 and tested as the second condition; the value 65535 in the stream becomes
     * -1, meaning unset.
     */
    private int varpIdB = -1;
    static int cachedId = -1;
    int altModelId = -1;
    int offsetX;
    /**
     * Key/value table filled by opcode 249; it stays null when that opcode never appears, and both
     * param getters then return their default.
     */
    private TrigTable params;
    /**
     * minX, maxX, minY and maxY start at opposite extremes so the first point folded in by
     * computeBounds sets both ends of each range; with no points they keep these sentinel values.
     */
    int minX = Integer.MAX_VALUE;
    int heightOffset;
    SceneAttach attach;
    String name;
    int minimapIconSize = -1;
    int width;
    private int conditionMinB;
    private int conditionMaxB;
    int brightness = -1;
    static int decodeCount;
    /**
     * Inclusive range [conditionMinA, conditionMaxA] that the first value must fall in;
     * conditionMinB and conditionMaxB do the same for the second.
     */
    private int conditionMinA;
    private int conditionMaxA;
    private int varpIdB2 = -1;
    boolean hasOptions;
    boolean solid = true;
    String description;
    int sceneFlags = 0;
    int minimapFunction = -1;
    int wallOffset;
    static int modelCallCount;
    boolean solidFlag = true;
    int lightFlags = -1;
    static int paramCallCount;
    int offsetsArray[];
    private int varbitIdA = -1;
    static int modelCallCountAlt;
    private int configId = -1;
    byte modelTypes[];
    /**
     * Flat list of x,y pairs read by opcode 15, so its length is always even and twice the count
     * in modelTypes.
     */
    int[] boundsPoints;
    int ambientSoundVolume;
    String actions[] = new String[5];
    int maxX = Integer.MIN_VALUE;
    int minY = Integer.MAX_VALUE;
    int ambientHeight;
    int modelId = -1;
    int animationId = -1;
    private int varpIdA = -1;
    static int decodeOpcodeCount;
    static int drawCallCount;

    public LocationDefinition() {
    }

    final boolean isAvailable(int i, VariableProvider varSource) {
        if (i < 108) {
            brightness = 16;
        }
        visibleCallCount++;
        int value;
        // ~v != 0 means v != -1, so the varp is used when set; with neither id set the definition
        // counts as available without reading any variable.
        if (~varpIdA != 0)
            value = varSource.getVarpValue(varpIdA, 35);
        else if (varbitIdA == -1)
            return true;
        else
            value = varSource.getVarbitValue(0, varbitIdA);
        // ~a <= ~b is a >= b, so this checks conditionMinA <= value <= conditionMaxA. For example,
        // a range of 2..5 passes values 2 and 5 and rejects 6.
        if (~value <= ~conditionMinA && ~conditionMaxA <= ~value) {
            boolean bool = false;
            int secondValue;
            // The second condition has the same shape, with varpIdB preferred over varpIdB2; if
            // neither is set, passing the first range alone is enough.
            if (varpIdB != -1)
                secondValue = varSource.getVarpValue(varpIdB, 37);
            else if (~varpIdB2 == 0)
                return true;
            else
                secondValue = varSource.getVarbitValue(0, varpIdB2);
            if (~secondValue <= ~conditionMinB && ~conditionMaxB <= ~secondValue)
                return true;
            return false;
        }
        return false;
    }

    static int visibleCallCount;

    // Draws a ring of the given colour around a disc of innerColour, row by row with midpoint steps.
    static final void drawFilledCircle(boolean flag, int colour, int centerX, int centerY, int radius,
                                       int thickness, int innerColour) {
        ConfigDefinition.ensureBuffer((byte) -88, radius);
        drawCallCount++;
        int row = 0;
        // The inner disc radius; a thickness at or above the radius clamps it to 0, which draws a
        // solid disc in colour only.
        int innerRadius = radius + -thickness;
        if (~innerRadius > -1) {
            innerRadius = 0;
        }
        int outerX = radius;
        int outerError = -radius;
        int innerX = innerRadius;
        int innerError = -innerRadius;
        int outerStep = -1;
        // The centre row is drawn on its own before the loop, as three spans: ring, inner fill,
        // ring.
        if (centerY >= RasterClip.minY && ~RasterClip.maxY <= ~centerY) {
            int[] pixels = Raster.rows[centerY];
            int outerLeft = ViewOffset.clamp(-radius + centerX, RasterClip.minX, RasterClip.maxX, 13094);
            int outerRight = ViewOffset.clamp(radius + centerX, RasterClip.minX, RasterClip.maxX, 13094);
            int innerLeft = ViewOffset.clamp(-innerRadius + centerX, RasterClip.minX, RasterClip.maxX, 13094);
            int innerRight = ViewOffset.clamp(centerX - -innerRadius, RasterClip.minX, RasterClip.maxX, 13094);
            RowFiller.fillSpan(colour, outerLeft, innerLeft, -22816, pixels);
            RowFiller.fillSpan(innerColour, innerLeft, innerRight, -22816, pixels);
            RowFiller.fillSpan(colour, innerRight, outerRight, -22816, pixels);
        }
        if (!flag) {
            getTileObject(84, -105, 76);
        }
        int innerStep = -1;
        // Midpoint stepping over one octant: outerStep and innerStep run 1, 3, 5, ..., so each
        // error term grows by 2*row+1. Each loop pass draws the mirrored rows at centerY±row, and,
        // when outerX steps down, the rows at centerY±outerX.
        while (outerX > row) {
            innerStep += 2;
            outerStep += 2;
            outerError += outerStep;
            innerError += innerStep;
            // Tracks the inner circle. values[innerX] = row records the point (innerX, row), so by
            // symmetry values[r] later gives the inner half-width at row offset r. Java uses only
            // the low five bits of an int shift count, so both large shifts here are shifts by 1,
            // doubling innerX and outerX.
            if (~innerError <= -1 && innerX >= 1) {
                innerX--;
                DefaultPlaneY.values[innerX] = row;
                innerError -= innerX << -677044543;
            }
            row++;
            if (outerError >= 0) {
                outerX--;
                outerError -= outerX << -883662847;
                int topRow = centerY + -outerX;
                int bottomRow = outerX + centerY;
                if (bottomRow >= RasterClip.minY && topRow <= RasterClip.maxY) {
                    // innerRadius <= outerX means this row offset lies outside the inner disc, so
                    // one ring-coloured span of half-width row covers it; otherwise the row is
                    // split into three spans around the inner half-width from values.
                    if (~innerRadius >= ~outerX) {
                        int right = ViewOffset.clamp(centerX - -row, RasterClip.minX, RasterClip.maxX, 13094);
                        int left = ViewOffset.clamp(centerX - row, RasterClip.minX, RasterClip.maxX, 13094);
                        if (~bottomRow >= ~RasterClip.maxY) {
                            Raster.fillSpan(colour, left, right, -22816, Raster.rows[bottomRow]);
                        }
                        if (~RasterClip.minY >= ~topRow) {
                            Raster.fillSpan(colour, left, right, -22816, Raster.rows[topRow]);
                        }
                    } else {
                        int innerOffset = DefaultPlaneY.values[outerX];
                        int right = ViewOffset.clamp(row + centerX, RasterClip.minX, RasterClip.maxX, 13094);
                        int left = ViewOffset.clamp(centerX + -row, RasterClip.minX, RasterClip.maxX, 13094);
                        int innerRightEdge = ViewOffset.clamp(centerX - -innerOffset, RasterClip.minX, RasterClip.maxX, 13094);
                        int innerLeftEdge = ViewOffset.clamp(centerX - innerOffset, RasterClip.minX, RasterClip.maxX, 13094);
                        if (~bottomRow >= ~RasterClip.maxY) {
                            int[] pixels = Raster.rows[bottomRow];
                            RowFiller.fillSpan(colour, left, innerLeftEdge, -22816, pixels);
                            RowFiller.fillSpan(innerColour, innerLeftEdge, innerRightEdge, -22816, pixels);
                            RowFiller.fillSpan(colour, innerRightEdge, right, -22816, pixels);
                        }
                        if (topRow >= RasterClip.minY) {
                            int[] pixels = Raster.rows[topRow];
                            RowFiller.fillSpan(colour, left, innerLeftEdge, -22816, pixels);
                            RowFiller.fillSpan(innerColour, innerLeftEdge, innerRightEdge, -22816, pixels);
                            RowFiller.fillSpan(colour, innerRightEdge, right, -22816, pixels);
                        }
                    }
                }
            }
            int upperRow = centerY - row;
            int lowerRow = row + centerY;
            if (~lowerRow <= ~RasterClip.minY && ~RasterClip.maxY <= ~upperRow) {
                int right = outerX + centerX;
                int left = centerX - outerX;
                if (right >= RasterClip.minX && ~left >= ~RasterClip.maxX) {
                    right = ViewOffset.clamp(right, RasterClip.minX, RasterClip.maxX, 13094);
                    left = ViewOffset.clamp(left, RasterClip.minX, RasterClip.maxX, 13094);
                    // Rows at offset innerRadius or more miss the inner disc and get a single
                    // span; continue skips the three-span path.
                    if (innerRadius <= row) {
                        if (RasterClip.maxY >= lowerRow) {
                            Raster.fillSpan(colour, left, right, -22816, Raster.rows[lowerRow]);
                        }
                        if (RasterClip.minY <= upperRow) {
                            Raster.fillSpan(colour, left, right, -22816, Raster.rows[upperRow]);
                        }
                        continue;
                    }
                    // While innerX >= row the inner boundary is still in the octant being stepped,
                    // so innerX is the half-width; past that, the value recorded in values for
                    // this row is used instead.
                    int innerOffset = innerX < row ? DefaultPlaneY.values[row] : innerX;
                    int innerRightEdge = ViewOffset.clamp(centerX + innerOffset, RasterClip.minX, RasterClip.maxX, 13094);
                    int innerLeftEdge = ViewOffset.clamp(-innerOffset + centerX, RasterClip.minX, RasterClip.maxX, 13094);
                    if (lowerRow <= RasterClip.maxY) {
                        int[] pixels = Raster.rows[lowerRow];
                        RowFiller.fillSpan(colour, left, innerLeftEdge, -22816, pixels);
                        RowFiller.fillSpan(innerColour, innerLeftEdge, innerRightEdge, -22816, pixels);
                        RowFiller.fillSpan(colour, innerRightEdge, right, -22816, pixels);
                    }
                    if (~upperRow <= ~RasterClip.minY) {
                        int[] pixels = Raster.rows[upperRow];
                        RowFiller.fillSpan(colour, left, innerLeftEdge, -22816, pixels);
                        RowFiller.fillSpan(innerColour, innerLeftEdge, innerRightEdge, -22816, pixels);
                        RowFiller.fillSpan(colour, innerRightEdge, right, -22816, pixels);
                    }
                }
            }
        }
    }

    static final SceneLocation getTileObject(int plane, int x, int y) {
        // Returns the tile's decor, or null when no tile exists at that plane and position.
        SceneTile tile = SocketStreamBuffer.sceneTiles[plane][x][y];
        if (tile == null) {
            return null;
        }
        return tile.decor;
    }

    final void decode(Streams buff, byte b) {
        // Only the value -20 decodes; any other value returns without reading, which leaves the
        // buffer untouched.
        if (b != -20)
            return;
        for (; ; ) {
            int i = buff.readUByte((byte) 64);
            if (~i == -1)
                break;
            // b - 64 is -84 here, which is below -79, so the last statement of decodeOpcode never
            // overwrites lightFlags during a decode.
            decodeOpcode(b - 64, buff, i);
        }
        decodeCount++;
    }

    final CacheEntry getModel(byte b, RenderContext renderContext) {
        modelCallCountAlt++;
        // Bit 17 is set on configId, and the render slot goes in bits 29 and up, because 109379549
        // & 31 is 29. This keeps these keys apart from the plain model-id keys in getMinimapModel.
        int modelIdentifier = 0x20000 | configId;
        int slotModelIdentifier = (renderContext.slotIndex << 109379549 | modelIdentifier);
        CacheEntry cacheModel = (CacheEntry) attach.modelCache.get((byte) 111,
                slotModelIdentifier);
        if (cacheModel != null)
            return cacheModel;
        // Its result is not checked. The entry is stored only when load returns data, so a null
        // result is returned without caching, and a later call tries the load again.
        attach.store.isGroupReady(configId, b + 9249);
        if(b != 81) {
            maxX = 33;
        }
        FileIndex raw = FileIndex.load(attach.store, configId, 0);
        if (raw != null) {
            cacheModel = renderContext.loadEntry(raw, true);
            attach.modelCache.putObject(slotModelIdentifier, 16337,
                    cacheModel);
        }
        return cacheModel;
    }

    final int getParamInt(byte b, int key, int def) {
        paramCallCount++;
        if (params == null) {
            return def;
        }
        if (b != 30)
            solid = true;
        // The key must hold an integer entry: the cast throws ClassCastException if it maps to a
        // StringNode.
        IntNode cr = (IntNode) params.get(100, key);
        if (cr == null) {
            return def;
        }
        return cr.value;
    }

    private final void decodeOpcode(int i, Streams buff, int opcode) {
        decodeOpcodeCount++;
        // Each branch reads its opcode's payload in order, with ~x == -k meaning x == k-1. The
        // mapping runs 2 alt model, 3 name, 7 flag bits, 18 configId, 19 lightFlags, 20 the second
        // condition, 23 three minimap bytes and 249 params. Any other opcode reads nothing.
        if (opcode == 1) {
            modelId = buff.readUShort((byte) 47);
        } else if (~opcode != -3) {
            if (~opcode == -4) {
                name = buff.readCString(-86);
            } else if (opcode == 4) {
                width = buff.readMediumUnsigned(false);
            } else if (opcode == 5) {
                minimapIconSize = buff.readMediumUnsigned(false);
            } else if (~opcode == -7) {
                sceneFlags = buff.readUByte((byte) 64);
            } else if (~opcode != -8) {
                if (~opcode == -9) {
                    isVisible = buff.readUByte((byte) 64) == 1;
                } else if (opcode == 9) {
                    varbitIdA = buff.readUShort((byte) 12);
                    // 65535 is the stream's marker for no id, mapped to -1 so that isAvailable
                    // sees it as unset.
                    if (varbitIdA == 65535)
                        varbitIdA = -1;
                    varpIdA = buff.readUShort((byte) 115);
                    if (~varpIdA == -65536)
                        varpIdA = -1;
                    conditionMinA = buff.readInt(-16516);
                    conditionMaxA = buff.readInt(-16516);
                } else if (~opcode <= -11 && ~opcode >= -15) {
                    // Opcodes 10 to 14 fill actions[0] to actions[4]; opcode 10 maps to index 0.
                    actions[opcode - 10] = buff.readCString(-86);
                } else if (opcode == 15) {
                    // For example, a count of 3 reads 6 shorts as three x,y pairs, then one int,
                    // then a byte-sized count of ints, then 3 signed model-type bytes.
                    int countOffset = buff.readUByte((byte) 64);
                    int boundOffset = countOffset * 2;
                    boundsPoints = new int[boundOffset];
                    for (int point = 0; ~boundOffset < ~point; point++) {
                        boundsPoints[point] = buff.readShortBE(423951304);
                    }

                    ambientHeight = buff.readInt(-16516);
                    int arraySize = buff.readUByte((byte) 64);
                    offsetsArray = new int[arraySize];
                    for (int idx = 0; idx < offsetsArray.length; idx++) {
                        offsetsArray[idx] = buff.readInt(-16516);
                    }

                    modelTypes = new byte[countOffset];
                    for (int point = 0; countOffset > point; point++) {
                        modelTypes[point] = buff.readSignedByte(true);
                    }

                } else if (~opcode == -17) {
                    solid = false;
                } else if (~opcode == -18) {
                    description = buff.readCString(-111);
                } else if (opcode != 18) {
                    if (~opcode != -20) {
                        if (~opcode != -21) {
                            if (opcode == 21) {
                                heightOffset = buff.readInt(-16516);
                            } else if (~opcode == -23) {
                                wallOffset = buff.readInt(-16516);
                            } else if (opcode != 23) {
                                if (~opcode == -25) {
                                    offsetX = buff.readShortBE(423951304);
                                    offsetZ = buff.readShortBE(423951304);
                                } else if (~opcode == -250) {
                                    int length = buff.readUByte((byte) 64);
                                    // The table is created only on the first opcode 249, so a
                                    // later 249 adds to it and a repeated key is handed to put
                                    // again.
                                    if (params == null) {
                                        int size = TextureSizes.roundUp(23714, length);
                                        params = new TrigTable(size);
                                    }
                                    for (int index = 0; ~length < ~index; index++) {
                                        // A type byte of 1 marks a string value, and any other
                                        // byte an int; the key is 3 bytes wide.
                                        boolean isString = ~buff.readUByte((byte) 64) == -2;
                                        int key = buff.readMediumUnsigned(false);
                                        Resource r;
                                        if (isString)
                                            r = new StringNode(buff.readCString(-114));
                                        else
                                            r = new IntNode(buff.readInt(-16516));
                                        params.put(4070, key, r);
                                    }
                                }
                            } else {
                                minimapFunction = buff.readUByte((byte) 64);
                                brightness = buff.readUByte((byte) 64);
                                animationId = buff.readUByte((byte) 64);
                            }
                        } else {
                            varpIdB2 = buff.readUShort((byte) 124);
                            if (varpIdB2 == 65535)
                                varpIdB2 = -1;
                            varpIdB = buff.readUShort((byte) 106);
                            if (~varpIdB == -65536)
                                varpIdB = -1;
                            conditionMinB = buff.readInt(-16516);
                            conditionMaxB = buff.readInt(-16516);
                        }
                    } else {
                        lightFlags = buff.readUShort((byte) 21);
                    }
                } else {
                    configId = buff.readUShort((byte) 26);
                }
            } else {
                int flag = buff.readUByte((byte) 64);
                // Bit 0 clear turns solidFlag off, and bit 1 set turns hasOptions on; the flags
                // are only ever changed in those directions.
                if (~(1 & flag) == -1)
                    solidFlag = false;
                if (~(flag & 2) == -3)
                    hasOptions = true;
            }
        } else {
            altModelId = buff.readUShort((byte) 26);
        }
        if (i >= -79)
            lightFlags = -113;
    }

    final String getParamString(byte b, String def, int key) {
        stringParamCallCount++;
        if (params == null)
            return def;
        StringNode cr = (StringNode) params.get(114, key);
        if (cr == null)
            return def;
        // A found entry gives its text only when b <= -2. The default is still returned when the
        // table or key is missing, whatever b is.
        if (b > -2)
            return null;
        return cr.text;
    }

    final CacheEntry getMinimapModel(byte b, boolean alt, RenderContext renderContext) {
        modelCallCount++;
        int modelId = alt ? altModelId : this.modelId;
        // 830481219 is negative here and leaves a shift of 29, the same slot placement as in
        // getModel.
        int slotModelId = renderContext.slotIndex << -830481219 | modelId;
        CacheEntry model = (CacheEntry) attach.modelCache.get((byte) 121,
                slotModelId);
        if (b != -67)
            animationId = 10;
        if (model != null)
            return model;
        // Unlike getModel, a group that is not ready returns null before any load.
        if (!attach.store.isGroupReady(modelId, 9330)) {
            return null;
        }
        FileIndex raw = FileIndex.load(attach.store, modelId, 0);
        if (raw != null) {
            model = renderContext.loadEntry(raw, true);
            // With b at -67, b ^ 0xffffc06c is 16337, the same value getModel passes.
            attach.modelCache.putObject(slotModelId, b ^ 0xffffc06c,
                    model);
        }
        return model;
    }

    final void computeBounds(boolean flag) {
        if (boundsPoints != null) {
            // Points are taken two at a time as x then y. The bounds are never reset, so calling
            // this again can only widen them.
            for (int idx = 0; boundsPoints.length > idx; idx += 2) {
                if (boundsPoints[idx] < minX) {
                    minX = boundsPoints[idx];
                }
                if (~maxX > ~boundsPoints[idx]) {
                    maxX = boundsPoints[idx];
                }

                if (minY > boundsPoints[1 + idx]) {
                    minY = boundsPoints[1 + idx];
                }
                if (boundsPoints[idx - -1] > maxY) {
                    maxY = boundsPoints[idx + 1];
                }
            }
        }

        // isAvailable gets a null VariableProvider here, which works only when neither varpIdA nor
        // varbitIdA is set.
        if (flag)
            isAvailable(40, null);
        boundsCallCount++;
    }

}
