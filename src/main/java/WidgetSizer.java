/**
 * Sizes interface components inside their parent.
 */
final class WidgetSizer {
	/**
	 * Gives component its width and height in a parent of parentWidth by parentHeight, by its
	 * width and height modes (flagsA, flagsB, read before its position modes): 0 keeps the size it
	 * is stored with (decorationType wide, ambientSoundId high), 1 takes the parent's size less
	 * that, and 2 takes that many 16384ths of the parent's size.
	 */
	static final void updateSize(boolean force, int parentHeight, int parentWidth, ObjectDefinition component, int guard) {
		component.width = size(component.flagsA, component.decorationType, parentWidth);
		component.height = size(component.flagsB, component.ambientSoundId, parentHeight);
	}

	private static final int size(int mode, int stored, int parent) {
		if (mode == 1)
			return parent - stored;
		// Mode 2 counts 16384ths: 8192 in a parent 300 wide gives 300 * 8192 >> 14 = 150.
		if (mode == 2)
			return parent * stored >> 14;
		// Any mode other than 1 or 2 keeps the stored size.
		return stored;
	}
}
