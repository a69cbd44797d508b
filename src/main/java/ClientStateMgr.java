/**
 * Refreshing an interface after the server changed it.
 */
final class ClientStateMgr {
	/**
	 * Marks the interface interfaceId for another layout pass; mode 1 also redraws all of it.
	 * Every caller passes -13540.
	 */
	static final void setSet(int guard, int interfaceId, int mode) {
		TextLookup.closeRecord(0, interfaceId);
		if (mode == 1) {
			// Mode 1 marks every dirty flag so all of it redraws. Other modes only mark the
			// interface for layout.
			for (int index = 0; index < DirtyFlags.dirty.length; index++)
				DirtyFlags.dirty[index] = true;
		}
	}
}
