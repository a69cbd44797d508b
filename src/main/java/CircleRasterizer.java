/**
 * Ticks down the chat timers of the listed players and then of the listed NPCs, clearing a chat
 * text when its timer reaches zero, and fills circles into Raster.rows by the midpoint method.
 */
final class CircleRasterizer
{
	static int tickCount;
	static int circleCount;
	static int[] timers = new int[14];
	static final void updateTimers(boolean keepTimers)
	{
		tickCount++;
		int count = EntityNode.unusedCounter;
		int[] indices = LocalPlayerList.indices;
		// Walks the player indices; once i reaches count, it handles the NPCs once and breaks.
		for (int i = 0;; i++) {
			if (~i > ~count) {
				Player node = DoublyLinkedList.playersArray[indices[i]];
				// ~t < -1 means t > 0, so only a running timer ticks. The NPC loop below uses the
				// same test, and ~t == -1 there means t == 0.
				if (node != null && ~node.chatTimer < -1) {
					node.chatTimer--;
					if (node.chatTimer == 0)
						node.chatText = null;
				}
			} else {
				if (!keepTimers)
					timers = null;
				for (int j = 0; j < NpcUpdateCount.count; j++) {
					long key = NpcUpdateList.indices[j];
					NpcNode cacheKey = (NpcNode) GlobalTables.npcTable.get(99, key);
					if (cacheKey != null) {
						Npc entry = cacheKey.npc;
						if (!(~entry.chatTimer >= -1)) {
							entry.chatTimer--;
							if (~entry.chatTimer == -1)
								entry.chatText = null;
						}
					}
				}
				break;
			}
		}
	}
	// Midpoint circle: fills one horizontal span per row, mirrored above and below the centre.
	static final void fillCircle(int index, boolean tickTimers, int radius, int x, int y)
	{
		circleCount++;
		if (tickTimers)
			updateTimers(false);
		int step = 0;
		int extent = radius;
		int error = -radius;
		int increment = -1;
		Raster.fillSpan(x, y - radius, y + radius, -22816, Raster.rows[index]);
		while (extent > step) {
			increment += 2;
			step++;
			error += increment;
			// ~error <= -1 means error >= 0, and the shift reduces to 1, so error drops by 2 *
			// extent. For radius 2, the second pass takes extent to 1, fills rows index ± 1 with y
			// ± 2, and then fills rows index ± 2 with y ± 1.
			if (~error <= -1) {
				extent--;
				error -= extent << 2001894433;
				int[] rowBelow = Raster.rows[index + extent];
				int[] rowAbove = Raster.rows[index - extent];
				int right = step + y;
				int left = y + -step;
				Raster.fillSpan(x, left, right, -22816, rowBelow);
				Raster.fillSpan(x, left, right, -22816, rowAbove);
			}
			int right = extent + y;
			int left = y - extent;
			int[] rowBelow = Raster.rows[index - -step];
			int[] rowAbove = Raster.rows[index + -step];
			Raster.fillSpan(x, left, right, -22816, rowBelow);
			Raster.fillSpan(x, left, right, -22816, rowAbove);
		}
	}
	public static void reset(int i)
	{
		if (i != 0)
			updateTimers(false);
		timers = null;
	}
}
