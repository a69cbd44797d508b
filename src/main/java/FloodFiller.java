/** ToggleSetting.flood under the name the map builder calls it by. */
final class FloodFiller {
	static final boolean flood(SpanningEntity entity, boolean deferred) {
		// Both arguments are passed through unchanged, and the result is returned as is.
		return ToggleSetting.flood(entity, deferred);
	}
}
