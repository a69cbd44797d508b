/**
 * A client script to run: args holds the script id first, then its arguments (Integer or String).
 */
final class ScriptEvent extends Resource {
	Object[] args;
	/** The component the script runs for (the one clicked, hovered or selected). */
	ObjectDefinition objectDef;
	/** The component a selected one was used on, for target scripts. */
	ObjectDefinition target;
	/** The menu row the script's option was chosen from (TextureData's dispatch). */
	int rowIndex;
	/** The text of the option chosen. */
	String text;

	/**
	 * Runs the reset scripts of interface interfaceId and marks it for another layout pass.
	 * Every caller passes 122.
	 */
	static final void sortArray(int interfaceId, byte guard) {
		// The scripts run before the interface is marked for layout; guard is not read.
		ScriptExecutor.executeForInterface(interfaceId);
		TextLookup.closeRecord(0, interfaceId);
	}
}
