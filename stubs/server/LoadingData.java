package server;

final class LoadingData {
	static void build(CacheStore store) {
	}
}
