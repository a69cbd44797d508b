/**
 * The player's variables (varps and varbits) as the client keeps them, which definitions read to
 * pick a child or a model (Player.buildEntityModels, the developer console's "getvarpbit"): a
 * PlayerVariables, made at startup (StartupLoader).
 */
final class VarpHolder {
	/**
	 * Null until startup sets it, so it must not be read before then.
	 */
	static VariableProvider clientVarps;
}
