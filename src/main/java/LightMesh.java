/*
 * Builds, for one light, a lit triangle mesh over the terrain tiles within its range, and draws it
 * where a visibility mask allows. The constructor computes corner normals from height differences
 * and counts the triangles that the tile types need. It then fills an index stream and a vertex
 * stream through emitLitVertex, which shades each vertex by distance falloff and normal and reuses
 * vertices on tile edges. Afterwards only the buffers, counts and tile bounds are kept, for
 * applyLightMask. The static methods reset or measure global client state.
 */
import jaclib.memory.Buffer;
import jaclib.memory.Stream;
import jaclib.memory.heap.NativeHeapBuffer;

import java.lang.reflect.Method;

final class LightMesh extends Resource {
    /**
     * Inclusive tile bounds covered by the light, set by the constructor and used by
     * applyLightMask for culling.
     */
    private int          maxTileZ;
    static int           writeCount;
    /**
     * Corner normal components indexed [x - minTileX][z - minTileZ], one larger than the tile span
     * on each axis; kept only during construction.
     */
    private float[][]    normalZ;
    private float[][]    normalX;
    /**
     * Count of unique vertices written, which is also the next index handed out; used for the
     * upload size and the draw.
     */
    private int          vertexCounter;
    /**
     * Receives one short index per emitted vertex; null when no triangles are covered.
     */
    private IndexBuffer vertexBuffer;
    static int           clearCount;
    /**
     * Three per counted triangle; can exceed vertexCounter because edge vertices are shared.
     */
    private int          vertexCount;
    private TrigTable         cache;
    static int           maskCount;
    private int          maxTileX;
    /**
     * Holds the 16-byte vertices: three floats and four colour bytes.
     */
    private ShaderBuffer maskBuffer;
    private float[][]    normalY;
    static NodeCache nodePool = new NodeCache(32);
    private int          minTileX;
    static int           measureCount;
    private int          minTileZ;
    static int           resetCount;
    private Light light;
    private HardwareToolkit     graphics;
    static int           emitCount;
    static RegionScene[]            regions;
    static DoublyLinkedList freeList = new DoublyLinkedList();
    private GlRegionScene      scene;
    private Stream           vertexStream;
    static int           pendingCount7;
    private Stream           indexStream;
    static Class         runtimeClass;

    /**
     * Sets MemoryInfo.maxHeapMb to 96 in low-memory mode. Otherwise it uses Runtime.maxMemory in
     * MiB plus one, found through reflection with the Runtime class cached in runtimeClass. Any
     * failure leaves the value unchanged.
     */
    static final void measureMaxHeap(int check) {
        measureCount++;
        // A check of -21 or more also drops the static regions array.
        if (check >= -21)
            regions = null;
        if (Config.settings.lowMemory)
            MemoryInfo.maxHeapMb = 96;
        else {
            try {
                Method method = (runtimeClass != null ? runtimeClass : (runtimeClass = loadClass("java.lang.Runtime"))).getMethod("maxMemory");
                if (method != null) {
                    try {
                        Runtime runtime = Runtime.getRuntime();
                        Long maxBytes = (Long) method.invoke(runtime, null);
                        // E.g. 536870912 bytes gives 512 + 1 = 513.
                        MemoryInfo.maxHeapMb = (int) (maxBytes / 1048576L) - -1;
                    } catch (Throwable throwable) {
                    }
                }
            } catch (Exception exception) {
            }
        }
    }

    static final void resetCache(int check, int mode) {
        // Passes -80, which keeps regions.
        if (check > -17)
            measureMaxHeap(-80);
        DisplayState.displayMode = mode;
        resetCount++;
        ModelRenderer.nodeCache.clear(-11294);
    }

