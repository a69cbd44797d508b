/**
 * The game cycle (TimeSource.defaultValue) when a chat channel last changed.
 */
final class ChannelTimer {
	static int lastUpdate;
}
