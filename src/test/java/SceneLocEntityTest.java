import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Placing the map builder's locs: ground decorations in their tile and list, culled ones on a thread's queue. */
class SceneLocEntityTest {

	/** A ground decoration loc whose model is not known in advance, as DecorationEntity and ModelLocEntity are. */
	static final class Decoration extends GroundDecoration implements LocEntity {
		Decoration(int level, int tileX, int tileZ) {
			// Shifting by 9 turns a tile into scene units (512 per tile); the decoration covers
			// just its own tile on one level.
			super(level, level, tileX << 9, 0, tileZ << 9, tileX, tileX, tileZ, tileZ, false, 0);
		}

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
		@Override boolean testHit(int x, RenderContext rc, int guard, int y) { return false; }
		@Override CircularBounds getBounds(RenderContext rc, byte guard) { return null; }
		@Override int getShadowLevel(byte guard) { return 0; }
		@Override int getClipCheck(boolean skip) { return 0; }
		@Override public int getHeight(int key) { return 7; }
		@Override public boolean isActive(byte mode) { return false; }
		@Override public void setEnabled(boolean enabled) {}
		@Override public int getWidth(int value) { return 22; }
		@Override public void render(RenderContext context, byte mode) {}
		@Override public int getDepth(int value) { return 0; }
		@Override public void draw(RenderContext context, byte mode) {}
	}

	@Test
	void groundDecorationGoesInItsTileAndTheListSortedEachFrame() {
		// One level of 4 by 4 tiles, with only tile (2, 3) made; the rest are null.
		SocketStreamBuffer.sceneTiles = new SceneTile[1][4][4];
		SocketStreamBuffer.sceneTiles[0][2][3] = new SceneTile(0);
		SceneState.scenes = new RegionScene[0];
		// Cleared, so the list's first entry can only be the decoration placed here.
		EntityListB.entities[0] = null;
		Decoration decoration = new Decoration(0, 2, 3);
		EntityRegistry.addEntity(0, 2, 3, decoration);
		assertSame(decoration, SocketStreamBuffer.sceneTiles[0][2][3].decoration);
		assertSame(decoration, EntityListB.entities[0]);
		// What the map builder placed is what it reads back as the tile's ground decoration.
		assertSame(decoration, SceneStatics.getGroundObject(0, 2, 3));
		// A tile the scene does not have takes nothing.
		EntityRegistry.addEntity(0, 1, 1, new Decoration(0, 1, 1));
		// The first entry is unchanged: the decoration on the missing tile was not listed.
		assertSame(decoration, EntityListB.entities[0]);
	}

	@Test
	void culledEntityIsQueuedForItsDrawingThread() {
		StringSource queue = new StringSource();
		Decoration entity = new Decoration(0, 0, 0);
		// hasPending(0) reports true on an empty queue and false once an entity is added.
		assertTrue(queue.hasPending(0));
		queue.add(entity, (byte) 47);
		assertFalse(queue.hasPending(0));
		// poll hands back the entity that was added.
		assertSame(entity, queue.poll(0));
	}
}
