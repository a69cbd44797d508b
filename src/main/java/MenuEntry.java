/**
 * An entry of the right-click menu (MenuList.entries): the option and target texts it shows, the
 * action (opcode) it runs when chosen and what that acts on. targetKey names the target (an npc
 * or player index, a loc key, an option number of a component), x and y are the tile for scene
 * entries and the component id and slot for interface entries, itemId the item of an inventory
 * slot or -1, groupKey the target whose entries are grouped together. Opcodes of 2000 and more
 * are options given a lower place. An entry stands in MenuList.entries and, while the menu shows
 * its entries grouped by target, in the markers of its group (MarkerEntry).
 */
final class MenuEntry extends DualLinkNode {
	String option;
	String target;
	/**
	 * At 2000 or more, the same option given a lower place; subtract 2000 to get the action.
	 */
	int opcode;
	/**
	 * -1 when the entry is not for an inventory slot.
	 */
	int itemId;
	/**
	 * For locs the id is in bits 32 to 62; for players the low 11 bits give the slot.
	 */
	long targetKey;
	long groupKey;
	int x;
	int y;
	/** False for a label that is not highlighted under the pointer. */
	boolean visible;
	boolean strict;
	/** The cursor shown while the entry is hovered, or -1. */
	int cursor;
	/** The entry opens a sub-menu, which the menu marks with an arrow (GlRenderbuffer.drawItemLabel). */
	boolean hasSubMenu;
}
