/**
 * The checked master index of the cache server. StartupLoader builds it once at startup, and
 * ResourceCache.createFileSystem asks it for the loader of each archive.
 */
final class SecureIndexHolder {
    /**
     * Null until startup builds it; createFileSystem needs it set first.
     */
    static SecureIndex secureIndex;
}
