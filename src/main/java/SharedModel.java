/**
 * A model shared between the scenes of the toolkit (LightnessSums.sharedModels); the list is
 * dropped when the screen scale changes, and nothing fills it yet.
 */
final class SharedModel {
}
