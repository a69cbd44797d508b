/**
 * The player's rights from the login reply; 2 and more are staff rights.
 * Outside the live environment, or with rights 2 or more, the developer console runs its developer
 * commands.
 */
final class AccountInfo {
	/**
	 * Compared against 2 to tell staff rights from the others.
	 */
	static int rights;
}
