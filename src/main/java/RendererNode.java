/**
 * Holds a renderer reference in a two-link node and offers static drawing and model helpers that
 * count their calls in static counters. buildCachedModel looks up a disc-shaped model in a shared
 * cache, keyed by model type and four colour values, reading and writing the cache under a lock.
 * It builds the disc when the entry is missing or lacks required flags, then places a duplicate
 * against the bounds of the given modelRenderer. It may also apply a sprite, rotations and a
 * vertical offset. drawBoundedRegion chooses a clipped or unclipped draw, and resetCaches clears
 * the shared static references.
 */
final class RendererNode extends DualLinkNode {
	Renderer renderer;

	public static void resetCaches(byte mode) {
		selectionState = null;
		argumentType = null;
		buffer = null;
		if (mode <= 105) {
			flushPending((byte) -56, 68);
		}
	}

	static int drawCalls;

	static int flushCalls;

	static int buildCalls;
	static ArgumentType argumentType = new ArgumentType(6, 0, 4, 2);

	static final void flushPending(byte key, int index) {
		RendererNode.flushCalls++;
		if (key != -62)
			flushPending((byte) 100, 7);
		TimedEntry pendingEntry = TimedEntry
				.lookup(key ^ 0x52, index, 5);
		pendingEntry.refreshTimeout(key ^ 0xffffffc2);
	}

	static int pendingCount3;

	static SelectionState selectionState;
	static int fadeTimer;

	static byte[] buffer;

	static final void drawBoundedRegion(int x0, int y1, int x1, int offsetX,
			int offsetY, int mode, int layer, int slot) {
		RendererNode.drawCalls++;
		if (mode > -58)
			scale = -1.2201834F;
		// Fall back to the clipped path when any coordinate leaves the clip bounds
		if (RasterClip.minX > y1 || layer > WidgetDecoder.timeout
				|| x0 < ClipMinY.clipTop
				|| x1 > RasterClip.maxY)
			ClippedRenderer.drawClipped((byte) 96, layer, slot, x0, offsetY, x1,
					offsetX, y1);
		else
			UnclippedRenderer.drawUnclipped(offsetY, offsetX, 0, layer, slot, x0, x1,
					y1);
	}

	static float scale;

	RendererNode(Renderer renderer) {
		this.renderer = renderer;
	}

