/**
 * Draws scene content and refreshes widgets: it animates a widget when its option type and
 * animation call for it, and paints a renderable into each allowed region layer up to a plane with
 * heights matched. It also releases sprite entries, clears the shared decoder and draws the menu.
 */
final class SceneRenderer {
	int index;
	static int refreshCount;
	static boolean enabled = false;
	static int updateCount;
	static WidgetDecoder decoder = new WidgetDecoder();
	String label;

	static final void refreshWidgetAnimation(byte seed, ObjectDefinition widget) {
		// Seeds from -58 to 58 make the divisor 0 and throw ArithmeticException.
		int unused = -96 % (seed / 59);

		if (widget.optionType == 5 && widget.animationId != -1) {
			WidgetAnimator.animate(true, widget, GraphicsHolder.graphics);
		}
		updateCount++;
	}

	static final void drawLayers(r renderable, int plane, int x, int y, boolean[] flags) {
		if (SceneState.scenes != DefaultSceneArray.defaultGrounds) {
			// The height on the target plane is the reference, so each lower layer is painted
			// shifted by how far its own ground differs there.
			int height = LightMesh.regions[plane].sampleHeight(x, y, 97);

			for (int layer = 0; layer <= plane; layer++) {
				// A null flags array lets every layer from 0 to plane be drawn.
				if (flags == null || flags[layer]) {
					RegionScene scene = LightMesh.regions[layer];

					if (scene != null) {
						scene.paintLayer(renderable, x, height - scene.sampleHeight(x, y, 114), y, 0, false);
					}
				}
			}
		}
	}

	public static void clearSharedCache(int level) {
		decoder = null;
		if (level >= -122) {
			refreshWidgetAnimation((byte) 67, null);
		}
	}

	static final void flushSprites(byte seed) {
		BlockMap.entryTable.releaseInUse(-127);
		// The divisor (seed + 52) / 57 is 0 for seeds -108 through 4, which throws.
		int unused = 121 / ((seed - -52) / 57);
		refreshCount++;
	}

	/**
	 * The open right-click menu's drawing that RegionLoader.render makes on the plain path: the
	 * plain menu (MinimapDrawer.drawMinimap). Callers pass 0.
	 */
	static final void render(RenderContext renderContext, int guard) {
		// The guard argument is not used here.
		MinimapDrawer.drawMinimap(renderContext, -1552);
	}
}
