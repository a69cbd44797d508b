/**
 * Applies to the components the changes that the server's interface packets record as TimedEntry
 * kinds (queued on RegionBounds.nodeList by markForRemoval): the text of packet 78
 * (FrameUtil.openDialog, kind 12, the one text packet that names a whole component hash) and of
 * ChatState2.openBox (kind 1), and the hiding of LastFlag.setHidden (kind 20). A change to a
 * component that is not loaded is dropped; the other kinds (models, animations, items, colours,
 * positions, varps) stay queued, as nothing in the code shows how they are applied. Called each
 * game tick after the packets are read (client.tickGame).
 */
final class InterfaceChanges {
	static final void apply() {
		for (TimedEntry entry = (TimedEntry) RegionBounds.nodeList.getFirst((byte) 0); entry != null; entry = (TimedEntry) RegionBounds.nodeList.getNext((byte) 0)) {
			int kind = entry.getLowByte((byte) -82);
			if (kind != 1 && kind != 12 && kind != 20)
				continue;
			entry.unlink(1);
			ObjectDefinition component = EntityLookup.findEntity((int) entry.getKeyLow(true), (byte) 0);
			if (component == null)
				continue;
			if (kind == 20)
				component.isSolid = entry.sceneX == 1;
			else
				component.name = entry.label;
			ComponentHelper.invalidate((byte) 0, component);
		}
	}
}
