/**
 * The loader of archive 22's definitions, made at startup (StartupLoader).
 */
final class StateHolderRegistry {
	/**
	 * Null until StartupLoader makes the loader at startup.
	 */
	static StateHolder stateHolder;
}
