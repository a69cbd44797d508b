/**
 * 0 while chat is shown; any other value hides incoming chat from players.
 */
final class UnderlayTileOffsets {
	static int chatMuted;
}
