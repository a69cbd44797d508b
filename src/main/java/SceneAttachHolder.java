/**
 * The map scene loader, made at startup (StartupLoader).
 */
final class SceneAttachHolder {
	static SceneAttach sceneAttach;
}
