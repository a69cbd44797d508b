/**
 * What StepHandler.handleStep did this cycle: unusedIntC is how far the mob moved, in fine units
 * (0 when it stood still). LoaderStats.loadCount holds the movement sequence of the step.
 */
final class StepResult {
	/**
	 * Only a distance is kept here; the mob's direction is not.
	 */
	static int unusedIntC;
}
