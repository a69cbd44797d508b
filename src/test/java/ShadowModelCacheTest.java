import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import org.junit.jupiter.api.Test;

/** RendererNode.buildCachedModel builds the ground shadow once per colour key and reuses it. */
class ShadowModelCacheTest {
	/**
	 * These are the flags that every built shadow reports from ua().
	 */
	private static final int SHADOW_FLAGS = 2055;

	/** The cache key: type, hsv2 << 16 and hsv1 << 24 in an int, hsv3 << 32 and hsv4 << 48. */
	private static long key(int type, int hsv1, int hsv2, int hsv3, int hsv4) {
		// The middle part is summed as an int. With hsv1 240 its sign bit is set, so it
		// sign-extends when added to the long parts, and the lookups here depend on that.
		return ((long) hsv3 << 32) + ((hsv2 << 16) + type + (hsv1 << 24)) + ((long) hsv4 << 48);
	}

	private static ModelRenderer build(RenderContext toolkit, int hsv3, int hsv4) {
		ModelRenderer body = toolkit.createModelRenderer(new ModelData(1, 0, 0), 0, 0, 64, 768);
		// As Player.getSceneEntry passes it: type 1, hsv1 240, hsv2 160, no animation.
		return RendererNode.buildCachedModel(0, toolkit, null, 1, 240, 160, 127, 0, 0, body, hsv3, 0, 0, hsv4);
	}

	@Test
	void theShadowIsBuiltOnceAndEachCallGetsACopy() {
		RenderContext toolkit = javaToolkit();
		try {
			long key = key(1, 240, 160, 11, 13);
			// Nothing is cached under this key before the first build.
			assertNull(ModelCacheHolder.modelCache.get((byte) 100, key));
			ModelRenderer first = build(toolkit, 11, 13);
			Object cached = ModelCacheHolder.modelCache.get((byte) 100, key);
			assertNotNull(cached, "the built shadow is cached under its colour key");
			assertNotSame(cached, first, "callers get a duplicate they can move");
			assertEquals(SHADOW_FLAGS, first.ua());
			ModelRenderer second = build(toolkit, 11, 13);
			// The second build finds the cached model and leaves it in place.
			assertSame(cached, ModelCacheHolder.modelCache.get((byte) 100, key), "not rebuilt");
			assertNotSame(first, second);
			// Without a body model the result is null, even though the key is cached.
			assertNull(RendererNode.buildCachedModel(0, toolkit, null, 1, 240, 160, 127, 0, 0, null, 11, 0, 0, 13));
		} finally {
			toolkit.release((byte) -90);
		}
	}

	@Test
	void aCachedModelMissingFlagsIsRebuiltWithBoth() {
		RenderContext toolkit = javaToolkit();
		try {
			long key = key(1, 240, 160, 17, 19);
			// This cached model has flag 1 << 12 but lacks SHADOW_FLAGS.
			ModelRenderer stale = toolkit.createModelRenderer(new ModelData(1, 0, 0), 1 << 12, 0, 64, 768);
			ModelCacheHolder.modelCache.put(key, 16337, stale);
			ModelRenderer result = build(toolkit, 17, 19);
			Object cached = ModelCacheHolder.modelCache.get((byte) 100, key);
			assertNotSame(stale, cached);
			// The rebuilt model keeps the old flag and adds the shadow's flags.
			assertEquals(SHADOW_FLAGS | 1 << 12, ((ModelRenderer) cached).ua());
			assertEquals(SHADOW_FLAGS | 1 << 12, result.ua());
		} finally {
			toolkit.release((byte) -90);
		}
	}

	private static RenderContext javaToolkit() {
		Canvas canvas = new Canvas();
		canvas.setSize(16, 16);
		return RendererFactory.createRenderer(null, 0, (byte) 0, null, 0, canvas);
	}
}