	static final ModelRenderer buildCachedModel(int i,
			RenderContext renderContext, ErrorWrapper errorWrapper,
			int modelType, int hsv1, int hsv2, int fadeParam, int pitch,
			int offsetY, ModelRenderer modelRenderer, int hsv3, int yaw,
			int triangle, int hsv4) {
		try {
			RendererNode.buildCalls++;
			if (modelRenderer == null)
				return null;
			// With an errorWrapper, its required flags are added and bit 0x200 is then cleared.
			int flags = 2055;
			if (errorWrapper != null) {
				flags |= errorWrapper.getRequiredFlags(65535, false, -1, triangle);
				flags &= ~0x200;
			}
			if (fadeParam != 127)
				fadeTimer = 60;
			// Cache key packs the model type and the four colour parameters
			long key = ((long) hsv3 << -273145120)
					+ ((hsv2 << -2015032240) + modelType - -(hsv1 << -1786790984))
					- -((long) hsv4 << -37030160);
			ModelRenderer result;
			synchronized (ModelCacheHolder.modelCache) {
				result = (ModelRenderer) (ModelCacheHolder.modelCache
						.get((byte) 100, key));
			}
			// The model is rebuilt when nothing is cached or the cached one lacks some needed
			// flag. A stale entry's flags are merged in first so the rebuilt model covers both.
			if (result == null
					|| renderContext.getMissingFlags(result.ua(), flags) != 0) {
				if (result != null)
					flags = renderContext.mergeFlags(flags, result.ua());
				int steps;
				// The number of steps around each ring grows with the model type: 1 gives 9, 2
				// gives 12, 3 gives 15, 4 gives 18 and any other value gives 21.
				if (modelType != 1) {
					if (modelType == 2)
						steps = 12;
					else if (modelType == 3)
						steps = 15;
					else if (modelType == 4)
						steps = 18;
					else
						steps = 21;
				} else
					steps = 9;
				int layers = 3;
				int[] radii = { 64, 96, 128 };
				// The disc has one centre vertex plus one vertex per step on each ring, and 5
				// triangles per step. With 9 steps that is 28 vertices and 45 triangles.
				ModelData localPlayerHolder = new ModelData(
						steps * layers + 1, 2 * (layers * steps) + -steps, 0);
				int baseVertex = localPlayerHolder.addVertex(0, true, 0, 0);
				int[][] vertexIds = (new int[layers][steps]);
				for (int radiusIndex = 0; radiusIndex < layers; radiusIndex++) {
					int radius = radii[radiusIndex];
					int radiusB = radii[radiusIndex];
					for (int step = 0; step < steps; step++) {
						// The effective shift is 14, so the angle index is step * 16384 / steps;
						// the sine and cosine products are then shifted right by 14.
						int angleIndex = (step << 48338254) / steps;
						int dx = radius * RateTables.sinTable[angleIndex] >> -1421398546;
						int dy = radiusB * RateTables.cosTable[angleIndex] >> -1604881714;
						vertexIds[radiusIndex][step] = localPlayerHolder
								.addVertex(dy, true, 0, dx);
					}
				}
				for (int layerIndex = 0; layerIndex < layers; layerIndex++) {
					// Each ring's colour blends hsv1/hsv3 toward hsv2/hsv4 out of 256. With 3
					// rings the weights are 42, 128 and 213.
					int weight = (layerIndex * 256 + 128) / layers;
					int invWeight = -weight + 256;
					byte brightness = (byte) ((hsv2 * invWeight + hsv1 * weight) >> 403961992);
					// The three bit fields of hsv3 and hsv4 (0x7f, 0x380 and 0xfc00) are blended
					// separately so carries cannot spill between fields, then shifted down by 8.
					short color = (short) (((hsv4 & 0x7f) * weight + invWeight
							* (hsv3 & 0x7f) & 0x7f00)
							+ (invWeight * (hsv3 & 0xfc00) + weight
									* (hsv4 & 0xfc00) & 0xfc0000)
							+ (weight * (hsv4 & 0x380) + invWeight
									* (hsv3 & 0x380) & 0x38000) >> -1052963864);
					for (int vertex = 0; vertex < steps; vertex++) {
						// The innermost ring forms a fan around the centre vertex. Each outer ring
						// forms two triangles per step with the ring inside it, and the modulo
						// wraps the last step back to step 0.
						if (layerIndex == 0)
							localPlayerHolder.addTriangle((byte) -1, (byte) 1,
									brightness, (short) -1, 9, color,
									baseVertex, vertexIds[0][vertex],
									vertexIds[0][(1 + vertex) % steps]);
						else {
							localPlayerHolder.addTriangle(
									(byte) -1,
									(byte) 1,
									brightness,
									(short) -1,
									9,
									color,
									vertexIds[layerIndex - 1][vertex],
									vertexIds[layerIndex][(1 + vertex) % steps],
									vertexIds[-1 + layerIndex][(vertex + 1)
											% steps]);
							localPlayerHolder
									.addTriangle(
											(byte) -1,
											(byte) 1,
											brightness,
											(short) -1,
											9,
											color,
											vertexIds[-1 + layerIndex][vertex],
											vertexIds[layerIndex][vertex],
											vertexIds[layerIndex][(vertex - -1)
													% steps]);
						}
					}
				}
				result = renderContext.createModelRenderer(localPlayerHolder, flags,
						ModelCacheG.featureMask, 64, 768);
				synchronized (ModelCacheHolder.modelCache) {
					ModelCacheHolder.modelCache.put(key,
							fadeParam ^ 0x3fae, result);
				}
			}
			int rotation = modelRenderer.V();
			int heightOffset = modelRenderer.RA();
			int width = modelRenderer.HA();
			int size = modelRenderer.G();
			CachedSprite faceModel = null;
			if (errorWrapper != null) {
				// The frame entry's upper 16 bits pick the sprite and its lower 16 bits are kept
				// as the index passed to drawFaces.
				triangle = errorWrapper.frameIds[triangle];
				faceModel = AngleMath.animationLoader.getSprite((byte) 95,
						triangle >> -1387830128);
				triangle &= 0xffff;
			}
			if (faceModel == null) {
				result = result.duplicate((byte) 3, flags, true);
				// Each shift here is effectively by 1, so the arguments are halved sums and
				// differences of the modelRenderer's bounds.
				result.O(heightOffset - rotation >> 1188927009, 128,
						-width + size >> -484429023);
				result.H(rotation + heightOffset >> -1379494271, 0, width
						+ size >> 612686465);
			} else {
				result = result.duplicate((byte) 3, flags, true);
				result.O(heightOffset - rotation >> 191686049, 128,
						size + -width >> 2014583809);
				result.H(rotation - -heightOffset >> -862244543, 0, size
						+ width >> 27585537);
				result.drawFaces(faceModel, triangle, (byte) 13);
			}
			// Yaw, pitch and offset are applied only when nonzero.
			if (yaw != 0)
				result.FA(yaw);
			if (0 != pitch)
				result.VA(pitch);
			if (0 != offsetY)
				result.H(0, offsetY, 0);
			return result;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,
					("dr.A(" + i + ','
							+ (renderContext != null ? "{...}" : "null") + ','
							+ (errorWrapper != null ? "{...}" : "null") + ','
							+ modelType + ',' + hsv1 + ',' + hsv2 + ','
							+ fadeParam + ',' + pitch + ',' + offsetY + ','
							+ (modelRenderer != null ? "{...}" : "null") + ','
							+ hsv3 + ',' + yaw + ',' + triangle + ',' + hsv4 + ')'));
		}
	}

	static int spareIndex = 0;
}
