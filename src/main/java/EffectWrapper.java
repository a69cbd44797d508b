/**
 * The node that holds a SceneEffect in SceneState.effects.
 */
final class EffectWrapper extends Resource {
	/**
	 * Set only by the constructor; the wrapper exists so the effect can sit in a linked list.
	 */
	SceneEffect effect;

	EffectWrapper(SceneEffect effect) {
		this.effect = effect;
	}
}
