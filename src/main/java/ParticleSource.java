/**
 * The particle effects of one model that an emitter (ParticleSystem.source) belongs to.
 */
final class ParticleSource {
}