    /**
     * Appends one vertex at offset (offsetX, offsetZ) inside tile (tileX, tileZ), always writing
     * an index. Position and colour are written only for a new vertex. localX and localZ select
     * the tile's corner normals.
     */
    private final void emitLitVertex(int tileX, int localX, int tileZ, int localZ, int check, int offsetZ, int offsetX) {
    	emitCount++;
        long key = -1L;
        int worldX = offsetX + (tileX << scene.tileShift);
        int worldZ = offsetZ + (tileZ << scene.tileShift);
        int height = scene.sampleHeight(worldX, worldZ, 126);
        // Vertices on tile edges are shared, keyed by their packed world position.
        if ((0x7f & offsetX) == 0 || (0x7f & offsetZ) == 0) {
            // The long shift count is taken mod 64, so this is worldZ << 16; the key packs the low
            // 16 bits of worldX and of worldZ.
            key = (0xffffL & worldX | 0xffff0000L & (long) worldZ << -901967920);
            Resource cached = cache.get(93, key);
            if (cached != null) {
                // A hit writes only the earlier index, so the vertex data is stored once.
                writeVertexIndex(((IndexNode) cached).index, (byte) 119);
                return;
            }
        }
        short index = (short) vertexCounter++;
        // key stays -1 for points not on an edge, and those are never cached.
        if (~key != 0L)
            cache.put(4070, key, new IndexNode(index));
        float normalZValue;
        float normalYValue;
        float normalXValue;
        // Exact tile corners take the stored normal directly; ~offsetZ == -1 means offsetZ == 0.
        if (offsetX == 0 && ~offsetZ == -1) {
            normalXValue = normalX[localX][localZ];
            normalZValue = normalZ[localX][localZ];
            normalYValue = normalY[localX][localZ];
        } else if (~scene.tileSize == ~offsetX && ~offsetZ == -1) {
            normalYValue = normalY[localX - -1][localZ];
            normalZValue = normalZ[1 + localX][localZ];
            normalXValue = normalX[1 + localX][localZ];
        } else if (offsetX == scene.tileSize && ~offsetZ == ~scene.tileSize) {
            normalYValue = normalY[localX - -1][localZ - -1];
            normalZValue = normalZ[1 + localX][1 + localZ];
            normalXValue = normalX[1 + localX][1 + localZ];
        } else if (offsetX == 0 && ~offsetZ == ~scene.tileSize) {
            normalZValue = normalZ[localX][1 + localZ];
            normalYValue = normalY[localX][localZ - -1];
            normalXValue = normalX[localX][1 + localZ];
        } else {
            // Interpolate the normal between the surrounding tile corners.
            float fracX = (float) offsetX / scene.tileSize;
            float fracZ = (float) offsetZ / scene.tileSize;
            // Other points blend the four corner normals. Each pair is first mixed along the z
            // index using fracX, and the two results are then mixed along the x index using fracZ.
            // At the tile centre both fractions are 0.5, giving the mean of the four corners.
            float nx0 = normalX[localX][localZ];
            float ny0 = normalY[localX][localZ];
            float nz0 = normalZ[localX][localZ];
            float nx1 = normalX[1 + localX][localZ];
            float ny1 = normalY[localX - -1][localZ];
            ny1 += (-ny1 + normalY[1 + localX][localZ - -1]) * fracX;
            nz0 += (normalZ[localX][localZ - -1] - nz0) * fracX;
            nx1 += (-nx1 + normalX[1 + localX][localZ - -1]) * fracX;
            float nz1 = normalZ[1 + localX][localZ];
            nx0 += (normalX[localX][localZ - -1] - nx0) * fracX;
            ny0 += (-ny0 + normalY[localX][localZ - -1]) * fracX;
            normalXValue = nx0 + (nx1 - nx0) * fracZ;
            nz1 += (-nz1 + normalZ[localX - -1][localZ - -1]) * fracX;
            normalYValue = ny0 + (ny1 - ny0) * fracZ;
            normalZValue = nz0 + fracZ * (nz1 - nz0);
        }
        // These getter arguments are the ones for which each getter returns its field unchanged.
        float toEyeX = light.getX(true) - worldX;
        float toEyeY = -height + light.getY(-118);
        float toEyeZ = -worldZ + light.getZ((byte) -115);
        float distance = (float) Math.sqrt(toEyeZ * toEyeZ + (toEyeX * toEyeX + toEyeY * toEyeY));
        float invDistance = 1.0F / distance;
        toEyeY *= invDistance;
        toEyeX *= invDistance;
        toEyeZ *= invDistance;
        float distRatio = distance / light.getRange((byte) -114);
        // Falloff is 1 - (distance/range)², clamped at 0: 0.75 at half the range, 0 at or beyond
        // it.
        float falloff = -(distRatio * distRatio) + 1.0F;
        if (falloff < 0.0F)
            falloff = 0.0F;
        float diffuse = toEyeZ * normalZValue + (toEyeX * normalXValue + toEyeY * normalYValue);
        if (diffuse < 0.0F)
            diffuse = 0.0F;
        // E.g. diffuse 0.5 at half range gives 0.5 * 0.75 * 2 = 0.75; diffuse 1 there gives 1.5,
        // capped to 1.
        float brightness = diffuse * falloff * 2.0F;
        if (brightness > 1.0F)
            brightness = 1.0F;
        int colour = light.getColour(-107);
        // Int shift counts are taken mod 32, so red is bits 16-23 and green bits 8-15; ~red < -256
        // means red > 255.
        int red = (int) (brightness * ((colour & 0xff2574) >> -1871922608));
        if (~red < -256)
            red = 255;
        int green = (int) ((colour >> -59197784 & 0xff) * brightness);
        if (~green < -256)
            green = 255;
        int blue = (int) ((0xff & colour) * brightness);
        if (~blue < -256)
            blue = 255;
        if (Stream.b()) {
            vertexStream.a((float) worldX);
            vertexStream.a((float) height);
            vertexStream.a((float) worldZ);
        } else {
            vertexStream.b((float) worldX);
            vertexStream.b((float) height);
            vertexStream.b((float) worldZ);
        }
        // Every call shown passes a check below -113, so colour and index are always written.
        if (check < -113) {
            // byteOrderFlag 0 writes blue, green, red, otherwise red, green, blue; alpha is always
            // 255, completing 16 bytes per vertex.
            if (~graphics.byteOrderFlag == -1) {
                vertexStream.c(blue);
                vertexStream.c(green);
                vertexStream.c(red);
            } else {
                vertexStream.c(red);
                vertexStream.c(green);
                vertexStream.c(blue);
            }
            vertexStream.c(255);
            writeVertexIndex(index, (byte) 118);
        }
    }

