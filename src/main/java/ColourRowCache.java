/**
 * The colour rows of one texture operation, three channels per row. Each texture row has a slot
 * (row modulo the slot count); getRow hands out the slot's arrays and sets dirty when the slot did
 * not hold that row yet, so that the caller fills them.
 */
final class ColourRowCache {

	boolean dirty;
	private int[][][] rows;
	private int[] heldRows;

	ColourRowCache(int slots, int width) {
		rows = new int[slots][3][width];
		heldRows = new int[slots];
		for (int slot = 0; slot < slots; slot++)
			heldRows[slot] = -1;
	}

	final int[][] getRow(int row, byte guard) {
		// Rows that differ by a multiple of the slot count share a slot; with 4 slots, rows 1 and
		// 5 push each other out.
		int slot = row % rows.length;
		// dirty reflects only the latest getRow call, so read it before calling again.
		dirty = heldRows[slot] != row;
		heldRows[slot] = row;
		return rows[slot];
	}

	/** Every row, for an operation that makes the whole texture at once; all count as held. */
	final int[][][] getRows(byte guard) {
		for (int slot = 0; slot < rows.length; slot++)
			heldRows[slot] = slot;
		return rows;
	}
}
