/**
 * Component changes that the interface scripts pick up: the icon of a slot.
 */
final class SkillIconHelper {
	/** Records iconId (-1 for none) and value for the slot. Every caller passes -6522. */
	static final void setIcon(int slot, int guard, int value, int iconId) {
		TimedEntry entry = TimedEntry.lookup(-124, slot, 26);
		entry.markForRemoval(120);
		// Here sceneX carries the icon id and levelIndex the value.
		entry.sceneX = iconId;
		entry.levelIndex = value;
	}
}
