/**
 * Moves on by a cycle the sequences that the model components of the loaded interfaces play
 * (ObjectDefinition.extraOptionIndex, the animation packet's through InterfaceChanges): each frame
 * (animationFrame) is shown for its delay, counted in animationTick, and after the last frame the
 * sequence starts again, as a mob's stance does (ScriptEventType); animationNextFrame is the frame
 * that follows, which the drawing (TextureSprite) tweens towards. Each game tick (client.tickGame).
 */
final class ComponentAnimator {
	static final void tick() {
		// There is nothing to animate before the interface definitions are loaded.
		if (ResourceCache.objectDefinitions == null)
			return;
		for (ObjectDefinition[] components : ResourceCache.objectDefinitions) {
			if (components != null) {
				for (ObjectDefinition component : components)
					step(component);
			}
		}
	}

	/* A cycle of component's sequence, if it plays one, and of its children's. */
	private static void step(ObjectDefinition component) {
		if (component == null)
			return;
		if (component.children != null) {
			// Children move on before their parent, each by one cycle per tick.
			for (ObjectDefinition child : component.children)
				step(child);
		}
		if (component.extraOptionIndex == -1)
			return;
		ErrorWrapper sequence = AngleMath.animationLoader.getDefinition(component.extraOptionIndex, 0);
		// A sequence with no frames leaves the component as it stands, since there is no frame to
		// wrap to.
		if (sequence.frameIds == null || sequence.frameIds.length == 0)
			return;
		int frames = sequence.frameIds.length;
		// The tick has to pass the delay, so a frame with delay 3 shows for 4 ticks.
		if (++component.animationTick > ScriptEventType.frameDelay(sequence, component.animationFrame)) {
			component.animationTick = 0;
			component.animationFrame = component.animationFrame + 1 < frames ? component.animationFrame + 1 : 0;
			// A redraw is asked for only when the shown frame changes.
			ComponentHelper.invalidate((byte) 0, component);
		}
		// This is set on every tick; a single-frame sequence gives 0.
		component.animationNextFrame = component.animationFrame + 1 < frames ? component.animationFrame + 1 : 0;
	}
}
