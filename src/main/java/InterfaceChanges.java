/**
 * Applies to the components the changes that the server's interface packets record as TimedEntry
 * kinds (queued on RegionBounds.nodeList by markForRemoval), each to the fields the drawing reads
 * (TextureSprite.drawWidgetTree):
 * <ul>
 * <li>text: packet 78 (FrameUtil.openDialog, kind 12, the one text packet that names a whole
 * component hash) and ComponentTextChanges.openBox (kind 1), to name;</li>
 * <li>hiding: LastFlag.setHidden (kind 20), to isSolid;</li>
 * <li>what a model component shows, as modelType and mediaId (ObjectDefinition.getModel's build
 * paths): a model (ModelDefinition.queueEffect, kind 6: type 1), an NPC's head
 * (CameraController.createLocEffect, kind 14: type 2, CachedDefinition.getModel), and
 * TextureSlot.queueMessage (kind 4), which records the type itself with its id: 1 a model, 2 an
 * NPC's head, 3 the local player's head, 5 a player by index (the second value its name's hash,
 * modelKey), 7 a model of two ids (the second value modelOverrideId);</li>
 * <li>its animation: TextInputState.queueEvent (kind 5, a signed short, -1 for none), to
 * extraOptionIndex, from the first frame (ComponentAnimator steps it);</li>
 * <li>an item: CacheLoader.scheduleTask (kind 9, id and amount) and OptionFlags.setComponentItem
 * (kind 24, the id), to itemId and itemAmount;</li>
 * <li>the view of the model, as the item's packet passes the item's view (ItemDefinition's zoom,
 * angles and offsets, as ItemDefinitionLoader draws an icon with them and the component drawing
 * with its own fields): MapCache.setMapRegion (kind 16) to zoom, rotationX and pivotX,
 * RecyclableNode.setPosition (kind 10) to pivotDepth, rotationY and rotationZ, and
 * SceneStateReset.queueEffect (kind 19, its byte kept in the key above the hash) to rotationX,
 * zoom and rotationY;</li>
 * <li>RegionPackets.setComponentColour (kind 25) to color (its second value has no field the code
 * shows); ComponentMover.moveComponent (kind 23, an x only) to baseX, laid out again in its parent
 * (InvertOperation.layoutComponent); ScrollHelper.setScroll (kind 21) to scrollY, kept within the
 * scroll height.</li>
 * </ul>
 * A change to a component that is not loaded is dropped. The other interface records stay queued,
 * as nothing in the code shows what they set: the action values (kind 3), WindowModeSetting's
 * value (17), the graphic on a component's slot (18), FlagHelper's flags (22) and the slot icons
 * (26); so do the records of other kinds (the varps', the zones'). Called each game tick after the
 * packets are read (client.tickGame).
 */
final class InterfaceChanges {
	static final void apply() {
		// Kinds not handled here stay in the list for other readers.
		for (TimedEntry entry = (TimedEntry) RegionBounds.nodeList.getFirst((byte) 0); entry != null; entry = (TimedEntry) RegionBounds.nodeList.getNext((byte) 0)) {
			int kind = entry.getLowByte((byte) -82);
			if (!applies(kind))
				continue;
			// Unlinked before the lookup, so a change to a component that is not loaded is
			// dropped, not retried.
			entry.unlink(1);
			long key = entry.getKeyLow(true);
			// The low 32 bits are the component hash; kind 19 keeps its byte above them.
			ObjectDefinition component = EntityLookup.findEntity((int) key, (byte) 0);
			if (component == null)
				continue;
			if (kind == 1 || kind == 12)
				component.name = entry.label;
			else if (kind == 20)
				component.isSolid = entry.sceneX == 1;
			else if (kind == 6 || kind == 14)
				showModel(component, kind == 6 ? 1 : 2, entry.sceneX);
			else if (kind == 4) {
				// For kind 4, sceneX is the model type itself and levelIndex the id.
				showModel(component, entry.sceneX, entry.levelIndex);
				if (entry.sceneX == 5)
					component.modelKey = entry.flagsValue;
				else if (entry.sceneX == 7)
					component.modelOverrideId = entry.flagsValue;
			} else if (kind == 5) {
				component.extraOptionIndex = entry.sceneX;
				// A new animation starts again from its first frame.
				component.animationFrame = 0;
				component.animationTick = 0;
				component.animationNextFrame = 0;
			} else if (kind == 9) {
				component.itemId = entry.sceneX;
				component.itemAmount = entry.levelIndex;
			} else if (kind == 24)
				component.itemId = entry.sceneX;
			else if (kind == 16) {
				component.zoom = entry.sceneX;
				component.rotationX = entry.levelIndex;
				component.pivotX = entry.flagsValue;
			} else if (kind == 10) {
				component.pivotDepth = entry.sceneX;
				component.rotationY = entry.levelIndex;
				component.rotationZ = entry.flagsValue;
			} else if (kind == 19) {
				component.rotationX = entry.sceneX;
				// The zoom of kind 19 comes from the key's high half.
				component.zoom = (int) (key >>> 32);
				component.rotationY = entry.levelIndex;
			} else if (kind == 25)
				component.color = entry.sceneX;
			else if (kind == 23) {
				component.baseX = entry.sceneX;
				ObjectDefinition parent = FrameUtil.findParent(component, (byte) -55);
				// Without a parent the canvas gives the size; height is passed before width.
				InvertOperation.layoutComponent(61, parent == null ? DefaultPlaneY.canvasHeight : parent.height, component,
						parent == null ? DefaultPlaneY.canvasWidth : parent.width);
			} else
				component.scrollY = Math.max(0, Math.min(entry.sceneX, component.scrollHeight - component.height));
			// Every change applied marks its component for invalidation.
			ComponentHelper.invalidate((byte) 0, component);
		}
	}

	/** Whether kind is one of the component changes apply puts on its component. */
	private static boolean applies(int kind) {
		// Must list exactly the kinds apply handles: a kind left out stays queued, and one added
		// without its own branch falls into the scroll case.
		return kind == 1 || kind == 12 || kind == 20 || kind == 4 || kind == 5 || kind == 6 || kind == 9 || kind == 10 || kind == 14
				|| kind == 16 || kind == 19 || kind == 21 || kind == 23 || kind == 24 || kind == 25;
	}

	/** Shows what modelType builds from id (ObjectDefinition.getModel) on component. */
	private static void showModel(ObjectDefinition component, int modelType, int id) {
		component.modelType = modelType;
		component.mediaId = id;
	}
}
