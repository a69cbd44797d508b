/**
 * Finishes a mob's cycle: it stands on the ground of its tile.
 */
final class EntityPostUpdate {
	static final void apply(Mob mob, int guard) {
		// y is taken again from the ground at the mob's x, z and level, and modelsReady is cleared
		// after the move.
		mob.y = TimedEntry.sampleSceneObject(mob.z, (byte) -124, mob.x, mob.level);
		mob.modelsReady = false;
	}
}
