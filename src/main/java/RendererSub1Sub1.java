/** The music state in force when a jingle started (ResourceCache4.drawScene), kept to go back to. */
final class RendererSub1Sub1 {
	static SceneState cachedEntry;
}
