/**
 * Draws the open right-click menu plainly (GlRegionScene.releaseResources), where
 * ScaledGlTexture.drawMinimapMarkers draws it with the sprite frame, the highlight bars and the
 * grouped sub-menus: the box with its title, then one row per option, the one under the pointer
 * in the highlight colour.
 */
final class MinimapDrawer {

	/** The box is at PackedEntryList.unpackCalls, MinimapLayout.minimapY. Callers pass -1552. */
	static final void drawMinimap(RenderContext context, int guard) {
		int offsetX = 0;
		int offsetY = 0;
		if (ScreenLayout.useOffset) {
			offsetX = Platform.getOffsetX(0);
			offsetY = DisplayState.getOffsetY(16383);
		}
		int boxX = offsetX + PackedEntryList.unpackCalls;
		int boxY = offsetY + MinimapLayout.minimapY;
		int boxWidth = ClientFlags.minimapWidth;
		int boxHeight = LocalPlayerHolder.minimapHeight;
		// 20 pixels of title, as MenuInput.openAt allows for.
		int headerHeight = 20;
		TextValue.drawText(Script.markerLookup.getText(DeveloperConsole.lastSetValue, (byte) 119), boxX, boxHeight,
				boxWidth, boxY, (byte) 43, context, headerHeight);
		int pointerX = offsetX + MouseInput.mouse.getPrevMouseX(0);
		int pointerY = offsetY + MouseInput.mouse.getPrevMouseY((byte) 121);
		int row = 0;
		for (MenuEntry entry = (MenuEntry) MenuList.entries.getPrevious((byte) -86); entry != null;
				entry = (MenuEntry) MenuList.entries.stepPrevious(-57)) {
			// Rows are 16 apart below the title, placed as drawMinimapMarkers places them.
			int rowY = headerHeight + boxY + 13 + 16 * (ViewOffset.offset - 1 - row);
			GlRenderbuffer.drawItemLabel(pointerX, LabelStyle.primaryColor | 0xff000000, context,
					SelectionState.secondaryColor | 0xff000000, pointerY, 71, boxX, boxWidth, boxHeight - 3, rowY, boxY,
					entry);
			row++;
		}
		FillRegionHelper.refreshRegion(boxX, boxHeight, (byte) -81, boxWidth, boxY);
	}
}
