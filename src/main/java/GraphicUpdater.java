/**
 * Moves on the projectiles (ProjectileStore.projectiles) and the spot animations on tiles
 * (SceneState.effects) a game cycle.
 */
final class GraphicUpdater {
	/**
	 * A projectile is dropped once its end cycle has passed; from its start cycle on it is aimed at
	 * the mob it follows and moved a cycle. A spot animation steps its sequence and is dropped once
	 * it has finished.
	 */
	static final void updateGraphics() {
		// Read once, so every graphic in this pass is moved against the same cycle.
		int cycle = TimeSource.defaultValue;
		for (ProjectileNode node = (ProjectileNode) ProjectileStore.projectiles.removeFirst(false); node != null; node = (ProjectileNode) ProjectileStore.projectiles.stepNext(-90)) {
			Projectile projectile = node.projectile;
			// Strictly past: on its end cycle itself a projectile is still aimed and moved.
			if (cycle > projectile.endCycle) {
				node.unlink((byte) 100);
			} else if (cycle >= projectile.startCycle) {
				projectile.aimAtTarget(cycle);
				projectile.move();
			}
		}
		for (EffectWrapper node = (EffectWrapper) SceneState.effects.removeFirst(false); node != null; node = (EffectWrapper) SceneState.effects.stepNext(-90)) {
			node.effect.step();
			if (node.effect.finished)
				node.unlink((byte) 100);
		}
	}
}
