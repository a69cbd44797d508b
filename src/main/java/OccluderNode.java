/**
 * Combines three pieces: a static helper that lays out a scene object's widgets, a static writer
 * that sends config values out in a fixed order, and an instance hit test over boxes scaled by the
 * owner. drawSceneObject and writeAllConfigs read shared state and bump counters, and
 * writeAllConfigs may also clear scratchBuffer. isBlocked changes each box's padding while it
 * tests and puts it back before it returns. release clears owner and target so a pooled node holds
 * no scene references.
 */
final class OccluderNode extends SceneEntry {


	boolean unusedFlag;
	static int drawCount;

	static final void drawSceneObject(boolean forceRedraw, ObjectDefinition definition, int sentinel) {
		drawCount++;
		// Scroll width wins when it is nonzero; a zero scroll width falls back to the plain width.
		int x = definition.scrollWidth == 0 ? definition.width : definition.scrollWidth;
		// Height compares the bitwise complement of scrollHeight with sentinel. With sentinel -1,
		// a scrollHeight of 0 gives ~0 == -1 and falls back to height, and any other scrollHeight
		// is used, which mirrors the width rule.
		int y = ~definition.scrollHeight != sentinel ? definition.scrollHeight : definition.height;
		ItemAppearance.updateWidgetPositions(ResourceCache.objectDefinitions[definition.definitionId >> -171515120], forceRedraw, (byte) -79, x,
				definition.definitionId, y);
		// Children, when present, get the same layout pass with the same size and id.
		if (definition.children != null)
			ItemAppearance.updateWidgetPositions(definition.children, forceRedraw, (byte) -79, x, definition.definitionId, y);
		// A sprite entry keyed by the definition id overrides the drawn sprite at the computed
		// size.
		SpriteNode override = ((SpriteNode) SessionHolder.spriteTable.get(92, definition.definitionId));
		if (override != null)
			CanvasView.applyOverride(x, override.spriteId, y, 126, forceRedraw);
	}

	final boolean isBlocked(int x, int y, byte flag, RenderContext context) {
		testCount++;
		int shift = owner.getShift((byte) 120);
		// Any flag other than 106 overwrites the shared lastFlag with 105; the hit result does not
		// depend on it.
		if (flag != 106)
			lastFlag = 105;
		// With no boxes the entry never reports a hit.
		if (boxes != null) {
			for (int slotIndex = 0; slotIndex < boxes.length; slotIndex++) {
				// Slot sizes are scaled by the bounds shift only while testing.
				boxes[slotIndex].padding <<= shift;
				// Both the box containment and the owner's own hit test must pass, and the first
				// box that passes ends the search.
				if (boxes[slotIndex].contains(x, y) && owner.testHit(x, context, 6238, y)) {
					// Padding is shifted back on the early return as well, so each box leaves with
					// the padding it came in with: 3 becomes 12 for shift 2 and returns to 3.
					boxes[slotIndex].padding >>= shift;
					return true;
				}
				boxes[slotIndex].padding >>= shift;
			}
			return false;
		}
		return false;
	}

	static int updateCount;
	static int testCount;
	static int lastFlag;
	static int[] scratchBuffer = new int[13];

	public static void resetBuffer(int guard) {
		scratchBuffer = null;
		if (guard > -91)
			scratchBuffer = null;
	}

	static final void writeAllConfigs(ConfigWriter writer, byte seed) {
		updateCount++;
		// Each write pairs a tag argument with a value. Several tags depend on seed, so the
		// sequence changes with it: seed 39 gives -113 here and 122 on the next line.
		writer.write(seed - 152, ContextHolder.configEntry.getValue((byte) -89));
		writer.write(seed + 83, PacketHandler.configEntry.getValue((byte) 107));
		writer.write(79, ClientFlags.configEntry.getValue((byte) -127));
		writer.write(seed ^ 0xffffffeb, RenderLayer.configEntry.getValue((byte) -71));
		writer.write(seed - 89, OptionGroup.configEntry.getValue((byte) -121));
		writer.write(-60, MenuBuilder.configEntry.getValue((byte) -34));
		writer.write(-119, RenderContext.configEntry.getValue((byte) 122));
		writer.write(-62, TextCatalog.configEntry.getValue((byte) -64));
		// A seed other than 39 drops scratchBuffer partway through, after eight writes and before
		// the rest.
		if (seed != 39)
			scratchBuffer = null;
		writer.write(-48, LabelSet.configEntry.getValue((byte) -49));
		writer.write(-105, PromptText.configEntry.getValue((byte) 9));
		writer.write(seed - 88, SpawnDescriptor.configEntry.getValue((byte) 113));
		writer.write(-62, ByteBufferHolder.configEntry.getValue((byte) -11));
		writer.write(-86, MinimapTileDefinition.configEntry.getValue((byte) -2));
		writer.write(-47, MessageTable.configEntry.getValue((byte) 123));
		writer.write(-82, VisibilityCache.configEntry.getValue((byte) -81));
		writer.write(56, TooltipText.configEntry.getValue((byte) 124));
		writer.write(90, BufferData.configEntry.getValue((byte) -75));
		writer.write(seed - 159, DefaultRegionMaps.configEntry.getValue((byte) 104));
		writer.write(55, ClientCache.configEntry.getValue((byte) 124));
		writer.write(63, HintNode.configEntry.getValue((byte) 108));
		writer.write(64, CaptionSet.configEntry.getValue((byte) -68));
		writer.write(107, ClipMinY.configEntry.getValue((byte) 115));
		writer.write(seed + 23, ErrorLogger.configEntry.getValue((byte) 126));
		writer.write(-127, AnimationUtils.configEntry.getValue((byte) 120));
		writer.write(-109, CachedDefinition.configEntry.getValue((byte) -118));
		writer.write(-115, ObjectOverride.configEntry.getValue((byte) -62));
		writer.write(106, DefaultSceneArray.configEntry.getValue((byte) -62));
		writer.write(-101, ResourceCache3.configEntry.getValue((byte) 109));
		writer.write(60, ViewportType.configEntry.getValue((byte) -10));
		writer.write(seed, ClientFlags.secondaryConfigEntry.getValue((byte) 0));
		writer.write(-55, r_Sub2.configEntry.getValue((byte) 123));
		writer.write(116, ScriptCounterSeven.configEntry.getValue((byte) -120));
		writer.write(-94, DefaultEntries.getEntry(-1));
		writer.write(seed ^ 0xffffffa6, TileShapeBuilder.getSetting((byte) 95));
		writer.write(-122, FooterText.configEntry.getValue((byte) 113));
	}

	/** Lets go of the entity it belongs to, before it goes back to its pool (SceneTile2.renderScene). */
	final void release(int guard) {
		owner = null;
		target = null;
	}
}
