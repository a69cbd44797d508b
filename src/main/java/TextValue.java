/**
 * A trigger of client scripts: a script runs for the trigger and an id (ScriptExecutor), keyed
 * id << 10 | the trigger's id. The class also holds, per lobby friend, the name it had before
 * (parallel to FriendNames.friendNameA).
 */
final class TextValue {
	static String[] friendNameC = new String[200];
	/** The trigger of the scripts that client commands run (ComponentUtil.sendCommand without a packet). */
	static TextValue commandValue = new TextValue("", 73);
	String name;
	int id;

	TextValue(String name, int id) {
		this.name = name;
		this.id = id;
	}
}