    public static void releaseStatics(int check) {
        regions = null;
        if (check != 1)
            regions = null;
        freeList = null;
        nodePool = null;
    }

    /**
     * Draws the whole mesh once if any covered tile lies strictly within radius of (centreX,
     * centreZ) on both axes and is set in mask[dx + radius][dz + radius].
     */
    final void applyLightMask(int centreZ, int radius, int centreX, boolean[][] mask, int check) {
        maskCount++;
        // Returns when there is no mesh or the light's tile bounds miss [centre - radius, centre +
        // radius] on either axis.
        if (vertexBuffer == null || minTileX > centreX + radius || ~(centreX + -radius) < ~maxTileX || minTileZ > radius - -centreZ || ~(-radius + centreZ) < ~maxTileZ)
            return;
        int tileZ = minTileZ;
        // A nonzero check also replaces vertexCounter with 5 and makes getIntensity call
        // updateLight.
        if (check != 0)
            vertexCounter = 5;
        for (; ~maxTileZ <= ~tileZ; tileZ++) {
            for (int tileX = minTileX; ~maxTileX <= ~tileX; tileX++) {
                int dx = -centreX + tileX;
                int dz = tileZ - centreZ;
                // This means -radius < dx < radius and likewise for dz; with radius 3, dx runs
                // from -2 to 2, i.e. mask indexes 1 to 5.
                if (~dx < ~-radius && ~dx > ~radius && ~dz < ~-radius && radius > dz && mask[dx - -radius][dz - -radius]) {
                    // The alpha reference is intensity scaled to 0-255 and cast to byte.
                    graphics.setAlphaRef(-27653, (byte) (int) (light.getIntensity(check) * 255.0F));
                    graphics.bindBuffer(false, maskBuffer, 0);
                    graphics.setTexture((byte) 119, graphics.texture);
                    graphics.drawTriangles(vertexCount / 3, 0, -13847, vertexCounter, InvertOperation.viewOffset, 0, vertexBuffer);
                    return;
                }
            }
        }
    }

