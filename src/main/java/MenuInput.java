/**
 * The right-click menu in the game (game state 10), each tick (client.tickGame) and each frame
 * (client.draw). While it is closed each tick makes it anew for the point under the pointer
 * (MenuBuilder.rebuild, then ResourceSub32Sub11.addSceneMenuOptions over the scene's box and
 * MenuBuilder.buildWidgetMenu for each component under the pointer, the last on top; then the
 * entries of opcode 1000 and more, the examines, Cancel and those given a lower place, go below
 * the others, each group in its order), and the hover text shows its top entry. A right press
 * opens it there: its box is PackedEntryList.unpackCalls, MinimapLayout.minimapY,
 * ClientFlags.minimapWidth by LocalPlayerHolder.minimapHeight (20 pixels of title, then 16 a
 * row, as MinimapDrawer draws it). A press on one
 * of its rows chooses that entry, any other press or the pointer leaving the box by more than
 * 10 pixels closes it; with it closed, a left press on the minimap walks there
 * (PointerActions.handleAt) and elsewhere runs the top entry (MenuDispatcher), both through
 * FlagHolder.applySelection. The menu's point and box are the interface's (the canvas less its
 * offset, ScreenLayout.useOffset).
 */
final class MenuInput {
	/** Whether the menu is open. */
	static boolean open;

	/**
	 * Once a tick. x and y are in interface terms, less the canvas offset. build gets canvas terms
	 * back because the scene's and components' bounds are in canvas terms.
	 */
	static final void tick(RenderContext toolkit) {
		int offsetX = ScreenLayout.useOffset ? Platform.getOffsetX(0) : 0;
		int offsetY = ScreenLayout.useOffset ? DisplayState.getOffsetY(16383) : 0;
		int x = MouseInput.mouse.getPrevMouseX(0) - offsetX;
		int y = MouseInput.mouse.getPrevMouseY((byte) 121) - offsetY;
		// A change of plane draws the minimap's picture anew.
		ModelRenderer.updateRegion(toolkit, 1177);
		// Only a closed menu is rebuilt, so an open one keeps the rows it opened with, and entryAt
		// and the drawing agree on them.
		if (!open)
			build(toolkit, x + offsetX, y + offsetY);
		for (MouseEventNode event = MouseInput.mouse.pollEvent(-7049); event != null; event = MouseInput.mouse.pollEvent(-7049)) {
			int eventX = event.x - offsetX;
			int eventY = event.y - offsetY;
			// While open, a left or right press (types 0 and 2) closes it and chooses the row
			// under it. A press on no row only closes it, since select drops a null entry.
			if (open && (event.type == 0 || event.type == 2)) {
				open = false;
				select(entryAt(eventX, eventY), 1, eventX, eventY);
			} else if (event.type == 2) {
				openAt(eventX, eventY);
			} else if (event.type == 0) {
				// The minimap box is kept in canvas terms, so this test uses the event's raw
				// point, not eventX and eventY.
				if (MinimapFallback.mapWidth > 0 && event.x >= MinimapFallback.mapX && event.y >= MinimapFallback.mapY
						&& event.x < MinimapFallback.mapX + MinimapFallback.mapWidth && event.y < MinimapFallback.mapY + MinimapFallback.mapHeight)
					select(null, 2, eventX, eventY);
				else
					select(top(), 1, eventX, eventY);
			}
		}
		// The pointer may stray 10 pixels beyond the box. For a box at x 100 and 80 wide, it stays
		// open for x from 90 to 190.
		if (open && (x < PackedEntryList.unpackCalls - 10 || y < MinimapLayout.minimapY - 10
				|| x > PackedEntryList.unpackCalls + ClientFlags.minimapWidth + 10 || y > MinimapLayout.minimapY + LocalPlayerHolder.minimapHeight + 10))
			open = false;
	}

	/** The menu's drawing over the frame: the open menu (RegionLoader.render) or the hover text. */
	static final void draw(RenderContext toolkit) {
		if (GraphicsMode.currentMode != 10 || LocalPlayerHolder.localPlayer == null)
			return;
		toolkit.resetClip();
		if (open)
			RegionLoader.render((byte) -8, toolkit);
		else
			CachingTimerState.drawHoverText(toolkit, 0);
	}

