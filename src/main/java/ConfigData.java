/**
 * A file of config data as SceneStateReset.loadConfigData reads it from a file system.
 */
final class ConfigData {
	byte[] data;

	ConfigData(byte[] data) {
		// The array itself is kept, not a copy, so later changes to it show through.
		this.data = data;
	}
}