    /**
     * The index goes through e() or a() depending on Stream.b(). The guard needs (30 - mode) / 51
     * to be nonzero, so mode must be -21 or less or 81 or more; callers pass 118 and 119.
     */
    private final void writeVertexIndex(short index, byte mode) {
        if (!Stream.b())
            indexStream.e(index);
        else
            indexStream.a(index);
        writeCount++;
        int guard = 37 / ((30 - mode) / 51);
    }

    /**
     * Clears the client's scene and resets pending static fields to null or 0. flag must be -4 or
     * less, or 62 or more. Otherwise (29 - flag) / 33 is 0, and the division throws after the
     * scene and earlier fields are already reset.
     */
    static final void clearStaticState(byte flag) {
        clearCount++;
        ((client) CacheManager.applet).clearScene(-40);
        TileEntry.resetState((byte) 127);
        TileState.pendingTile = null;
        OverlayState.pendingOverlay = null;
        PendingNode.pendingIndex = 0;
        Overlays.overlay = null;
        NodeCache.mark = 0;
        StateHolderRegistry.stateHolder.stateIndex = 0;
        Layers.resetLayers(true);
        int guard = -99 / ((29 - flag) / 33);
        ArrayNode.pendingArray = null;
        ListNode.pendingList = null;
        SizeState.size = 0;
        ExtendedLayers.pendingFlag = 0;
        QueueNode.pendingQueue = null;
        NameState.pendingName = null;
        RangeNode.rangeFlag = 0;
    }

