/**
 * The disk worker that the master index check hands to the archives' loaders (StartupLoader,
 * SecureIndex); it must be set before loading starts.
 */
final class KeyHolderB {
	/**
	 * A static reference, null until assigned.
	 */
	static AsyncRequestWorker exponentKey;
}
