/**
 * How fast RenderContext.updateCamera turns the camera's yaw (RecordHeader.unusedFloat): the
 * yaw gains timeScale / 5 per millisecond.
 */
final class TimeSource {
	/**
	 * Example: timeScale 5 turns the yaw by 1 per millisecond, so 16 over a 16 ms frame.
	 */
	static float timeScale;
	/** The game cycle, counted up once per tick. */
	static int defaultValue;
	/** A stat value the server sends; TileShapeBuilder.tickMark records when it came. */
	static int statValue;
	/** Set when the lobby login reply's byte after PacketSender.serverValue is 1. */
	static boolean extraFlag;
}
