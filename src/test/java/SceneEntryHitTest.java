import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The mouse hit test of a drawn entity's screen boxes (OccluderNode.isBlocked). */
class SceneEntryHitTest {
	/** An owner whose model test is fixed, with a box shift (as large entities have). */
	static final class Owner extends GroundDecoration {
		final boolean modelHit;
		final int shift;
		Owner(boolean modelHit, int shift) {
			super(0, 0, 0, 0, 0, 0, 0, 0, 0, false, 0);
			this.modelHit = modelHit;
			this.shift = shift;
		}
		@Override int getShift(byte guard) { return shift; }
		/**
		 * The model test answers only for the guard isBlocked passes; any other value is a miss.
		 */
		@Override boolean testHit(int x, RenderContext rc, int guard, int y) { return modelHit && guard == 6238; }
		@Override boolean hasModel(int guard) { return false; }
		@Override boolean isTransparent(int guard) { return false; }
		@Override void applyTexture(boolean guard, TextureData data) {}
		@Override void renderTo(int h, SceneEntity other, byte guard, int ox, int oz, RenderContext rc, boolean flag) {}
		@Override boolean isModelReady(int guard) { return false; }
		@Override boolean hasBlockedTile(int guard) { return false; }
		@Override boolean isHighDetail(byte guard) { return false; }
		@Override void resetHighDetail(int guard) {}
		@Override SceneEntry buildModel(RenderContext rc, byte guard) { return null; }
		@Override void drawOverlay(RenderContext rc, byte guard) {}
		@Override CircularBounds getBounds(RenderContext rc, byte guard) { return null; }
		@Override int getShadowLevel(byte guard) { return 0; }
		@Override int getClipCheck(boolean skip) { return 0; }
		@Override public int getHeight(int key) { return 0; }
	}

	private static SceneEntry entry(Owner owner) {
		SceneEntry entry = NodePool.obtain(2, (byte) -101, false); // as LocationEntity.buildModel
		entry.owner = owner;
		// Only box 1 is near the tested points; box 0 sits at -100, so any hit comes from box 1.
		ScreenBox second = entry.boxes[1];
		// 10 to 20 each way with padding 2: x 22 is still in, 23 is out.
		second.minX = 10; second.maxX = 20; second.minY = 10; second.maxY = 20; second.padding = 2;
		entry.boxes[0].minX = entry.boxes[0].maxX = -100; // a box far away
		return entry;
	}

	@Test
	void pointInAnyPaddedBoxHitsWhenTheModelDoes() {
		OccluderNode node = (OccluderNode) entry(new Owner(true, 0));
		assertTrue(node.isBlocked(22, 15, (byte) 106, null));  // inside the padding
		assertFalse(node.isBlocked(23, 15, (byte) 106, null));
		// A point inside the box still misses when the model test fails.
		assertFalse(((OccluderNode) entry(new Owner(false, 0))).isBlocked(15, 15, (byte) 106, null));
	}

	@Test
	void shiftWidensPaddingOnlyWhileTesting() {
		OccluderNode node = (OccluderNode) entry(new Owner(true, 1));
		assertTrue(node.isBlocked(24, 15, (byte) 106, null)); // padding 2 << 1
		// The widened padding is used only for the test and never written back to the box.
		assertEquals(2, node.boxes[1].padding);
		// One past the widened padding of 4: 20 + 4 + 1 = 25 misses.
		assertFalse(node.isBlocked(25, 15, (byte) 106, null));
		assertEquals(2, node.boxes[1].padding);
		// With no boxes nothing can be hit, even when the model test would pass.
		node.boxes = null;
		assertFalse(node.isBlocked(15, 15, (byte) 106, null));
	}
}
