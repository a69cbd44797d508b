/**
 * The number of living particles, which each emitter adds its own to as it updates
 * (ParticleSystem.emitParticles).
 */
final class ParticleStats {
	/**
	 * A sum over all emitters, not a count any one of them holds.
	 */
	static int particleCount;
}
