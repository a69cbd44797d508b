/**
 * The player's variables as definitions read them to pick a child definition or a model: a
 * varp by id, or a varbit (a bit range of a varp) by id.
 */
interface VariableProvider {
	/**
	 * The guard comes first here and last in getVarpValue.
	 */
	int getVarbitValue(int guard, int varbitId);

	int getVarpValue(int varpId, int guard);

	/** getVarpValue under the name the developer console calls it by. */
	default int getVarp(int varpId, int guard) { return getVarpValue(varpId, guard); }
}
