/** The loc customizations the server has set, by the tile and layer slot of their loc. */
final class LocCustomizer {
	static TrigTable customizations = new TrigTable(64);

	/** Sets customization (null to clear it) on the loc in the layer slot of tile (plane, x, y). */
	static final void setCustomization(LocCustomization customization, int x, int slot, int guard, int y, int plane) {
		// The key uses the same layout as the loc change records. For example, slot 2, plane 1, x
		// 3200, y 3200 gives 2468351104.
		long key = (long) slot << 30 | (long) plane << 28 | x << 14 | y;
		LocCustomization old = (LocCustomization) customizations.get(-124, key);
		// The customization it replaces is unlinked first, so each key holds at most one.
		if (old != null)
			old.unlink((byte) 70);
		if (customization != null)
			customizations.put(-124, key, customization);
	}
}
