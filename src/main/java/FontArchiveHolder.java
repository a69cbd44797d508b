/**
 * The archive the hardware toolkits read their shaders from (RendererFactory.createRenderer);
 * null leaves them without the optional shader effects.
 */
final class FontArchiveHolder {
	/**
	 * Toolkits made while this is still null get no shader effects.
	 */
	static FileSystem fontTable;
}
