/**
 * The settings of a component that has none of its own: no option or target bit set.
 */
final class SettingsDefaults {
	/**
	 * Shared by every component without settings, so changing it affects all of them.
	 */
	static ImageFormatFlags settings = new ImageFormatFlags(0, -1);
}
