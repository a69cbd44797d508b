/**
 * The client of the update server (JS5) that the cache's archives fetch their files through;
 * startup makes it before the master index is asked for (SecureIndex).
 */
final class Js5Context {
	/**
	 * A static reference, null until startup assigns the client here.
	 */
	static FileRequester js5Client;
}
