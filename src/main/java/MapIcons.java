/**
 * Brings the map icons up to date after an area has loaded (RegionLoader): the minimap's picture
 * of the area and the map functions and areas it shows are made again from the new scene, on the
 * player's plane (SizedGlTexture.buildMinimapTexture, which leaves them for a later build while a
 * tile is not loaded).
 */
final class MapIcons {

	static final void refresh(int guard) {
		// Uses the current plane, so it must run once the plane for the new area is set; the guard
		// plays no part.
		SizedGlTexture.buildMinimapTexture(GraphicsHolder.graphics, 4, PlaneState.currentPlane);
	}
}
