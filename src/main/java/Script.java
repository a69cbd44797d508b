/**
 * A client script as decoded from the cache (ProfileToggleOption.decodeDefinition): its name, the
 * number of int, string and long locals and arguments, the instructions with their operands and
 * the switch tables. ScriptExecutor runs it.
 *
 * The class also holds the texts of the user interface that the client writes itself, one
 * LocalizedText each.
 */
final class Script {
	/**
	 * The friend-list texts; msgFriendPrefix and msgFriendSuffix go on either side of a name.
	 */
	static LocalizedText listLimitMessage = text("Your friend list is full.");
	static LocalizedText duplicateMessage = text(" is already on your friend list.");
	static LocalizedText msgFriendPrefix = text("Please remove ");
	static LocalizedText msgFriendSuffix = text(" from your ignore list first.");
	static LocalizedText selfMessage = text("You cannot add yourself to your own friend list.");
	static LocalizedText formatter = text("Unable to find ");
	static LocalizedText compareText = text("Attack");
	static LocalizedText actionText = text("Examine");
	static LocalizedText actionTextA = text("Face here");
	static LocalizedText extraOptionText = text("Ok");
	static LocalizedText markerLookup = text("Choose Option");
	/** The menu's entry that does nothing but close it (MenuBuilder.rebuild). */
	static LocalizedText cancelText = text("Cancel");
	/**
	 * Holds K, and the next field holds M, whatever their names say.
	 */
	static LocalizedText millionSuffix = text("K");
	static LocalizedText billionSuffix = text("M");
	static LocalizedText loadingText = text("Loading - please wait.");
	static LocalizedText messages = text("");
	static LocalizedText commandError = text("Error in the command.");
	static LocalizedText unknownCommand = text("Unrecognised command: ");
	/**
	 * Hold the same words as textFormatterD and textFormatterC, each as its own object.
	 */
	static LocalizedText textTableA = text("level: ");
	static LocalizedText textTableB = text("rating: ");
	static LocalizedText textFormatterA = text("Yourself");
	static LocalizedText textFormatterB = text("skill: ");
	static LocalizedText textFormatterC = text("rating: ");
	static LocalizedText textFormatterD = text("level: ");
	static LocalizedText textFormatterE = text("Attack");
	static LocalizedText chatLabelsA = text(" (developer)");
	static LocalizedText chatLabelsB = text(" more options");

	String name;
	/** The trigger it was looked up for (TransformRecord.loadModel). */
	TextValue textValue;
	int[] opcodes;
	int[] intOperands;
	String[] stringOperands;
	long[] longOperands;
	TrigTable[] switchTables;
	int intLocalCount;
	int stringLocalCount;
	int longLocalCount;
	int intArgCount;
	int stringArgCount;
	int longArgCount;

	/**
	 * One language only: the array holds just the English text, at index 0.
	 */
	private static LocalizedText text(String english) {
		return new LocalizedText(new String[] { english });
	}
}
