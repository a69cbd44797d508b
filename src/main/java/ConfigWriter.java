/** Where OccluderNode.writeAllConfigs writes the options' values, one at a time. */
interface ConfigWriter {
	/**
	 * This is called once for each option value, never with a batch.
	 */
	void write(int guard, int value);
}
