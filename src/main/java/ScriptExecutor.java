import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Runs client scripts for the events that trigger them: component operations and hovers, menu
 * hooks, interface openings and commands. A script is decoded once from the script archive and
 * kept in scriptCache. Every run is counted in a profile of calls and time per script, which the
 * console commands csprofileclear and csprofileoutput clear and print.
 *
 * The interpreter's instruction set is not part of this client's sources: a script whose first
 * instruction is reached is stopped there and counted as failed in the profile.
 */
final class ScriptExecutor {
	static NodeCache scriptCache = new NodeCache(128);
	private static Hashtable profile = new Hashtable();

	/** Runs the script that event.args names (its first element is the script id). */
	static final void execute(ScriptEvent event) {
		// A null event, empty args or a first element that is not an Integer runs nothing.
		if (event == null || event.args == null || event.args.length == 0)
			return;
		Object first = event.args[0];
		if (!(first instanceof Integer))
			return;
		Script script = getScript(((Integer) first).intValue());
		if (script != null)
			run(script, event.args);
	}

	/** Events from the menu are run as they are handed over. */
	static final void submit(ScriptEvent event) {
		execute(event);
	}

	static final void runScript(ScriptEvent event) {
		execute(event);
	}

	/** Runs a menu hook's script with the two values of the menu entry. */
	static final void runScript(Object[] hook, int first, int second) {
		if (hook == null)
			return;
		ScriptEvent event = new ScriptEvent();
		event.args = withValues(hook, first, second);
		execute(event);
	}

	/** Runs a hover hook's script for the loc id and its flags. */
	static final void executeHook(Object[] hook, int id, int flags) {
		runScript(hook, id, flags);
	}

	/** Runs the script a trigger gives for id, falling back to the trigger's default script. */
	static final void executeCommand(TextValue trigger, int id, int fallback) {
		// The key puts id above the trigger's 10 bits: id 5 with trigger 3 gives 5123.
		Script script = getScript(id << 10 | trigger.id);
		if (script == null && fallback != -1)
			script = getScript(65536 + fallback << 10 | trigger.id);
		if (script != null)
			run(script, new Object[] { new Integer(id) });
	}

	static final void queueScript(TextValue trigger, int id, int fallback) {
		executeCommand(trigger, id, fallback);
	}

	/** Runs the load scripts of an interface that was just opened as the root. */
	static final void onInterfaceOpened(int interfaceId) {
		executeForInterface(interfaceId);
	}

	static final void executeForInterface(int interfaceId) {
		if (interfaceId == -1)
			return;
		Script script = getScript(interfaceId);
		if (script != null)
			run(script, new Object[] { new Integer(interfaceId) });
	}

	static final void clearProfile() {
		profile.clear();
	}

	/**
	 * Prints the scripts of the profile, by total time when byTime is set and by calls otherwise,
	 * at most limit of them.
	 */
	static final void outputProfile(int limit, boolean byTime) {
		int count = profile.size();
		String[] names = new String[count];
		long[][] values = new long[count][];
		int index = 0;
		// Keys and values are read in one walk, so names[i] and values[i] stay matched.
		for (Enumeration e = profile.keys(); e.hasMoreElements(); index++) {
			names[index] = (String) e.nextElement();
			values[index] = (long[]) profile.get(names[index]);
		}
		int column = byTime ? 1 : 0;
		// An exchange sort, descending, over all pairs; equal values keep no set order.
		for (int i = 0; i < count; i++) {
			for (int j = i + 1; j < count; j++) {
				if (values[j][column] > values[i][column]) {
					long[] v = values[i];
					values[i] = values[j];
					values[j] = v;
					String n = names[i];
					names[i] = names[j];
					names[j] = n;
				}
			}
		}
		// A limit of 0 or less prints nothing.
		for (int i = 0; i < count && i < limit; i++)
			Logger.printLine((byte) 88, names[i] + ": " + values[i][0] + " calls, " + values[i][1] + " ms, "
					+ values[i][2] + " failed");
	}

	private static final Script getScript(int id) {
		// A cache hit skips the archive; a miss reads and decodes the file once.
		Script script = (Script) scriptCache.get((byte) 121, id);
		if (script != null)
			return script;
		FileSystem archive = MinimapTileDefinition.fileSystem;
		if (archive == null)
			return null;
		byte[] data = archive.getFile(id, -18047, 0);
		// Null or one-byte files count as no script and are not cached, so each later lookup reads
		// the archive again.
		if (data == null || data.length <= 1)
			return null;
		script = ProfileToggleOption.decodeDefinition(21, data);
		// Cached by id, including the packed trigger keys from executeCommand.
		scriptCache.putObject(id, 16337, script);
		return script;
	}

	private static final Object[] withValues(Object[] hook, int first, int second) {
		// The hook is copied, not changed: its elements come first, then first and second.
		Object[] args = new Object[hook.length + 2];
		System.arraycopy(hook, 0, args, 0, hook.length);
		args[hook.length] = new Integer(first);
		args[hook.length + 1] = new Integer(second);
		return args;
	}

	private static final void run(Script script, Object[] args) {
		long start = System.currentTimeMillis();
		// Any script with instructions counts as failed, since a run stops at its first
		// instruction.
		boolean failed = script.opcodes != null && script.opcodes.length > 0;
		String name = script.name != null ? script.name : "script";
		// Keyed by name, so unnamed scripts share the entry "script" and scripts with the same
		// name share one entry.
		long[] entry = (long[]) profile.get(name);
		if (entry == null) {
			// Calls, milliseconds and failures, in that order.
			entry = new long[3];
			profile.put(name, entry);
		}
		entry[0]++;
		entry[1] += System.currentTimeMillis() - start;
		if (failed)
			entry[2]++;
	}
}
