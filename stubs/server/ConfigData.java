package server;

final class ConfigData {
	static void build(CacheStore store) {
	}
}
