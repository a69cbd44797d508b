/**
 * The images interface components show from textures (CameraState), kept by texture, size and
 * flags (ObjectDefinition.getModelTransform).
 */
final class DynamicSceneEntity {
	/**
	 * Kept by texture, size and flags together, so one texture at two sizes makes two entries.
	 */
	static NodeCache cameraStateCache = new NodeCache(4);
}
