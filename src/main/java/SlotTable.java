/**
 * The definitions of the client variables (varcs): group 19 of the config archive, a file per
 * variable, each a list of opcodes ended by 0, where opcode 2 marks a variable that is kept from
 * one session to the next (mode 0). Made at startup (StartupLoader), which sizes the variables'
 * values by count.
 */
final class SlotTable {
	/**
	 * As a holder: the threads that draw the scene in parts when it is split between them, each
	 * given its share of the work (SlotLayout.layouts) by AwtKeyboard.assignSlots.
	 */
	static RenderThread[] slots;
	private final FileSystem fileSystem;
	private final NodeCache nodeCache = new NodeCache(64);
	/** The number of client variables. */
	final int count;

	SlotTable(Record record, int language, FileSystem fileSystem) {
		this.fileSystem = fileSystem;
		// Group 19 has one file per variable, so its file count is the number of variables.
		count = fileSystem.getFileCount(19, (byte) 0);
	}

	/** The definition of variable id, decoded once and then kept. */
	final SlotDefinition getSlot(int id, boolean guard) {
		synchronized (nodeCache) {
			SlotDefinition definition = (SlotDefinition) nodeCache.get((byte) 118, id);
			if (definition != null)
				return definition;
		}
		// Each lock covers only its own call; decoding happens outside both locks.
		byte[] data;
		synchronized (fileSystem) {
			data = fileSystem.getFile(19, -18047, id);
		}
		SlotDefinition definition = new SlotDefinition();
		// A missing file still gives a definition, left at mode 1.
		if (data != null)
			definition.decode(new Streams(data));
		synchronized (nodeCache) {
			nodeCache.putObject(id, 16337, definition);
		}
		return definition;
	}

	/** The second of the kinds SceneTile2.getDefaultSlots lists. */
	static UnderlayDefinitionHolder defaultHolder = new UnderlayDefinitionHolder();
}
