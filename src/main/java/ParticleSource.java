/**
 * The particle effects of one model that an emitter (ParticleSystem.source) belongs to: an emitter
 * for each of the model's emitter definitions and the effectors that act on its particles
 * (ObjectDefinition.attachModels keeps one per interface model). It is what the toolkit is given
 * to draw them (RenderContext.submitEffect).
 */
final class ParticleSource extends EffectData {
	/** Set once its emitters are done; the owner then makes a new one when the model has more. */
	boolean finished;
	private SceneTile2[] definitions;
	private ParticleSystem[] emitters;
	private TileEntry[] effectors;

	/** A new set of effects for a model first drawn at cycle. */
	static final ParticleSource create(int cycle, boolean guard) {
		// cycle is not kept here; each emitter gets its start cycle in update.
		return new ParticleSource();
	}

	/**
	 * Takes the model's current emitter definitions and effectors: an emitter already made for a
	 * definition is kept, one is made for each new definition, and one whose definition the model
	 * no longer has is dropped. A new emitter starts at cycle.
	 */
	final void update(RenderContext toolkit, int cycle, SceneTile2[] emitterDefinitions, TileEntry[] effectors, boolean guard) {
		this.effectors = effectors;
		// With no definitions every emitter is dropped; the effectors were still replaced above.
		if (emitterDefinitions == null) {
			definitions = null;
			emitters = null;
			return;
		}
		ParticleSystem[] made = new ParticleSystem[emitterDefinitions.length];
		for (int index = 0; index < emitterDefinitions.length; index++) {
			if (definitions != null) {
				for (int old = 0; old < definitions.length; old++) {
					// Matched by identity, so an equal but newly loaded definition gets a new
					// emitter.
					if (definitions[old] == emitterDefinitions[index]) {
						made[index] = emitters[old];
						break;
					}
				}
			}
			// A null definition leaves a null slot in emitters.
			if (made[index] == null && emitterDefinitions[index] != null)
				made[index] = new ParticleSystem(toolkit, emitterDefinitions[index], this, cycle);
		}
		// Emitters whose definitions are no longer listed are left out of the new array.
		definitions = emitterDefinitions;
		emitters = made;
	}

	/** What the toolkit draws the particles from. */
	final EffectData getEffect() {
		return this;
	}
}
