/**
 * The file id of the secondary locs ("ul") file of each region of the area being loaded; -1
 * where a region has none.
 */
final class SecondaryLocationIds {
	/**
	 * Check for -1 before requesting a file, since such a region has no ul file.
	 */
	static int[] archiveIds;
}
