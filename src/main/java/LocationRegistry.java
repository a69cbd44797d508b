/** ToolkitSetting.registerLocation under the name the map builder calls it by. */
final class LocationRegistry {
	static final void registerLocation(AnimationTransform transform) {
		// The transform is passed on unchanged.
		ToolkitSetting.registerLocation(transform);
	}
}
