/**
 * The game cycle (Clock.cycle) when a chat channel last changed.
 */
final class ChannelTimer {
	static int lastUpdate;
}
