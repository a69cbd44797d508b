/**
 * A projectile in flight (SceneOpcodes.handleSceneOpcode): graphic id leaves (x, y), height above
 * the ground there, on startCycle and reaches its target on endCycle, rising at slope (in
 * 1/256ths of a turn of 360 degrees, times 1.4) and starting startDistance units along its way.
 * targetIndex is the mob it follows (-1 - index for a player, npc index + 1, 0 for a tile) and
 * slot the mob's part it leaves from (-1 for none).
 */
final class Projectile {
	int graphicId;
	int plane;
	int level;
	int startX;
	int startY;
	int startHeight;
	int startCycle;
	int endCycle;
	int slope;
	int startDistance;
	int targetIndex;
	int param;
	int endHeight;
	boolean flag;
	int slot;
	/** Whether setTarget has placed it on its way yet. */
	boolean moving;
	double x;
	double y;
	double height;
	double speedX;
	double speedY;
	double speed;
	double speedHeight;
	double accelerationHeight;

	Projectile(int graphicId, int plane, int level, int x, int y, int height, int startCycle, int endCycle, int slope,
			int startDistance, int targetIndex, int param, int endHeight, boolean flag, int slot) {
		this.graphicId = graphicId;
		this.plane = plane;
		this.level = level;
		this.startX = x;
		this.startY = y;
		// Ground height minus height, so the start sits height above the ground, with up as
		// negative.
		this.startHeight = TimedEntry.sampleSceneObject(y, (byte) -124, x, plane) - height;
		this.startCycle = startCycle;
		this.endCycle = endCycle;
		this.slope = slope;
		this.startDistance = startDistance;
		this.targetIndex = targetIndex;
		this.param = param;
		this.endHeight = endHeight;
		this.flag = flag;
		this.slot = slot;
	}

	/**
	 * Aims the projectile at (targetX, targetY) at targetHeight as of cycle, so that it arrives on
	 * endCycle: the first call places it startDistance along the way and sets its climb from the
	 * slope; each call then sets the speeds and the height's acceleration for the cycles left.
	 */
	final void setTarget(int targetX, int targetHeight, int cycle, int targetY, int guard) {
		if (!moving) {
			double dx = targetX - startX;
			double dy = targetY - startY;
			double distance = Math.sqrt(dx * dx + dy * dy);
			x = startX;
			y = startY;
			// A target on the start point leaves the projectile at the start, which avoids
			// dividing 0 by 0.
			if (distance != 0.0) {
				x += dx * startDistance / distance;
				y += dy * startDistance / distance;
			}
			height = startHeight;
		}
		// Counts endCycle itself: at cycle 10 with endCycle 19, 10 moves are left.
		double cyclesLeft = endCycle + 1 - cycle;
		speedX = (targetX - x) / cyclesLeft;
		speedY = (targetY - y) / cyclesLeft;
		speed = Math.sqrt(speedX * speedX + speedY * speedY);
		if (!moving)
			speedHeight = -speed * Math.tan(0.02454369 * slope);
		// Solves h + v*t + a*t*t/2 = targetHeight for a, so the projectile lands at targetHeight
		// after cyclesLeft moves.
		accelerationHeight = 2.0 * (targetHeight - height - speedHeight * cyclesLeft) / (cyclesLeft * cyclesLeft);
		moving = true;
	}

	/**
	 * Aims it anew as of cycle at the mob it follows, if that mob is in the scene: at its place and
	 * endHeight above the ground there. One that flies to a tile keeps its aim.
	 */
	final void aimAtTarget(int cycle) {
		Mob target = null;
		if (targetIndex < 0) {
			// Players are stored as -1 - index, so -1 means player 0.
			int index = -targetIndex - 1;
			if (index == LocationDefinition.cachedId)
				target = LocalPlayerHolder.localPlayer;
			else if (index < DoublyLinkedList.playersArray.length)
				target = DoublyLinkedList.playersArray[index];
		} else if (targetIndex > 0) {
			// NPCs are stored as index + 1, which leaves 0 for a tile.
			NpcNode node = (NpcNode) GlobalTables.npcTable.get(105, targetIndex - 1);
			if (node != null)
				target = node.npc;
		}
		// A negative place means the mob is not in the scene, and the old aim stays.
		if (target != null && target.x >= 0 && target.z >= 0)
			setTarget(target.x, TimedEntry.sampleSceneObject(target.z, (byte) -124, target.x, plane) - endHeight, cycle, target.z, 0);
	}

	/** Moves it one cycle along its way: its place by its speed, its height as it climbs or falls. */
	final void move() {
		x += speedX;
		y += speedY;
		// Adding half the acceleration before the speed changes gives exactly v*t + a*t*t/2 after
		// t moves, as setTarget assumes.
		height += speedHeight + 0.5 * accelerationHeight;
		speedHeight += accelerationHeight;
	}
}
