/**
 * The movement sequence of the step StepHandler.handleStep took this cycle (from the mob's render
 * configuration), -1 when it did not step.
 */
final class LoaderStats {
	/**
	 * Starts at -1, the value for no step.
	 */
	static int loadCount = -1;
}
