/**
 * Brings a sprite component's graphic (a type 5 component, its sprite id in animationId) into the
 * toolkit's icon cache, so that the component shows it at the next draw (SceneRenderer).
 */
final class WidgetAnimator {
	static int animateCount;

	static final void animate(boolean load, ObjectDefinition widget, RenderContext toolkit) {
		// The count rises on every call, even when nothing is loaded or there is no toolkit.
		animateCount++;
		if (load && toolkit != null) {
			widget.getIconModel(0, toolkit);
		}
	}
}
