/** Player.drawEntity under the name RenderThread calls it by. */
final class ActorEntity {

	/**
	 * Only forwards: entity and lights reach Player.drawEntity unchanged.
	 */
	static final void drawEntity(SceneEntity entity, Light[] lights) {
		Player.drawEntity(entity, lights);
	}
}