	/* The menu for canvas point (x, y): Cancel, the scene's entries under it, then the components'. */
	private static void build(RenderContext toolkit, int x, int y) {
		MenuBuilder.rebuild(-128);
		// Scene entries come only from a point inside the scene's box.
		if (x >= ContentRenderer.x && y >= ContentRenderer.y && x < ContentRenderer.x + ContentRenderer.width
				&& y < ContentRenderer.y + ContentRenderer.height)
			ResourceSub32Sub11.addSceneMenuOptions(0, x, toolkit, y);
		int root = TileEntry.activeIndex;
		if (root != -1 && ResourceCache.objectDefinitions[root] != null)
			addComponentOptions(ResourceCache.objectDefinitions[root], -1, ScreenLayout.useOffset ? Platform.getOffsetX(0) : 0,
					ScreenLayout.useOffset ? DisplayState.getOffsetY(16383) : 0, x, y);
		// Gathered before any is moved, so the walk does not meet the moved entries again at the
		// tail. They keep their order among themselves, below the rest.
		java.util.ArrayList<MenuEntry> lower = new java.util.ArrayList<>();
		for (Resource node = MenuList.entries.sentinel.next; node != MenuList.entries.sentinel; node = node.next) {
			if (((MenuEntry) node).opcode >= 1000)
				lower.add((MenuEntry) node);
		}
		for (MenuEntry entry : lower)
			MenuList.entries.addLast(-1, entry);
		ViewOffset.rights = ViewOffset.offset;
		// The hover text shows this entry while the menu is closed.
		HoverTargetHolder.hoverTarget = top();
	}

	/* The options of the components of parentId under canvas point (x, y), and of their children. */
	private static void addComponentOptions(ObjectDefinition[] components, int parentId, int baseX, int baseY, int x, int y) {
		// Components later in the array and deeper in the tree are reached later, so their options
		// end above those of the components before them.
		for (ObjectDefinition component : components) {
			if (component == null || component.parentId != parentId || client.isWidgetHidden(component))
				continue;
			int left = baseX + component.x;
			int top = baseY + component.y;
			if (x < left || y < top || x >= left + component.width || y >= top + component.height)
				continue;
			MenuBuilder.buildWidgetMenu(component, 0, 0, true);
			// Children are found both by parentId in the same array and in the component's own
			// children array. Both are shifted by the parent's scroll.
			addComponentOptions(components, component.definitionId, left - component.scrollX, top - component.scrollY, x, y);
			if (component.children != null)
				addComponentOptions(component.children, component.definitionId, left - component.scrollX, top - component.scrollY, x, y);
		}
	}

	/* Opens the menu with its top middle at (x, y), inside the interface. */
	private static void openAt(int x, int y) {
		CanvasView font = AbstractGlTexture.textRenderer == null ? null : AbstractGlTexture.textRenderer.metrics;
		// The box is at least as wide as its title.
		int width = font == null ? 0 : font.stringWidth((byte) -69, Script.markerLookup.getText(DeveloperConsole.lastSetValue, (byte) 0));
		for (MenuEntry entry = (MenuEntry) MenuList.entries.getPrevious((byte) -86); entry != null; entry = (MenuEntry) MenuList.entries.stepPrevious(-57)) {
			if (font != null)
				width = Math.max(width, font.stringWidth((byte) -69, TextFormatter.format(entry, (byte) 100)));
		}
		// 8 pixels of margin. The height is 22 plus 16 a row, so 3 entries give 70.
		ClientFlags.minimapWidth = width + 8;
		LocalPlayerHolder.minimapHeight = 22 + 16 * ViewOffset.offset;
		// Centred on x and kept on the canvas. A box wider than the canvas starts at 0. With width
		// 100 and x 30, the left is 0.
		PackedEntryList.unpackCalls = Math.max(0, Math.min(x - ClientFlags.minimapWidth / 2, DefaultPlaneY.canvasWidth - ClientFlags.minimapWidth));
		MinimapLayout.minimapY = Math.max(0, Math.min(y, DefaultPlaneY.canvasHeight - LocalPlayerHolder.minimapHeight));
		open = true;
	}

	/* The entry of the open menu's row at (x, y), as its drawing places the rows; null for none. */
	private static MenuEntry entryAt(int x, int y) {
		// Rows are counted from the tail, the bottom row, as the drawing counts them.
		int row = ViewOffset.offset - 1;
		for (MenuEntry entry = (MenuEntry) MenuList.entries.getPrevious((byte) -86); entry != null; entry = (MenuEntry) MenuList.entries.stepPrevious(-57), row--) {
			// A row's band is rowY - 13 to rowY + 3, exclusive. Row 0 takes y from the top + 21 to
			// the top + 35. Rows not visible cannot be chosen.
			int rowY = MinimapLayout.minimapY + 33 + 16 * row;
			if (x > PackedEntryList.unpackCalls && x < PackedEntryList.unpackCalls + ClientFlags.minimapWidth && y > rowY - 13 && y < rowY + 3 && entry.visible)
				return entry;
		}
		return null;
	}

	/** The menu's top entry (the head of MenuList.entries), or null. */
	static final MenuEntry top() {
		Resource head = MenuList.entries.sentinel.next;
		return head == MenuList.entries.sentinel ? null : (MenuEntry) head;
	}

	/* Carries out a selection of type 1 (entry) or 2 (a click at the point) at interface point (x, y). */
	private static void select(MenuEntry entry, int type, int x, int y) {
		// An entry selection with no entry does nothing, so a press off the rows only closes the
		// menu.
		if (type == 1 && entry == null)
			return;
		RegionScene.selectedItem = entry;
		SelectionState.pendingType = type;
		FlagHolder.applySelection((byte) 106, x, y);
	}
}
