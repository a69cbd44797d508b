/**
 * The player's variables as definitions read them to pick a child definition or a model: a
 * varp by id, or a varbit (a bit range of a varp) by id.
 */
interface VariableProvider {
	int getVarbitValue(int guard, int varbitId);

	int getVarpValue(int varpId, int guard);
}