    /**
     * types holds one tile type per column of the light's bounds, row by row along z.
     */
    LightMesh(HardwareToolkit renderContext, GlRegionScene regionScene, Light lightSource, int[] types) {
        try {
            scene = regionScene;
            light = lightSource;
            graphics = renderContext;
            // The shift count is 1 mod 32, so radius is range minus half a tile. E.g. range 1024,
            // tileSize 512, tileShift 9 and light x 3000 give radius 768, minTileX 2232 >> 9 = 4
            // and maxTileX 3768 >> 9 = 7.
            int radius = light.getRange((byte) -112) - (regionScene.tileSize >> 461336897);
            minTileX = -radius + light.getX(true) >> regionScene.tileShift;
            maxTileX = radius + light.getX(true) >> regionScene.tileShift;
            minTileZ = light.getZ((byte) -115) - radius >> regionScene.tileShift;
            maxTileZ = radius + light.getZ((byte) -115) >> regionScene.tileShift;
            // sizeX counts tiles inclusively, 4 in that example; the normal arrays get one extra
            // slot so the far corners of the last tile fit.
            int sizeX = -minTileX + (maxTileX - -1);
            int sizeZ = -minTileZ + maxTileZ - -1;
            normalZ = new float[sizeX - -1][1 + sizeZ];
            normalX = new float[sizeX - -1][1 + sizeZ];
            normalY = new float[1 + sizeX][1 + sizeZ];
            // Normals are set only for corners with grid neighbours on both sides; the rest stay
            // zero. Each is (slopeX, -256, slopeZ) normalised, with 65536 = 256², so flat ground
            // gives (0, -1, 0).
            for (int z = 0; ~z >= ~sizeZ; z++) {
                int tileZ = z - -minTileZ;
                if (tileZ > 0 && ~tileZ > ~(regionScene.gridHeight - 1)) {
                    for (int x = 0; ~x >= ~sizeX; x++) {
                        int tileX = minTileX + x;
                        if (tileX > 0 && ~(regionScene.gridWidth - 1) < ~tileX) {
                            int slopeX = regionScene.getHeight(tileZ, tileX - -1, (byte) -121) - regionScene.getHeight(tileZ, -1 + tileX, (byte) -98);
                            int slopeZ = regionScene.getHeight(1 + tileZ, tileX, (byte) -95) + -regionScene.getHeight(-1 + tileZ, tileX, (byte) -52);
                            float invLength = (float) (1.0 / Math.sqrt((double) (65536 + slopeX * slopeX - -(slopeZ * slopeZ))));
                            normalX[x][z] = invLength * slopeX;
                            normalY[x][z] = invLength * -256.0F;
                            normalZ[x][z] = slopeZ * invLength;
                        }
                    }
                }
            }
            // First pass counts indices. Type 0 or null face data adds nothing, type 1 adds three
            // per face triple with no -1 entry, and any other type adds three. typeIndex must
            // advance exactly as in the second pass.
            int typeIndex = 0;
            for (int tileZ = minTileZ; ~maxTileZ <= ~tileZ; tileZ++) {
                if (tileZ >= 0 && regionScene.gridHeight > tileZ) {
                    for (int tileX = minTileX; ~tileX >= ~maxTileX; tileX++) {
                        if (tileX >= 0 && regionScene.gridWidth > tileX) {
                            int type = types[typeIndex];
                            int[] tileData = regionScene.faceColor[tileX][tileZ];
                            if (tileData != null && ~type != -1) {
                                if (type == 1) {
                                    int index = 0;
                                    while (~index > ~tileData.length) {
                                        if (tileData[index] != -1 && ~tileData[index + 1] != 0 && ~tileData[index + 2] != 0)
                                            vertexCount += 3;
                                        index += 3;
                                    }
                                } else
                                    vertexCount += 3;
                            }
                        }
                        typeIndex++;
                    }
                } else
                    typeIndex += -minTileX + maxTileX;
            }
            // The condition means vertexCount > 0; the vertex data is allocated at 16 bytes per
            // counted index.
            if (~vertexCount < -1) {
                cache = new TrigTable(TextureSizes.roundUp(23714, vertexCount));
                vertexBuffer = graphics.createVertexBuffer(false, (byte) -111);
                vertexBuffer.setStride(-8165, vertexCount);
                NativeHeapBuffer nativeheapbuffer = graphics.allocateBuffer(false, 0, vertexCount * 16);
                vertexStream = new Stream(nativeheapbuffer);
                // Keep rebuilding until the locked buffer has been filled successfully.
                while (true) {
                    // A null lock just tries again.
                    Buffer abuffer = vertexBuffer.lock(-124, true);
                    if (abuffer != null) {
                        indexStream = new Stream(abuffer);
                        typeIndex = 0;
                        int localZ = 0;
                        for (int tileZ = minTileZ; ~maxTileZ <= ~tileZ; tileZ++) {
                            if (~tileZ <= -1 && ~tileZ > ~regionScene.gridHeight) {
                                int localX = 0;
                                for (int tileX = minTileX; ~maxTileX <= ~tileX; tileX++) {
                                    if (~tileX <= -1 && tileX < regionScene.gridWidth) {
                                        int type = types[typeIndex];
                                        int[] tileData = regionScene.faceColor[tileX][tileZ];
                                        if (tileData != null && ~type != -1) {
                                            // Type 1 emits one triangle per face triple that
                                            // passes the same -1 test used when counting, using
                                            // per-face offsets.
                                            if (~type == -2) {
                                                int[] tileOffsetX = regionScene.vertexOffsetX[tileX][tileZ];
                                                int[] tileOffsetZ = regionScene.vertexOffsetY[tileX][tileZ];
                                                int index = 0;
                                                while (~index > ~tileData.length) {
                                                    if (tileData[index] == -1 || tileData[index - -1] == -1 || ~tileData[2 + index] == 0)
                                                        index += 3;
                                                    else {
                                                        emitLitVertex(tileX, localX, tileZ, localZ, -116, tileOffsetZ[index], tileOffsetX[index]);
                                                        index++;
                                                        emitLitVertex(tileX, localX, tileZ, localZ, -115, tileOffsetZ[index], tileOffsetX[index]);
                                                        index++;
                                                        emitLitVertex(tileX, localX, tileZ, localZ, -123, tileOffsetZ[index], tileOffsetX[index]);
                                                        index++;
                                                    }
                                                }
                                            } else if (type != 3) {
                                                if (type != 2) {
                                                    if (~type != -6) {
                                                        if (~type == -5) {
                                                            emitLitVertex(tileX, localX, tileZ, localZ, -127, regionScene.tileSize, 0);
                                                            emitLitVertex(tileX, localX, tileZ, localZ, -127, 0, 0);
                                                            emitLitVertex(tileX, localX, tileZ, localZ, -127, regionScene.tileSize, regionScene.tileSize);
                                                        }
                                                    } else {
                                                        emitLitVertex(tileX, localX, tileZ, localZ, -116, regionScene.tileSize, regionScene.tileSize);
                                                        emitLitVertex(tileX, localX, tileZ, localZ, -128, regionScene.tileSize, 0);
                                                        emitLitVertex(tileX, localX, tileZ, localZ, -122, 0, regionScene.tileSize);
                                                    }
                                                } else {
                                                    emitLitVertex(tileX, localX, tileZ, localZ, -122, 0, regionScene.tileSize);
                                                    emitLitVertex(tileX, localX, tileZ, localZ, -114, regionScene.tileSize, regionScene.tileSize);
                                                    emitLitVertex(tileX, localX, tileZ, localZ, -121, 0, 0);
                                                }
                                            } else {
                                                emitLitVertex(tileX, localX, tileZ, localZ, -116, 0, 0);
                                                emitLitVertex(tileX, localX, tileZ, localZ, -114, 0, regionScene.tileSize);
                                                emitLitVertex(tileX, localX, tileZ, localZ, -117, regionScene.tileSize, 0);
                                            }
                                        }
                                    }
                                    typeIndex++;
                                    localX++;
                                }
                            } else
                                typeIndex += -minTileX + maxTileX;
                            // localZ advances on every row so normal lookups stay at tileZ -
                            // minTileZ.
                            localZ++;
                        }
                        indexStream.a();
                        // If unlock fails, the stream position, vertex counter and edge cache are
                        // reset and the fill repeats. On success only the 16 * vertexCounter bytes
                        // of unique vertices are uploaded.
                        if (vertexBuffer.unlock(18579)) {
                            vertexStream.a();
                            maskBuffer = graphics.createShaderBuffer(0, false);
                            maskBuffer.upload(false, 16, nativeheapbuffer, 16 * vertexCounter);
                            break;
                        }
                        vertexStream.d(0);
                        vertexCounter = 0;
                        cache.clear(30407);
                    }
                }
            } else {
                // With both buffers null, applyLightMask returns at once.
                maskBuffer = null;
                vertexBuffer = null;
            }
            indexStream = null;
            normalZ = null;
            normalY = null;
            normalX = null;
            vertexStream = null;
            cache = null;
        } catch (RuntimeException runtimeexception) {
            // The wrapped message names the constructor and which arguments were null.
            throw ErrorWrapper.wrap(runtimeexception, "tl.<init>(" + (renderContext != null ? "{...}" : "null") + ',' + (regionScene != null ? "{...}" : "null") + ',' + (lightSource != null ? "{...}" : "null") + ',' + (types != null ? "{...}" : "null") + ')');
        }
    }

    static Class loadClass(String string) {
		try {
			// ClassNotFoundException is rethrown as NoClassDefFoundError.
			return Class.forName(string);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
